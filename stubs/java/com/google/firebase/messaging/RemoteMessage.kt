// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): push messaging's
// server can't be had here. A message's data payload, read from the extras of the delivered intent
// (less the transport's own google.*, gcm.* and from/message_type/collapse_key entries).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in transportKeys }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    override fun toString(): String = "RemoteMessage(data=$data)"

    private companion object {
        val transportKeys = setOf("from", "message_type", "collapse_key")
    }
}
