/*
 * Holds one video project entry from a home genre block. Gson fills it from JSON through the
 * SerializedName keys, and it is Parcelable so it can pass through a Parcel. writeToParcel writes
 * every field in a fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so the two lists must change together. Each nullable child object is preceded by an int
 * marker, 1 for present and 0 for absent. Booleans travel as ints.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.data.data.response.defaultResponse.vod.CoversOwn
import com.norvavio.data.data.response.defaultResponse.vod.Total

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection and does not enforce Kotlin non-null types, so a missing JSON key
 * can leave null in a String declared non-null. writeString accepts that null, and the reader
 * turns it into an empty string.
 */
data class GenreVideoProject(
    @SerializedName("object_type"  ) val objectType  : String,
    val id            : String,
    val type          : String,
    @SerializedName("count_seasons"  ) val countSeasons  : Int,
    @SerializedName("count_episodes" ) val countEpisodes : Long,
    @SerializedName("count_trailers" ) val countTrailers : Long,
    @SerializedName("count_promos"   ) val countPromos   : Long,
    val total         : Total?,
    val title         : String,
    val name          : String,
    val url           : String,
    val description   : String,
    val subtitle      : String?,
    @SerializedName("available_on"   ) val availableOn   : String,
    @SerializedName("has_video"      ) val hasVideo      : Boolean,
    @SerializedName("is_new"         ) val isNew         : Boolean,
    @SerializedName("qr_code"        ) val qrCode        : String,
    val share         : String,
    @SerializedName("age_rating"     ) val ageRating     : Long,
    @SerializedName("coming_soon"    ) val comingSoon    : Boolean,
    @SerializedName("video_download" ) val videoDownload : Long,
    val langs         : List<String>,
    @SerializedName("banner_view"    ) val bannerView    : String,
    val access        : String,
    val year          : String,
    val order         : Long,
    @SerializedName("release_date"      ) val releaseDate      : Long,
    @SerializedName("hide_publish_date" ) val hidePublishDate  : Int,
    @SerializedName("duration"          ) val duration         : ProgramDuration?,
    val logo          : String,
    val image         : String,
    @SerializedName("image_internal" ) val imageInternal : String,
    @SerializedName("covers_own"     ) val coversOwn     : CoversOwn?,
    val allimages     : Allimages?,
    @SerializedName("cover"          ) val cover          : Cover?,
    val favorite      : Boolean,
    @SerializedName("api_endpoint"   ) val apiEndpoint   : String
) : Parcelable {

    // A Parcel has no field names, only a stream of values, so any write added, removed or
    // reordered here must be mirrored in createFromParcel. Otherwise every later read is shifted
    // onto the wrong value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objectType)
        dest.writeString(id)
        dest.writeString(type)
        dest.writeInt(countSeasons)
        dest.writeLong(countEpisodes)
        dest.writeLong(countTrailers)
        dest.writeLong(countPromos)

        // A null total writes a single int 0 and nothing else. The reader sees 0 and skips
        // Total.CREATOR, so the next value it reads is title.
        if (total != null) {
            dest.writeInt(1)
            total.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(description)
        // subtitle is the only nullable String here. It is read back without !!, so a null
        // round-trips. The other Strings fall back to an empty string when a null is read.
        dest.writeString(subtitle)
        dest.writeString(availableOn)
        // The reader treats any non-zero int as true, so 1 and 0 here map back to true and false.
        dest.writeInt(if (hasVideo) 1 else 0)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(qrCode)
        dest.writeString(share)
        dest.writeLong(ageRating)
        dest.writeInt(if (comingSoon) 1 else 0)
        dest.writeLong(videoDownload)
        // writeStringList writes a length followed by the items. createStringArrayList reads that
        // back, and the reader's arrayListOf fallback covers a null list.
        dest.writeStringList(langs)
        dest.writeString(bannerView)
        dest.writeString(access)
        dest.writeString(year)
        dest.writeLong(order)
        dest.writeLong(releaseDate)
        dest.writeInt(hidePublishDate)

        // Дочерние объекты
        duration?.let {
            // The marker must be written before the child's own values, because the reader decides
            // from it whether to call ProgramDuration.CREATOR at all.
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeString(logo)
        dest.writeString(image)
        dest.writeString(imageInternal)

        // coversOwn, like duration, may be missing from the response, so it has a presence marker.
        coversOwn?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // Unlike the other children, allimages goes through writeParcelable, which also records
        // the class name. The reader must therefore use readParcelable with a class loader rather
        // than calling a CREATOR directly.
        allimages?.let {
            dest.writeInt(1)
            dest.writeParcelable(it, flags)
        } ?: dest.writeInt(0)

        cover?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // favorite and apiEndpoint are the last two values in the stream, so they must also be the
        // last two reads.
        dest.writeInt(if (favorite) 1 else 0)
        dest.writeString(apiEndpoint)
    }

    // Zero means the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenreVideoProject> = object : Parcelable.Creator<GenreVideoProject> {
            override fun createFromParcel(source: Parcel): GenreVideoProject {
                // Each argument consumes the next value in the Parcel, so these named arguments
                // are listed in write order, not in constructor order. For example, the total
                // marker is read after countPromos and before title.
                return GenreVideoProject(
                    objectType = source.readString() ?: "",
                    id = source.readString() ?: "",
                    type = source.readString() ?: "",
                    countSeasons = source.readInt(),
                    countEpisodes = source.readLong(),
                    countTrailers = source.readLong(),
                    countPromos = source.readLong(),
                    total = if (source.readInt() != 0) Total.CREATOR.createFromParcel(source) else null,
                    title = source.readString() ?: "",
                    name = source.readString() ?: "",
                    url = source.readString() ?: "",
                    description = source.readString() ?: "",
                    subtitle = source.readString(),
                    availableOn = source.readString() ?: "",
                    hasVideo = source.readInt() != 0,
                    isNew = source.readInt() != 0,
                    qrCode = source.readString() ?: "",
                    share = source.readString() ?: "",
                    ageRating = source.readLong(),
                    comingSoon = source.readInt() != 0,
                    videoDownload = source.readLong(),
                    langs = source.createStringArrayList() ?: arrayListOf(),
                    bannerView = source.readString() ?: "",
                    access = source.readString() ?: "",
                    year = source.readString() ?: "",
                    order = source.readLong(),
                    releaseDate = source.readLong(),
                    hidePublishDate = source.readInt(),
                    duration = if (source.readInt() != 0) ProgramDuration.CREATOR.createFromParcel(source) else null,
                    logo = source.readString() ?: "",
                    image = source.readString() ?: "",
                    imageInternal = source.readString() ?: "",
                    coversOwn = if (source.readInt() != 0) CoversOwn.CREATOR.createFromParcel(source) else null,
                    allimages = if (source.readInt() != 0) source.readParcelable(Allimages::class.java.classLoader) else null,
                    cover = if (source.readInt() != 0) Cover.CREATOR.createFromParcel(source) else null,
                    favorite = source.readInt() != 0,
                    apiEndpoint = source.readString() ?: ""
                )
            }

            // Supplies an array of the requested size with every slot null, which the framework
            // then fills when unparcelling arrays of this type.
            override fun newArray(size: Int): Array<GenreVideoProject?> {
                return arrayOfNulls(size)
            }
        }
    }

}
