/*
 * Drives the settings screen under Robolectric and checks what its taps and text edits do to
 * AppSettings, to the intents it starts and to the dialogs it shows. Each test starts from
 * freshProcess. SettingActivity is then built either straight from an explicit intent
 * (openSettings) or from the intent that MainActivity's settings button started. Background work
 * is awaited with idleUntil. latestDialog returns a dialog only while it is still showing, so
 * waits can poll for one to appear. startMain fills the four style tables before MainActivity is
 * built, and pickTheme returns the picker's row count for the caller to compare.
 */
package app.faq

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.styling.AppSettings
import app.styling.DatabaseHolder
import app.text.TextToolkit
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.onWorker
import com.elneTra.pojos.FaqList
import com.elneTra.views.HelpActivity
import com.elneTra.views.MainActivity
import com.elneTra.views.SettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read calls AppSettings.getInstance again rather than keeping one instance
     * across the reset done in setUp.
     */
    private val prefs get() = AppSettings.getInstance(app)

    /**
     * Runs before every test; the default values the assertions start from, such as 9999 points
     * and the six switch states, depend on it.
     */
    @Before
    fun setUp() = freshProcess()

    @Test
    fun switchesAndInputsAreStoredAndShownOnReopen_closeReturnsToMain() {
        val main = startMain()
        main.findViewById<View>(R.id.settings_btn).performClick()
        // The button must start SettingActivity for a result. The same intent is reused below to
        // build the screen a second time.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.getSettingsRequestCode(), started.requestCode)
        // setup() runs create, start and resume, so the switches are bound to the stored values
        // before they are clicked.
        val controller = Robolectric.buildActivity(SettingActivity::class.java, started.intent).setup()
        var settings = controller.get()

        // Each switch is clicked once, so the stored values below are the opposites of the
        // starting states: the first four end off and the last two end on.
        val flipped = listOf(R.id.bubble_Enable_Switch_, R.id.bubble_expand_switch, R.id.bubble_last_used_Switch,
            R.id.bubble_last_panel_Switch, R.id.bubble_random_style_switch, R.id.bubble_out_side_switch)
        flipped.forEach { settings.findViewById<SwitchCompat>(it).performClick() }
        assertEquals(listOf(false, false, false, false, true, true), listOf(prefs.isPopEnabled, prefs.isBubbleExpend,
            prefs.isLastScreenLocation, prefs.isLastPanel, prefs.isRandomStyle, prefs.isBubbleOutSide))
        // These two switches store nothing; a click opens the matching system settings page, and
        // the overlay page is aimed at the app's own package through the intent data.
        settings.findViewById<SwitchCompat>(R.id.bubble_accesabilty_Switch_).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(settings).nextStartedActivity.action)
        settings.findViewById<SwitchCompat>(R.id.bubble_overlay_Switch_).performClick()
        val overlay = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION to "package:com.elneTra", overlay.action to overlay.dataString)
        // Back with nothing changed there, both switches show the system state and open nothing more.
        val lastStarted = shadowOf(settings).peekNextStartedActivity()
        // peekNextStartedActivity does not consume the queue, so equal peeks before and after this
        // pause and resume prove that resuming started nothing.
        controller.pause().resume()
        assertEquals(listOf(false, false), listOf(R.id.bubble_accesabilty_Switch_, R.id.bubble_overlay_Switch_).map { settings.findViewById<SwitchCompat>(it).isChecked })
        assertEquals(lastStarted, shadowOf(settings).peekNextStartedActivity())

        val timeout = settings.findViewById<TextView>(R.id.timeoutInput)
        val delay = settings.findViewById<TextView>(R.id.delayInput)
        // Zero is rejected as it is typed: the field is rewritten to 10, 10 is stored, and a
        // custom toast shows the timeout_zero text, which is read through its view.
        timeout.text = "0"
        assertEquals("10" to 10, timeout.text.toString() to prefs.nameTimer)
        assertEquals(app.getString(R.string.timeout_zero), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        // The delay field likewise turns 0 into 2.
        delay.text = "0"
        assertEquals("2" to 2, delay.text.toString() to prefs.space)
        delay.text = "7"
        timeout.text = "25"
        assertEquals(25 to 7, prefs.nameTimer to prefs.space)
        // An empty timeout stores 10, the same as 0. The field is set back to 25 so the reopen
        // check sees 25.
        timeout.text = ""
        assertEquals(10, prefs.nameTimer)
        timeout.text = "25"

        // A new activity built from the same intent can only read storage, so matching values
        // prove they were persisted and not just held in views; pointsText shows the starting
        // counter of 9999.
        settings = Robolectric.buildActivity(SettingActivity::class.java, started.intent).setup().get()
        assertEquals(listOf(false, false, false, false, true, true), flipped.map { settings.findViewById<SwitchCompat>(it).isChecked })
        assertEquals(listOf("25", "7", "9999"), listOf(R.id.timeoutInput, R.id.delayInput, R.id.pointsText)
            .map { settings.findViewById<TextView>(it).text.toString() })

        // Close sets RESULT_OK and finishes. Passing that result back to MainActivity makes it
        // show a dialog holding enable_switch, which is awaited.
        settings.findViewById<View>(R.id.layoutClose).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertTrue(settings.isFinishing)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idleUntil { latestDialog()?.findViewById<View>(R.id.enable_switch) != null }
    }

    @Test
    fun adCardWithoutPurchaseAddsThePointsOfAFailedLoad_rateAndShareOpenTheirPages() {
        val settings = openSettings()
        // With no purchase the ad card is shown. The failed ad load still credits 200 points, so
        // the counter goes from 9999 to 10199 and the label follows it.
        settings.findViewById<View>(R.id.adCard).performClick()
        idleUntil { prefs.counter == 9999 + 200 }
        assertEquals("10199", settings.findViewById<TextView>(R.id.pointsText).text.toString())

        settings.findViewById<View>(R.id.rateText).performClick()
        assertEquals(TextToolkit.getStoreUrl(), shadowOf(settings).nextStartedActivity.dataString)
        settings.findViewById<View>(R.id.shareText).performClick()
        val share = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_SEND to app.getString(R.string.share_text), share.action to share.getStringExtra(Intent.EXTRA_TEXT))

        // Any stored SKU counts as a purchase here: a freshly built settings screen hides the ad
        // card.
        prefs.setSku("test")
        assertEquals(View.GONE, openSettings().findViewById<View>(R.id.adCard).visibility)
    }

    @Test
    fun freeThemeIsStoredAndMainRestartsInIt_paidThemeOpensTheBuyDialog() {
        // buildThemeColors gives the order the picker lists, so an index into it is also the
        // adapter position to tap.
        val themes = TextToolkit.buildThemeColors()
        var settings = openSettings()
        // A free theme is stored at once, settings finishes, and MainActivity restarts in a new,
        // cleared task.
        pickTheme(settings, themes.indexOfFirst { it.name == "light_1" })
        assertEquals("light_1", prefs.themeName)
        assertTrue(settings.isFinishing)
        val restart = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        // create() alone applies the theme: the restarted activity resolves colorAccent to
        // md_orange_400.
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).create().get()
        val accent = TypedValue().also { main.theme.resolveAttribute(R.attr.colorAccent, it, true) }
        assertEquals(ContextCompat.getColor(app, R.color.md_orange_400), accent.data)

        settings = openSettings()
        // The first paid theme. Tapping it leaves the stored theme and the screen as they were and
        // shows a dialog with buy_now instead.
        val paid = themes.indexOfFirst { !it.isFree }
        // The count shows the picker lists every theme, paid ones included.
        assertEquals(themes.size, pickTheme(settings, paid))
        idleUntil { latestDialog()?.findViewById<View>(R.id.buy_now) != null }
        assertEquals("light_1", prefs.themeName)
        assertFalse(settings.isFinishing)
    }

    @Test
    fun changelogRowListsTheReleasesOfTheAsset() {
        openSettings().findViewById<View>(R.id.changeLogLayout).performClick()
        // The condition is already true, so this only lets queued work run before the dialog is
        // read.
        idleUntil { true }
        val message = latestDialog()!!.findViewById<TextView>(android.R.id.message).text.toString()
        // The text is built from an asset, newest release first: each release has a header line,
        // then one bullet line per item, with a blank line between releases.
        assertTrue(message, message.startsWith("1.2.0 / 10 Mar 2021\n• Big text fonts\n• Copying from the bubble\n\n1.1.0"))
        assertTrue(message, message.endsWith("1.0.0 / 15 Sep 2020\n• First release"))
    }

    @Test
    fun helpListsEachQuestionAndAnswerWithTheirPrefixes() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.helpLayout).performClick()
        // The help screen is built from the intent the settings row started, which also checks
        // what that row opens.
        val help = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = help.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 }
        // The adapter lists the whole FaqList in order; the first row adds the Q: and A: prefixes
        // to the question and answer.
        val faq = FaqList().getQuestionAnserList()
        assertEquals(faq.size, list.adapter!!.itemCount)
        assertEquals("Q: " + faq[0].question, list.getChildAt(0).findViewById<TextView>(R.id.question).text.toString())
        assertEquals("A: " + faq[0].answer, list.getChildAt(0).findViewById<TextView>(R.id.answer).text.toString())
    }

    private fun startMain(): MainActivity {
        // Clears the first-run flag, then fills all four style tables inside onWorker. The
        // blocking fill completes before MainActivity is built, so the main screen has rows to
        // show.
        prefs.setNameIsFirst(false)
        onWorker {
            runBlocking {
                DatabaseHolder.getOrCreateDatabase(app).run {
                    populateFancyStyles(this, app); populateDecorativeStyles(this, app)
                    populateNumberStyles(this, app); populateEmotiIcons(this, app)
                }
            }
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun openSettings(): SettingActivity =
        Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()

    /**
     * Null when no dialog was shown or the last one was dismissed, which lets idleUntil conditions
     * wait for a dialog to appear.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Opens the theme picker and taps the given row; returns how many themes the picker lists. */
    private fun pickTheme(settings: Activity, position: Int): Int {
        settings.findViewById<View>(R.id.themesIcon).performClick()
        val list = latestDialog()!!.findViewById<RecyclerView>(R.id.recyclerview)
        // Rows are created only near the visible range, so the list is scrolled and the test waits
        // for a view holder at that position before reading it.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The row must show the displayName at the same index, which ties list position to the
        // buildThemeColors order.
        assertEquals(TextToolkit.buildThemeColors()[position].displayName, row.findViewById<TextView>(R.id.themeName).text.toString())
        // Counted before the click, because a free theme finishes the activity.
        val count = list.adapter!!.itemCount
        row.findViewById<View>(R.id.layout).performClick()
        return count
    }
}
