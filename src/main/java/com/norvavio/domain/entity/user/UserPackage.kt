package com.norvavio.domain.entity.user

/**
 * user package entity class
 */
data class UserPackage(
    val id: Long? = null,
    val title: String? = null,
    val price: Long? = null,
    val durationText: String? = null,
    val duration: Long? = null,
    val durationUnit: String? = null,
    val currency: String? = null,
    val currencyCode: String? = null,
    val orderId: String? = null,
    val transactionId: Long? = null,
    val tsStart: Long? = null,
    val tsEnd: Long? = null,
    val trial: Long? = null,
    val subscription: Long? = null,
    val status: String? = null,
    val nextInvoice: Long? = null,
    val recurrence: String? = null,
)
