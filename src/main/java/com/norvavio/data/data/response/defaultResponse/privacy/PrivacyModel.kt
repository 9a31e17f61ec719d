package com.norvavio.data.data.response.defaultResponse.privacy

/**
 * A static page the app lists (type "about_us", "project_privacy", ...), fetched from api_endpoint.
 */
data class PrivacyModel(
    val type: String?,
    val title: String?,
    val api_endpoint: String?,
)
