/*
 * Closed set of failure kinds; because Error is sealed, a when over it can cover all cases without
 * an else branch.
 */
package com.norvavio.applanguage.entity

sealed class Error {
    data object Internal : Error()
    data object IO : Error()
    data object Forbidden : Error()
    data object UnAuthorized : Error()
    data object NotFound : Error()
    data object Server : Error()
    data object UnKnownHTTP : Error()
    data object UnKnownHost : Error()
    data object SocketTimeOut : Error()
}
