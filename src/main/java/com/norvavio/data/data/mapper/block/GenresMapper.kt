/*
 * Takes the relations answer and the already built blocks, and fills in the genres of their
 * program items in place. A lookup of genres by program id is built first, then each block of a
 * genre-showing kind is walked and its matching items get the list.
 */
package com.norvavio.data.data.mapper.block

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.ActorsAndGenresResponse
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.vod.Genre

/**
 * Puts the programs' genres from the relations answer (`{"<programId>": {"genres": [...]}, ...}`)
 * into the items of the blocks that show genres, matched by program id.
 */
class GenresMapper {
    /**
     * The items are changed in place, so the returned list is the very list passed in.
     */
    fun mapToBlocks(data: JsonObject, blocks: List<BlockV2>): List<BlockV2> {
        // Each entry whose value is not an object, or has no genres key, is skipped, so those
        // programs are absent from the lookup.
        val genres: Map<String, List<Genre>> = data.entrySet().mapNotNull { (id, value) ->
            if (!value.isJsonObject) return@mapNotNull null
            // A new Gson is made for each entry; the key is the program id, for example "42".
            Gson().fromJson(value, ActorsAndGenresResponse::class.java).genres?.let { id to it }
        }.toMap()
        // Blocks of any other kind, and items with no entry in the lookup, keep whatever genres
        // they already had.
        blocks.forEach { block ->
            when (block) {
                is BlockV2.ContentBannerList -> block.items.forEach { item ->
                    genres[item.programId]?.let { item.genres = it }
                }
                is BlockV2.HorizontalItemsSlider -> block.items.forEach { item ->
                    if (item is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram)
                        // Only program-sourced items of this slider are matched, by their id.
                        genres[item.id]?.let { item.genres = it }
                }
                is BlockV2.HorizontalItemSlider -> block.items.forEach { item ->
                    if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch)
                        // The numeric id is looked up as text, so 42 matches the key "42"; a null
                        // id finds nothing.
                        genres[item.id?.toString()]?.let { item.genres = it }
                }
                else -> {}
            }
        }
        // Returns the same list it was given.
        return blocks
    }
}
