package com.norvavio.domain.entity.user

import com.google.gson.annotations.SerializedName

/**
 * A country for the phone number: its name, ISO code, phone codes and the flag shown for it.
 */
data class CountriesCodesEntity(
    @SerializedName("name") val name: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("phone_code") val phoneCode: List<String>? = null,
    var flag: String = "",
) {
    val countryCode: String get() = code
}
