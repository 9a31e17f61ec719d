/*
 * Room row of table WPSTranslationEntity; key is the non-null primary key, stored in column
 * translationKey.
 */
package com.norvavio.applanguage.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "WPSTranslationEntity")
data class TranslationEntity(
    @PrimaryKey @ColumnInfo(name = "translationKey") var key: String,
    var group: String? = null,
    var texts: String? = null
)
