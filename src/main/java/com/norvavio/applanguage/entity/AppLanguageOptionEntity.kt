/*
 * Room row of table WPSAppLanguageOption, keyed by code; unlike the plain model, title may be
 * null.
 */
package com.norvavio.applanguage.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "WPSAppLanguageOption")
data class AppLanguageOptionEntity(
    @PrimaryKey var code: String,
    var title: String? = null,
    var isSelected: Boolean = false
)
