/*
 * Feeds MyFirebaseMessagingService data messages and checks what it posts: plain notifications,
 * links, update prompts, and styles pushed into the database. receive builds a new service per
 * message and idles. tap checks the notification's content PendingIntent and opens MainActivity
 * from the intent it saved. pageTexts then reads that activity's views to prove a pushed style
 * reached the Fancy or Decorative page. The fancy and decorative styles are seeded first, so the
 * pages have rows beside the pushed one.
 */
package com.elneTra.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.styling.DatabaseHolder
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.nextStarted
import com.elneTra.onWorker
import com.elneTra.views.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    /**
     * A getter, so each test reads its own application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val database get() = DatabaseHolder.getOrCreateDatabase(app)
    /**
     * Every notification posted so far in this test.
     */
    private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        freshProcess()
        val db = database
        onWorker { runBlocking { db.populateFancyStyles(db, app); db.populateDecorativeStyles(db, app) } }
    }

    /** Hands the service a message as FirebaseMessagingService does, and waits for its work. */
    private fun receive(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // "from" carries the topic; each data pair becomes a string entry of the message's data.
        val bundle = Bundle().apply { putString("from", "/topics/ElneTra_Live"); data.forEach { putString(it.first, it.second) } }
        service.onMessageReceived(RemoteMessage(bundle))
        idleUntil { true }
    }

    /** Taps the notification: starts what its content intent holds. */
    private fun tap(notification: Notification): MainActivity {
        val pending = shadowOf(notification.contentIntent)
        assertTrue(pending.isActivityIntent)
        // Tests the FLAG_IMMUTABLE bit alone, whatever other flags are set.
        assertEquals(PendingIntent.FLAG_IMMUTABLE, pending.flags and PendingIntent.FLAG_IMMUTABLE)
        return Robolectric.buildActivity(MainActivity::class.java, pending.savedIntent).setup().get()
    }

    private fun pageTexts(main: MainActivity, page: Int): List<String> {
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = page
        val texts = ArrayList<String>()
        // Walks the whole view tree, collecting the text of every TextView.
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        // Clears and re-collects each round until some row shows "Stylish", meaning the page has
        // rendered its styles.
        idleUntil { texts.clear(); collect(main.window.decorView); texts.any { it.contains("Stylish") } }
        return texts
    }

    @Test
    fun aMessageWithTitleAndTextsShowsANotificationWhoseTapOpensMain() {
        receive("title" to "Hello", "smallText" to "small", "largeText" to "large")
        val notification = shown.single()
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE))
        // The notification body is the large text, not the small one.
        assertEquals("large", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val main = tap(notification)
        // MainActivity receives the notification data as a parcelable extra named "notification".
        assertEquals("Hello", main.intent.getParcelableExtra<MyNotification>("notification")!!.title)

        // The next message is a notification of its own, in the same channel.
        receive("title" to "Again")
        // Two posts share one notification channel.
        assertEquals(2, shown.size)
        assertEquals(1, app.getSystemService(NotificationManager::class.java).notificationChannels.size)
    }

    @Test
    fun aWebUrlMessageOpensThatPage() {
        receive("title" to "News", "webUrl" to "https://example.com/news")
        // MainActivity, opened by the tap, is what then starts the view intent for the web
        // address.
        val opened = nextStarted(tap(shown.single()))
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/news", opened.dataString)
    }

    @Test
    fun anUpdateForAnotherVersionOpensTheStorePageAndOneForThisVersionShowsNothing() {
        // Per the test name, 4.0.5 is this build's version, so no notification is posted.
        receive("title" to "Update", "isAppUpdate" to "4.0.5")
        assertTrue(shown.isEmpty())
        receive("title" to "Update", "isAppUpdate" to "4.0.6")
        val opened = nextStarted(tap(shown.single()))
        assertEquals("https://play.google.com/store/apps/details?id=com.elneTra", opened.dataString)
    }

    @Test
    fun aNewFancyStyleIsStoredAnnouncedOnceAndShownOnTheFancyPage() {
        val lower = ('a'..'z').map { "$it" }
        // Lowercase letters map to themselves followed by U+0336 and capitals to their own struck
        // forms, so "Stylish" renders as "S̶t̶y̶l̶i̶s̶h̶".
        val style = mapOf("a" to "Pushed", "b" to "Pushed", "styleListMapped" to lower, "styleList" to lower.map { "${it}\u0336" },
            "styleListMappedCapital" to lower.map { it.uppercase() }, "styleListCapital" to lower.map { it.uppercase() + "\u0336" })
        // Double quotes in the JSON are replaced with '#' before sending.
        val encoded = Gson().toJson(style).replace('"', '#')
        receive("title" to "New style", "isFancy" to encoded)
        // Waits for both the notification and the stored style, since storing is done off the main
        // thread.
        idleUntil { shown.size == 1 && onWorker { database.stylishDao.getFancyList() }.any { it.styleName == "Pushed" } }
        receive("title" to "New style", "isFancy" to encoded)
        // The sleep and idle give a second announcement time to appear before checking that there
        // is still only one.
        Thread.sleep(500)
        idleUntil { true }
        assertEquals(1, shown.size)

        val main = tap(shown.single())
        val texts = pageTexts(main, 0)
        assertTrue(texts.toString(), texts.any { it.startsWith("S\u0336t\u0336y\u0336") })
    }

    @Test
    fun aNewDecorativeTemplateIsStoredAndShownOnTheDecorativePage() {
        // The template has two spaces in its middle, where the page puts the text.
        receive("title" to "New decoration", "isDecorative" to "♛♛  ♛♛")
        idleUntil { shown.size == 1 && onWorker { database.stylishDao.getDecorativeList() }.any { it.styleName == "♛♛  ♛♛" } }
        val main = tap(shown.single())
        val texts = pageTexts(main, 1)
        // The row starts with the template's left part and its middle holds the text, which
        // contains "Stylish".
        assertTrue(texts.toString(), texts.any { it.startsWith("♛♛ ") && it.contains("Stylish") })
    }
}
