// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging): push messaging's
// server can't be had here, and the served library needs it (and a configured FirebaseApp) for a token.
// This one gives each installation of the app a registration token of its own, made once a process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** The registration token the backend sends pushes to, as the served library's Task. */
    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val registrationToken = UUID.randomUUID().toString()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
