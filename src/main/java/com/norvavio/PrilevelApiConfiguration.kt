/*
 * Singleton holding shared, mutable API settings: default headers, base URLs, endpoint
 * configuration and a map of extra query parameters. Kids mode is stored as one entry in that map.
 * Reads of the parameters go through a flag and a list of ignored keys.
 */
package com.norvavio

import com.norvavio.data.endpoints.EndpointConfiguration

object PrilevelApiConfiguration {
    var header: Map<String, String>? = null

    internal var enableQueryParameters = false
    private var ignoredQueryParametersKeys: List<String> = listOf()

    // region QueryParameters
    val kidsParameterKey = "mpa"
    var kidsParameterValue = "2"

    var queryParameters: MutableMap<String, String> = HashMap()

    fun setCustomQueryParameters(map: MutableMap<String, String>) {
        // The map reference itself is stored, so later changes the caller makes to it show up
        // here.
        queryParameters = map
        setCustomQueryParametersEnabled(true)
    }

    fun enableKidsMode() {
        queryParameters[kidsParameterKey] = kidsParameterValue
        setCustomQueryParametersEnabled(true)
    }

    fun isKidsMode(): Boolean {
        // Both conditions are needed: the key can stay in the map while the enable flag is off.
        return queryParameters.keys.contains(kidsParameterKey) && enableQueryParameters
    }

    fun disableKidsMode() {
        queryParameters.remove(kidsParameterKey)
        // If removing the key empties the map, the guard below leaves the flag at its previous
        // value.
        setCustomQueryParametersEnabled(true)
    }

    internal fun getCustomQueryParameters(): Map<String, String> =
        queryParameters.filterNot { ignoredQueryParametersKeys.contains(it.key) }

    internal fun setIgnoredQueryParameters(list: List<String>) {
        ignoredQueryParametersKeys = list
    }

    internal fun setCustomQueryParametersEnabled(enabled: Boolean) {
        // With no parameters the flag is left unchanged, so it can only be switched when the map
        // holds at least one entry.
        if (queryParameters.isEmpty()) return
        enableQueryParameters = enabled
    }

    var endpointsConfigurations: EndpointConfiguration = EndpointConfiguration()

    var baseUrl: String = "https://demo.example/api/"
    var imageBaseUrl: String = "https://demo.example/"
}
