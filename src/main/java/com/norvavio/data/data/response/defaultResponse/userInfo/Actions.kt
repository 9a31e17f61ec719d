package com.norvavio.data.data.response.defaultResponse.userInfo

import com.google.gson.annotations.SerializedName

/**
 * The user's counters kept by the server: the index of the last members alert.
 */
data class Actions(
    @SerializedName("membersalerts_index") val membersalertsIndex: Long? = null,
)
