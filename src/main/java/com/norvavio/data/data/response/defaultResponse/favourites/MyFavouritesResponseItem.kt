/*
 * Holds one entry of a favourites list as parsed from JSON by Gson, with each property bound to
 * the key named in its SerializedName annotation, and lets the entry travel between Android
 * components as a Parcelable. The secondary constructor rebuilds an item from a Parcel by reading
 * the fields in exactly the order writeToParcel writes them. The CREATOR companion is the entry
 * point the platform calls to do that rebuild. Nested objects such as covers, preview and duration
 * use their own CREATOR and writeToParcel, so their layouts must also stay symmetric.
 */
package com.norvavio.data.data.response.defaultResponse.favourites

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.homeBlock.ProgramDuration
import com.norvavio.data.data.response.defaultResponse.vod.Covers
import com.norvavio.data.data.response.defaultResponse.vod.Lastvideos
import com.norvavio.data.data.response.defaultResponse.vod.Preview
import com.norvavio.data.data.response.defaultResponse.vod.Seo
import com.norvavio.data.data.response.defaultResponse.vod.Total
import com.norvavio.data.data.response.defaultResponse.vod.Allimages
import com.norvavio.data.data.response.defaultResponse.vod.CoversOwn

/**
 * Every property is nullable, so a JSON key that is absent or null leaves the field null rather
 * than failing the parse, and the Parcel format has to carry that null through as well.
 */
data class MyFavouritesResponseItem(
    @SerializedName("access")
    val access: String?,
    @SerializedName("age_rating")
    val ageRating: Int?,
    @SerializedName("allimages")
    val allimages: Allimages?,
    @SerializedName("available_on")
    val availableOn: String?,
    @SerializedName("banner_view")
    val bannerView: String?,
    @SerializedName("count_episodes")
    val countEpisodes: Int?,
    @SerializedName("count_promos")
    val countPromos: Int?,
    @SerializedName("count_seasons")
    val countSeasons: Int?,
    @SerializedName("count_trailers")
    val countTrailers: Int?,
    @SerializedName("covers")
    val covers: Covers?,
    @SerializedName("covers_own")
    val coversOwn: CoversOwn?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("favorite")
    val favorite: Boolean?,
    @SerializedName("hide_publish_date")
    val hidePublishDate: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("langs")
    val langs: List<String>?,
    @SerializedName("lastvideos")
    val lastvideos: Lastvideos?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("preview")
    val preview: Preview?,
    @SerializedName("qr_code")
    val qrCode: String?,
    @SerializedName("release_date")
    val releaseDate: Int?,
    @SerializedName("seo")
    val seo: Seo?,
    @SerializedName("share")
    val share: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("total")
    val total: Total?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("video_download")
    val videoDownload: Int?,
    @SerializedName("duration")
    val duration: ProgramDuration?
):Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) {
            // Reads ageRating: a flag of 0 gives null and consumes only that one int; otherwise
            // the next int is the value, so the ints 1, 16 give 16.
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // Nested objects are read through their type's CREATOR directly rather than
            // readParcelable, so no class name is in the stream and the reader must expect exactly
            // an Allimages at this point.
            Allimages.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Covers.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            CoversOwn.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // favorite is stored as an int, so any nonzero value reads back as true and 0 as
            // false, matching the 1 or 0 written by writeToParcel.
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) {
            null
        } else {
            Lastvideos.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Preview.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Seo.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            Total.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ProgramDuration.CREATOR.createFromParcel(parcel)
        }
    ) {
    }

    // Writes the fields in declaration order, the same order the Parcel constructor reads them;
    // inserting, removing or reordering a write without the matching read shifts every later field
    // and corrupts the item or throws while unparceling.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings get no presence flag because writeString encodes null itself and readString
        // returns it as null.
        parcel.writeString(access)
        if (ageRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The smart cast from Int? to Int works because ageRating is a val checked just above;
            // a null ageRating costs one int in the Parcel, a value costs two.
            parcel.writeInt(ageRating)
        }
        if (allimages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The caller's flags are passed down so nested objects write with the same write flags
            // as this item.
            allimages.writeToParcel(parcel, flags)
        }
        parcel.writeString(availableOn)
        parcel.writeString(bannerView)
        if (countEpisodes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countEpisodes)
        }
        if (countPromos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countPromos)
        }
        if (countSeasons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countSeasons)
        }
        if (countTrailers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countTrailers)
        }
        if (covers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            covers.writeToParcel(parcel, flags)
        }
        if (coversOwn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coversOwn.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        if (favorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is flattened to 1 or 0 after the presence flag, so a non-null favorite
            // always takes two ints: true becomes 1, 1 and false becomes 1, 0.
            parcel.writeInt(if (favorite) 1 else 0)
        }
        if (hidePublishDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hidePublishDate)
        }
        parcel.writeString(id)
        // No separate flag is needed here, since a null langs is encoded by the list call itself
        // and createStringArrayList reads it back as null.
        parcel.writeStringList(langs)
        if (lastvideos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lastvideos.writeToParcel(parcel, flags)
        }
        parcel.writeString(logo)
        parcel.writeString(objectType)
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        if (preview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preview.writeToParcel(parcel, flags)
        }
        parcel.writeString(qrCode)
        if (releaseDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(releaseDate)
        }
        if (seo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            seo.writeToParcel(parcel, flags)
        }
        parcel.writeString(share)
        parcel.writeString(title)
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            total.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        parcel.writeString(url)
        if (videoDownload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videoDownload)
        }
        // duration is the last field both written and read, so a new field must be appended at the
        // end of both the constructor and this method to keep them aligned.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            duration.writeToParcel(parcel, flags)
        }
    }

    // Returns 0, declaring no special contents such as file descriptors for this item.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyFavouritesResponseItem> {
        override fun createFromParcel(parcel: Parcel): MyFavouritesResponseItem {
            return MyFavouritesResponseItem(parcel)
        }

        /**
         * Gives a typed array of the requested size filled with nulls, which the platform fills
         * when unparceling arrays of items.
         */
        override fun newArray(size: Int): Array<MyFavouritesResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
