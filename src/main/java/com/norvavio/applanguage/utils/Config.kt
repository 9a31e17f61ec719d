package com.norvavio.applanguage.utils

import android.content.Context

object Config {
    /*
   * This endpoint contains the key value map for the current language selected
   * */
    const val translationEndpoint = "v1/translations"
    /**
     * Backing field for baseUrl; stays an empty string until a value is assigned.
     */
    private var basUrl: String = ""
    var baseUrl: String
        get() = basUrl
        set(value) {
            basUrl = value
        }

    /*
    * This endpoint contains the list of supported languages
    * */
    const val appSupportedLanguages = "v1/langs"
    /**
     * Sets up the separate Koin context that IsolatedKoinComponent resolves from.
     */
    fun startKoin(context: Context) {
        TcxKoinContext.init(context)
    }
}
