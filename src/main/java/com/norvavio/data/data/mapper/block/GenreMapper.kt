/*
 * Copies id, name and image from a genre response into a domain Genre and always marks it
 * unselected, whatever the response holds.
 */
package com.norvavio.data.data.mapper.block

import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.Genres
import com.norvavio.domain.entity.search.Genre

class GenreMapper: Mapper<Genres, Genre>() {

    override fun mapFromObject(source: Genres): Genre {
        return Genre(
            id = source.id,
            name = source.name,
            image = source.image,
            isSelected = false
        )
    }
}
