/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity. onCreate fetches the NotificationManager that showNotification later uses, so the
 * service must be created before a message is handled, and the platform does this. The title and
 * body come from the message's data map, while the channel name is the app name.
 */
package com.norvavio.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norvavio.presentation.R
import com.norvavio.presentation.activity.MainActivity
import kotlin.random.Random

class FirebaseService : FirebaseMessagingService() {

    private lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        super.onCreate()
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * This only defers to the superclass; the new token is not stored or sent anywhere here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.i(TAG, "onMessageReceived: $remoteMessage")
        showNotification(remoteMessage, this)
    }

    private fun showNotification(
        remoteMessage: RemoteMessage, context: Context
    ) {
        val title = getString(R.string.app_name)
        // Channels exist from API 26 on. The id created here must match the id passed to the
        // builder below, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel("Calleria", title, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.lightColor = ContextCompat.getColor(this, R.color.purple_200)
            notificationChannel.enableLights(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val intent = Intent(context, MainActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(context, 123, intent, PendingIntent.FLAG_IMMUTABLE)
        // If the data map lacks the "title" or "body" key, that text is null.
        val builder = NotificationCompat.Builder(this, "Calleria")
            .setContentTitle(remoteMessage.data["title"])
            .setContentText(remoteMessage.data["body"])
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(this, R.color.purple_200))
            .setSmallIcon(R.drawable.ic_saudiwave_logo_white)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVibrate(longArrayOf(200, 200, 200))
            .setAutoCancel(true)
        // This lets a long body expand past one line.
        val bigPictureStyle: NotificationCompat.BigTextStyle =
            NotificationCompat.BigTextStyle()
                .bigText(remoteMessage.data["body"])
        builder.setStyle(bigPictureStyle)
        // A random id keeps each message as its own notification instead of replacing the last
        // one.
        notificationManager.notify(Random.nextInt(), builder.build())
    }
}
