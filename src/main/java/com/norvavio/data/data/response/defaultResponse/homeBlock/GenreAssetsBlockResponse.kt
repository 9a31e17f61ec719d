/*
 * Holds one genre-assets block of the home feed, filled by Gson through the SerializedName keys.
 * It is Parcelable through @Parcelize, so it can travel in a Bundle. Its three object lists all
 * hold GenreVideoProject items.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import kotlinx.parcelize.Parcelize

@Parcelize
data class GenreAssetsBlockResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("block_type") var blockType: String? = null,
    @SerializedName("display_type") var displayType: String? = null,
    @SerializedName("direction") var direction: String? = null,
    @SerializedName("source") var source: String? = null,
    @SerializedName("counters") var counters: Counters? = null,
    @SerializedName("genresobjects") var genresobjects: ArrayList<GenreVideoProject> = arrayListOf(),
    @SerializedName("programsobjects") var programsobjects: ArrayList<GenreVideoProject> = arrayListOf(),
    @SerializedName("programssectionsobjects") var programssectionsobjects: ArrayList<GenreVideoProject> = arrayListOf(),
    var label: LabelsResponse? = null
): Parcelable
