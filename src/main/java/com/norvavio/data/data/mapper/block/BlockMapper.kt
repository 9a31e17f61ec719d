/*
 * Converts a home-screen block response into domain Block objects, one per response entry and in
 * the same order. For each entry it copies the block-level fields and takes the first element of
 * the request genre list when that element is a string. It then builds the item list from the
 * first of five nested object lists that is non-empty. Each kind of list maps to its own BlockItem
 * subtype, which wraps a shared baseItem of id and type and takes its images from specific cover
 * sizes. Blocks whose nested lists are all empty or null keep a null items list.
 */
package com.norvavio.data.data.mapper.block

import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.homeBlock.HomeBlockResponse
import com.norvavio.domain.entity.block.Block
import com.norvavio.domain.entity.block.BlockItem
import com.norvavio.domain.entity.block.ContinueWatchItem
import com.norvavio.domain.entity.block.ExploreBlockItem
import com.norvavio.domain.entity.block.GenreObject
import com.norvavio.domain.entity.block.LastVideoBlockItem
import com.norvavio.domain.entity.block.ProgramBlockItem
import com.norvavio.domain.entity.block.SectionBlockItem
import com.norvavio.domain.entity.block.SectionObject
import com.norvavio.domain.entity.block.SliderBlockItem
import com.norvavio.domain.entity.vod.Channel
import com.norvavio.domain.entity.vod.LastVideos

class BlockMapper : Mapper<HomeBlockResponse, List<Block>>() {

    /**
     * Builds the result in a fresh mutable list and returns it, so an empty source gives an empty
     * list.
     */
    override fun mapFromObject(source: HomeBlockResponse): List<Block> {
        val newList = mutableListOf<Block>()
        source.forEach { responseItem ->
            val id = responseItem.id
            val blockType = responseItem.blockType
            val displayType = responseItem.displayType
            val title = responseItem.title
            // The response's source field is exposed to the domain as sortType.
            val sortType = responseItem.source
            // The genre is set only when request.genre is a list whose first element is a String:
            // ["drama", "comedy"] gives "drama", while an empty list, a list starting with a
            // number, or a null request gives null.
            val genre = (responseItem.request?.genre as? List<*>)?.firstOrNull() as? String

            // The branches are tried in order and only the first non-empty list is mapped, so an
            // entry that has both programs and videos yields only program items.
            val items: List<BlockItem>? = when {
                // Program ids pass through a string template, so a null id becomes the text "null"
                // rather than a null id.
                !responseItem.programsobjects.isNullOrEmpty() -> {
                    responseItem.programsobjects.map {
                        ProgramBlockItem(
                            baseItem = BlockItem(
                                id = "${it.id}",
                                type = it.type
                            ),
                            verticalImage = it.coversOwn?.tvportrait?.small,
                            horizontalImage = it.coversOwn?.landscape?.small,
                            image = it.coversOwn?.portrait?.small,
                            squareTagImage = it.coversOwn?.square?.small,
                            title = it.title
                        )
                    }
                }

                // Each slide points at either a channel or a program, and its own source field
                // decides which one supplies the id and the type.
                !responseItem.programslidesobjects.isNullOrEmpty() -> {
                    responseItem.programslidesobjects.map {
                        val itemId = if (it.source == "channels") {
                            "${it.channelsobject?.id}"
                        } else {
                            // Unlike the channel branch, the program id is used as it is, so it
                            // stays null when the program object is missing.
                            it.programsobject?.id
                        }

                        val type = if (it.source == "channels") {
                            it.channelsobject?.type
                        } else {
                            it.programsobject?.type
                        }
                        // lastVideos is always built from the program object, so a slide without
                        // one gets a LastVideos with all three fields null, while channel is set
                        // only when a channel object is present.
                        SliderBlockItem(
                            baseItem = BlockItem(
                                id = itemId,
                                type = type,
                            ),
                            image = it.allimages?.tvportrait?.orig,
                            logoImage = it.logo?.orig,
                            video = it.video?.id,
                            lastVideos = LastVideos(
                                regular = it.programsobject?.lastvideos?.regular,
                                promo = it.programsobject?.lastvideos?.promo,
                                trailer = it.programsobject?.lastvideos?.trailer
                            ),
                            channel = it.channelsobject?.let { item ->
                                Channel(
                                    id = item.id?.toString(),
                                    hasLive = item.hasLive,
                                )
                            }
                        )
                    }
                }

                !responseItem.videosObject.isNullOrEmpty() -> {
                    responseItem.videosObject.map {
                        // Percent is converted unchanged to Float here, whereas the continue-watch
                        // branch divides it by 100, so a percent of 40 stays 40.0 in this item.
                        LastVideoBlockItem(
                            baseItem = BlockItem(
                                id = "${it.id}",
                                type = it.type,
                            ),
                            image = it.image,
                            percent = it.continueX?.percent?.toFloat(),
                            programId = it.programId,
                            duration = it.duration?.format(),
                            title = it.title,
                            videoType = it.mediaType,
                        )
                    }
                }

                !responseItem.exploreitemsobjects.isNullOrEmpty() -> {
                    responseItem.exploreitemsobjects.map {
                        // Explore entries with a programs section become section items. All others
                        // become explore items, and their GenreObject is created even when
                        // genresobject is null, which leaves its fields null.
                        if (it.programsSection != null) {
                            SectionBlockItem(
                                baseItem = BlockItem(
                                    id = "${it.itemId}",
                                    type = it.itemType,
                                ),
                                image = it.item?.allimages?.landscape?.orig,
                                tile = it.item?.name,
                                section = SectionObject(
                                    id = it.programsSection.id,
                                    name = it.programsSection.name,
                                    image = it.programsSection.allimages?.landscape?.orig
                                )
                            )
                        } else {
                            ExploreBlockItem(
                                baseItem = BlockItem(
                                    id = "${it.itemId}",
                                    type = it.itemType,
                                ),
                                image = it.item?.allimages?.landscape?.orig,
                                tile = it.item?.name,
                                genre = GenreObject(
                                    id = it.genresobject?.id,
                                    name = it.genresobject?.name,
                                    image = it.genresobject?.allimages?.landscape?.orig
                                )
                            )
                        }
                    }
                }

                !responseItem.continuewatchesobjects.isNullOrEmpty() -> {
                    responseItem.continuewatchesobjects.map {
                        // Percent is scaled to a fraction, so 75 becomes 0.75, and seconds are
                        // widened to Long; both stay null when continueX is absent.
                        ContinueWatchItem(
                            baseItem = BlockItem(
                                id = "${it.id}",
                                type = it.type,
                            ),
                            image = it.continueX?.cover,
                            name = it.title,
                            season = it.continueX?.seasonNumber,
                            percent = it.continueX?.percent?.div(100f),
                            seconds = it.continueX?.seconds?.toLong(),
                            lastVideos = LastVideos(
                                regular = it.lastvideos?.regular,
                                promo = it.lastvideos?.promo,
                                trailer = it.lastvideos?.trailer
                            )
                        )
                    }
                }

                else -> {
                    // When no list is non-empty, the block keeps null items rather than an empty
                    // list.
                    null
                }
            }

            // Every response entry yields exactly one Block, including entries with null items, so
            // the output matches the source in size and order.
            newList.add(
                Block(
                    id = id,
                    blockType = blockType,
                    displayType = displayType,
                    title = title,
                    sortType = sortType,
                    genre = genre,
                    items = items,
                )
            )
        }

        return newList
    }
}
