/*
 * Lists the string keys for stored app values, each constant carrying its own key text in the key
 * property, which is not always the same as the constant's name.
 */
package com.norvavio.data.data.enums

enum class DataStoreKey(val key: String) {
    DataStoreFileName("VideoHat_App_DataStore_Key"),
    AuthToken("Auth_Token"),
    FirstName("First_Name"),
    LastName("Last_Name"),
    Phone("Phone"),
    Email("Email"),
    Password("Password"),
    FCMToken("FCM_Token"),
    Language("Language"),
    LocalReadTime("LocalReadTime"),
    IsFirstRun("IsFirstRun"),
    IsKidsMode("IsKidsMode"),
    SelectedProfile("Selected_Profile"),
    IsLanguageChanged("IsLanguageChanged")
}
