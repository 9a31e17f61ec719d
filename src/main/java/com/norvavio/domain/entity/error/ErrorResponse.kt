/*
 * Error payload whose fields are all nullable; only set must be passed.
 */
package com.norvavio.domain.entity.error

data class ErrorResponse(
    val set: Int?,
    val error_key: String? = null,
    val message: String? = null,
    val cms_error: String? = null
)
