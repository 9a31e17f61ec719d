package com.norvavio.presentation.screen.more.components

/**
 * iconResId must be a drawable resource id; it goes to painterResource.
 */
data class MoreItem(
    val iconResId: Int,
    var title: String,
    var titleResId : Int,
    var titleKey: String,
    var type: MoreItemType,
    val onClick: String,
    val apiEndpoint: String?=null,
    val screenTitle: String?= null
)
