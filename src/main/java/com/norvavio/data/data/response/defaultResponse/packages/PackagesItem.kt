/*
 * Holds one package entry from a JSON response, filled by Gson through the SerializedName
 * annotations, which map the response's snake_case keys onto these mutable properties. Every
 * property has a default, so Kotlin emits a no-argument constructor that Gson can call, leaving
 * the defaults in place, such as an empty Logo and an empty method list, for keys absent from the
 * JSON.
 */
package com.norvavio.data.data.response.defaultResponse.packages

import com.google.gson.annotations.SerializedName

/**
 * The last two properties carry no annotation, so Gson reads them under their own names,
 * errorMessage and isCurrant; duration_text and durationtext are separate keys, a String and a
 * Boolean.
 */
data class PackagesItem(

	@field:SerializedName("id")
	var id: Long? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("logo")
	var logo: Logo? = Logo(),

	@field:SerializedName("description")
	var description: String? = null,

	@field:SerializedName("max_devices")
	var maxDevices: Int? = null,

	@field:SerializedName("duration_text")
	var durationText: String? = null,

	@field:SerializedName("publish_date")
	var publishDate: Long? = null,

	@field:SerializedName("expiry_date")
	var expiryDate: Long? = null,

	@field:SerializedName("duration")
	var duration: Long? = null,

	@field:SerializedName("duration_unit")
	var durationUnit: String? = null,

	@field:SerializedName("duration_sec")
	var durationSec: Int? = null,

	@field:SerializedName("durationtext")
	var durationtext: Boolean? = null,

	@field:SerializedName("resolution")
	var resolution: String? = null,

	@field:SerializedName("recurrence")
	var recurrence: String? = null,

	@field:SerializedName("price")
	var price: String? = null,

	@field:SerializedName("currency")
	var currency: String? = null,

	@field:SerializedName("allow_conversion")
	var allowConversion: String? = null,

	@field:SerializedName("method")
	var method: ArrayList<Method> = arrayListOf(),

	@field:SerializedName("discount")
	var discount: String? = null,

	@field:SerializedName("trial_in_days")
	var trialInDays: Int? = null,

	@field:SerializedName("special")
	var special: Boolean? = null,

	@field:SerializedName("wait_for_payment")
	var waitForPayment: String? = null,

	@field:SerializedName("currency_code")
	var currencyCode: String? = null,

	@field:SerializedName("price_origin")
	var priceOrigin: String? = null,

	@field:SerializedName("price_display")
	var priceDisplay: String? = null,

	@field:SerializedName("phone_verification")
	var phoneVerification: Int? = null,
	var errorMessage: String? = null,
	var isCurrant:Boolean? = false
)
