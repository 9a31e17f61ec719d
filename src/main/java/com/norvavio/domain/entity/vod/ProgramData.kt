package com.norvavio.domain.entity.vod

import com.google.gson.annotations.SerializedName

/**
 * What the API keeps of a program for the signed-in user: favourite and where they stopped.
 */
data class ProgramData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("favorite") val favorite: Boolean? = null,
    @SerializedName("continue") val continueProgram: ContinueProgram? = null,
) {
    /**
     * The second and the percent (0 to 100) of the program watched.
     */
    data class ContinueProgram(
        @SerializedName("seconds") val seconds: Int? = null,
        @SerializedName("percent") val percent: Int? = null,
    )
}
