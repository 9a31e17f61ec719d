package com.norvavio.data.data.response.defaultResponse.labels

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A program's label: its title in each language and where it goes on the poster.
 */
@Parcelize
data class LabelsResponse(
    @SerializedName("titles") val titles: Map<String, String>? = null,
    @SerializedName("position") val position: String? = null,
) : Parcelable
