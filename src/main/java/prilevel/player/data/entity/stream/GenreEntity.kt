/*
 * Describes a genre as parsed by Gson: text, images, SEO data and a URL, with every field nullable
 * because any key may be missing.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName
import prilevel.player.data.entity.common.ImageEntity
import prilevel.player.data.entity.common.ImagesEntity
import prilevel.player.data.entity.common.SeoEntity

/**
 * Only descrShort has a Kotlin name that differs from its JSON key ("descr_short"); image is a
 * plain string while cover and allimages use structured image types.
 */
data class GenreEntity(

    @SerializedName("allimages")
    val allimages: ImagesEntity?,

    @SerializedName("cover")
    val cover: ImageEntity?,

    @SerializedName("descr")
    val descr: String?,

    @SerializedName("descr_short")
    val descrShort: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("seo")
    val seo: SeoEntity?,

    @SerializedName("url")
    val url: String?
)
