/*
 * Lazily builds one shared AppLanguageImpl and exposes that same instance through both the
 * property and the getter.
 */
package com.norvavio.applanguage.utils

object AppLanguageProvider {
    @get:JvmName("appLanguageInstance")
    val appLanguageInstance: AppLanguage by lazy {
        AppLanguageImpl()
    }

    fun getAppLanguageInstance(): AppLanguage = appLanguageInstance
}
