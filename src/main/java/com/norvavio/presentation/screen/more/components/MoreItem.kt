package com.norvavio.presentation.screen.more.components

/**
 * Icon must be a drawable resource id; it goes to painterResource.
 */
data class MoreItem(
    val Icon: Int,
    var title: String,
    var titledefValueId : Int,
    var titleKey: String,
    var type: MoreItemType,
    val route: String,
    val apiEndpoint: String?=null,
    val screenTitle: String?= null
)
