/*
 * Genre as the response gives it; GenreMapper turns it into the app's Genre.
 */
package com.norvavio.data.data.response.defaultResponse.actorsAndGenres

import com.google.gson.annotations.SerializedName

data class Genres(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?,
)
