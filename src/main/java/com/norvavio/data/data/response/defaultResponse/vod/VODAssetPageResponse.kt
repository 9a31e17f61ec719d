package com.norvavio.data.data.response.defaultResponse.vod

import com.google.gson.annotations.SerializedName

/**
 * A program's page: the program itself comes first in programsobjects.
 */
data class VODAssetPageResponse(
    @SerializedName("programsobjects") val programsobjects: List<Programsobject> = emptyList(),
)
