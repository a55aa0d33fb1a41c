/*
 * Turns incoming push data messages into either a local notification or a silent content update.
 * onMessageReceived copies known data keys into a MyNotification, then picks one branch in a fixed
 * order. A web link or the catch-all case is shown at once, and an app-update notice only when its
 * version differs from the installed one. A fancy style or a decoration is first stored through
 * StylishManager on an IO coroutine and announced only if it was new. showNotification builds the
 * notification with an optional image from downloadBitmap, and one shared counter gives every
 * notification and its pending intent their ids.
 */
package com.elneTra.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.elneTra.R
import com.elneTra.pojos.TextData
import com.elneTra.views.MainActivity
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.styling.StylishManager
import app.styling.TextDataManager

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Held so the coroutines launched below can reach the service as a Context; it is the service
     * itself, not the application context.
     */
    val appContext: Context = this

    private fun showNotification(notification: MyNotification) {
        // The next number in turn is the request code and also the notification id, so each
        // message keeps its own notification and pending intent.
        val requestID = nextRequestId.incrementAndGet()
        // Create an explicit intent for an Activity in your app
        val intent = Intent(this, MainActivity::class.java)

        // The whole MyNotification travels under the key "notification", so that type must be
        // storable as an intent extra.
        intent.putExtra("notification", notification)
        // Tapping starts MainActivity in a new task and clears whatever was already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; from Android 12 one of
        // FLAG_IMMUTABLE or FLAG_MUTABLE is required.
        val pendingIntent =
            PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        // Every notification uses the one channel, which createNotificationChannel makes once.
        val channelId =
            this.getString(R.string.default_notification_channel_id)
        // The image downloads on the calling thread before building, so this runs off the main
        // thread; it stays null when there is no URL or the download fails.
        val img = notification.largeImageUrl?.let { downloadBitmap(it) }
        // Tapping dismisses the notification; smallText goes to the ticker, while largeText fills
        // both the one-line text and the expanded big-text view.
        val notifyBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.elnetra_logo_gradiant)
            .setContentTitle(notification.title)
            .setAutoCancel(true)
            .setTicker(notification.smallText)
            .setWhen(System.currentTimeMillis())
            .setContentText(notification.largeText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.largeText))
            .setContentIntent(pendingIntent)

        // Without an image the notification simply has no large icon.
        img?.let {
            notifyBuilder.setLargeIcon(it)
        }
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; older versions ignore the channel id, and re-creating
        // an existing channel does not reset the importance the user may have changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Stylish Text ", NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        notifyBuilder.setChannelId(channelId)
        // Posting with a fresh id each time keeps earlier notifications instead of replacing them.
        notificationManager.notify(requestID, notifyBuilder.build())
    }

    /**
     * Only the data part of the message is read; with an empty data map the notification stays
     * null and nothing is shown.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from!!
        Log.d("MyFirebaseMsgService", "From: $from")

        try {
            var notification: MyNotification? = null
            if (remoteMessage.data.isNotEmpty()) {
                val data = remoteMessage.data
                // clearInstance runs for every data message, before any field is read or any
                // branch is chosen.
                TextDataManager.clearInstance()

                notification = MyNotification()

                // A key absent from the payload leaves that MyNotification field at its default.
                if (data.containsKey("title")) {
                    notification.title = data["title"]
                }
                if (data.containsKey("smallText")) {
                    notification.smallText = data["smallText"]
                }
                if (data.containsKey("largeText")) {
                    notification.largeText = data["largeText"]
                }
                if (data.containsKey("largeImageUrl")) {
                    notification.largeImageUrl = data["largeImageUrl"]
                }
                if (data.containsKey("webUrl")) {
                    notification.webUrl = data["webUrl"]
                }
                if (data.containsKey("isFancy")) {
                    notification.isFancy = data["isFancy"]
                    // The raw isFancy value goes through AppUtility.decryptStyle before it is
                    // stored, and the result is parsed later as TextData JSON; a throw here sends
                    // the whole message to the outer catch.
                    notification.isFancy = AppUtility.decryptStyle(notification.isFancy!!)
                }
                if (data.containsKey("isDecorative")) {
                    notification.isDecorative = data["isDecorative"]
                }
                if (data.containsKey("isAppUpdate")) {
                    notification.isAppUpdate = data["isAppUpdate"]
                }
            }
            notification?.let { notification ->

                AppLogger.logInfo(
                    "Notification : ${Gson().toJson(notification)}",
                    MyFirebaseMessagingService::class.java
                )
                var isNotifyShowing = false
                // Only one branch runs, in this order, so a webUrl containing "http" wins over all
                // others, and a payload with both isFancy and isDecorative only adds the fancy
                // style. The fancy and decorative branches leave the outer flag false and notify
                // from their own coroutine instead.
                when {
                    notification.webUrl != null && notification.webUrl!!.contains("http") -> {
                        isNotifyShowing = true
                    }
                    // Example: installed version "2.1" with isAppUpdate "2.2" shows the notice;
                    // isAppUpdate "2.1" shows nothing.
                    !notification.isAppUpdate.isNullOrEmpty() -> {

                        // The update notice is shown only when isAppUpdate differs from the
                        // installed version.
                        isNotifyShowing = packageManager.getPackageInfo(packageName, 0).versionName != notification.isAppUpdate
                    }
                    !notification.isFancy.isNullOrEmpty() -> {
                        try {
                            // Bad JSON throws here and is caught below, so no notification
                            // appears; a JSON null gives null data and likewise nothing.
                            val data =
                                Gson().fromJson(notification.isFancy, TextData::class.java)
                            data?.let { textData ->
                                GlobalScope.launch(Dispatchers.IO) {
                                    // Its own flag, so the check at the end cannot show it a second time.
                                    var isNotifyShowing = false
                                    // onMessageReceived does not wait for this coroutine and may
                                    // return before the style is checked or stored.
                                    StylishManager.getInstance(appContext).loadFancyList(appContext)
                                        .clear()

                                    val styleName = textData.styleName

                                    // A style whose styleName is already present is dropped:
                                    // nothing is inserted and nothing is shown.
                                    if (!StylishManager.getInstance(appContext).isFancyPresent(styleName)) {
                                        isNotifyShowing = true
                                        try {
                                            AppLogger.logDebug(
                                                "Parsed Notification" + Gson().toJson(textData),
                                                MainActivity::class.java
                                            )
                                            GlobalScope.launch(Dispatchers.IO) {
                                                // Marked fancy before insertText so the stored item
                                                // carries the flag; the notification is posted only
                                                // after the insert returns.
                                                textData.isFancy = true
                                                StylishManager.getInstance(appContext)
                                                    .insertText(textData, appContext)
                                                if (isNotifyShowing) {
                                                    showNotification(notification)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            AppLogger.logError(e)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.logError(e)
                        }
                    }
                    // The isDecorative value itself serves both as the presence key and as the
                    // decoration that gets added.
                    !notification.isDecorative.isNullOrEmpty() -> {

                        GlobalScope.launch(Dispatchers.IO) {
                            // Its own flag, so the check at the end cannot show it a second time.
                            var isNotifyShowing = false
                            StylishManager.getInstance(appContext).loadDecorativeList(appContext).clear()
                            if (!StylishManager.getInstance(appContext)
                                    .isDecorativePresent("${notification.isDecorative}")
                            ) {
                                isNotifyShowing = true
                                StylishManager.getInstance(appContext)
                                    .addDecoration(notification.isDecorative!!)
                            }

                            // This inner coroutine starts only after addDecoration has returned,
                            // so the notification follows the stored decoration.
                            GlobalScope.launch(Dispatchers.IO) {
                                if (isNotifyShowing) {
                                    showNotification(notification)
                                }
                            }
                        }
                    }
                    else -> {
                        // Any other data message, such as one with only a title and text, is shown
                        // as it is.
                        isNotifyShowing = true
                    }
                }

                if (isNotifyShowing) {
                    showNotification(notification)
                }
            }
        } catch (e: Exception) {
            // An exception while reading fields or choosing a branch ends handling without a
            // notification; failures inside the launched coroutines do not reach this catch.
            e.printStackTrace()
        }
    }

    /**
     * toInt keeps only the low 32 bits of the millisecond time, so the start may be negative;
     * incrementAndGet wraps past Int.MAX_VALUE instead of failing, and the one counter is shared
     * by every instance of the service.
     */
    companion object {
        // Starts from the time, so ids of an earlier run of the app are not taken again.
        private val nextRequestId = AtomicInteger(System.currentTimeMillis().toInt())

        /**
         * Returns the decoded image, or null for an invalid URL, a failed connection or data
         * BitmapFactory cannot decode; it blocks on the network, so callers must be off the main
         * thread.
         */
        fun downloadBitmap(src: String): Bitmap? {

            return try {
                if (URLUtil.isValidUrl(src)) {
                    val url = URL(src)
                    val connection: HttpURLConnection =
                        url.openConnection() as HttpURLConnection
                    connection.doInput = true
                    // connect throws on a network failure, and reading inputStream throws for an
                    // HTTP error status such as 404; both end in the catch below.
                    connection.connect()
                    val input: InputStream = connection.inputStream
                    // The stream and the connection are released once the image is read.
                    try {
                        input.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        connection.disconnect()
                    }
                } else
                    null
            } catch (e: java.lang.Exception) {
                // Any exception, including a failed cast when the URL's connection is not HTTP, is
                // logged and gives null, so the notification is built without an image.
                AppLogger.logError(e)
                null
            }
        }
    }
}
