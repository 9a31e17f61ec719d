package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * A channel's settings: the phone number viewers call.
 */
data class SettingsX(
    @SerializedName("phone_number") val phoneNumber: String?,
)
