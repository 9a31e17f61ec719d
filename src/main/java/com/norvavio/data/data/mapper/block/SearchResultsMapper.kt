/*
 * Converts a search response into a SearchEntity that holds the result genres, the matched items,
 * and the paging fields page, lastPage and ipp copied unchanged. The genres keep only id and name,
 * and the other Genre fields take their constructor defaults.
 */
package com.norvavio.data.data.mapper.block

import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.search.SearchResponse
import com.norvavio.domain.entity.search.Genre
import com.norvavio.domain.entity.search.SearchEntity
import com.norvavio.domain.entity.search.SearchItemEntity

class SearchResultsMapper : Mapper<SearchResponse, SearchEntity>() {

    override fun mapFromObject(source: SearchResponse): SearchEntity {
        return SearchEntity(
            genres = source.genres.map {
                Genre(
                    id = it.id,
                    name = it.name
                )
            },
            searchListItem = source.searchListItem.map {
                // The response's itemId fills both id and itemId, and the raw nested item is kept
                // alongside its allimages.
                SearchItemEntity(
                    id = it.itemId,
                    name = it.title,
                    image = it.image,
                    allImages = it.item?.allimages,
                    type = it.contentType,
                    itemId = it.itemId,
                    item = it.item,
                )
            },
            page = source.page,
            lastPage = source.lastPage,
            ipp = source.ipp
        )
    }
}
