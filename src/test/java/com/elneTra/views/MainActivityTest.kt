/*
 * Drives MainActivity under Robolectric: bottom navigation and its pager, the bubble settings
 * sheet with the service off and on, billing with no store, the back-press sheet, banners with and
 * without a purchase, offline saving, the in-app update flow and the reward extra. setUp resets
 * the process, clears the NameIsFirst setting and seeds the four style tables. Launched activities
 * are only recorded, so started() pops their intents from the shadow's queue one at a time. Sheets
 * and toasts are read as the latest dialog and the latest toast, and library behaviour is observed
 * through ShadowLog.
 */
package com.elneTra.views

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import app.styling.AppSettings
import app.styling.DatabaseHolder
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.onWorker
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val settings get() = AppSettings.getInstance(app)

    @Before
    fun setUp() {
        freshProcess()
        settings.setNameIsFirst(false)
        val db = DatabaseHolder.getOrCreateDatabase(app)
        onWorker {
            runBlocking {
                db.populateFancyStyles(db, app); db.populateDecorativeStyles(db, app)
                db.populateNumberStyles(db, app); db.populateEmotiIcons(db, app)
            }
        }
    }

    /**
     * Builds the activity with the given intent, runs it to resumed through setup(), then lets
     * queued work settle before returning it.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idleUntil { true } }

    private fun main(intent: Intent? = null) = start(MainActivity::class.java, intent)

    /**
     * Clicks the view with that id under root and lets the resulting work settle.
     */
    private fun click(root: View, id: Int) { root.findViewById<View>(id).performClick(); idleUntil { true } }

    /**
     * Asserts that the latest dialog is showing, so any caller fails when no sheet is up.
     */
    private fun sheet() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Toasts here use a custom view, whose R.id.text holds the message.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString()

    /**
     * Each call pops one recorded intent, so a second call sees the next one, or null when none is
     * left.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun bottomNavigationSelectsThePagesAndPagingChecksItsItem() {
        val main = main()
        val nav = main.mainBInding.bottomNavigation
        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        // Each item must move the pager to its page and be the menu item at that index, checked;
        // the list ends on fancy, page 0.
        for ((item, page) in listOf(R.id.nav_decorative to 1, R.id.action_numbers to 2, R.id.action_styles to 3,
                R.id.action_special to 4, R.id.action_fancy to 0)) {
            nav.selectedItemId = item
            idleUntil { true }
            assertEquals(page, pager.currentItem)
            assertEquals(item, nav.menu.getItem(page).itemId)
            assertTrue(nav.menu.getItem(page).isChecked)
        }
        // The reverse direction: paging alone checks the matching menu item.
        pager.currentItem = 3
        assertTrue(nav.menu.findItem(R.id.action_styles).isChecked)
    }

    @Test
    fun bubbleSheetWithTheServiceOffCountsAppsKeepsTheSwitchOffAndOpensItsScreens() {
        settings.setNameLocked(mapOf("a.one" to "a.one", "b.two" to "b.two"))
        val main = main()
        val flash = main.findViewById<View>(R.id.flash_image)
        // The prompt view is found by its class name suffix, and its private mPromptOptions is
        // read by reflection to show that the prompt points at flash_image.
        val promptView = allViews(main.window.decorView).first { it.javaClass.name.endsWith("\$PromptView") }
        val options = promptView.javaClass.getDeclaredField("mPromptOptions").apply { isAccessible = true }.get(promptView)
        assertEquals(flash, options.javaClass.getMethod("getTargetView").invoke(options))

        // The app's own package joins the two locked here, so the sheet's subtext ends in " 3",
        // two plus one.
        idleUntil { "com.elneTra" in settings.nameLocked }
        flash.performClick()
        idleUntil { sheet().findViewById<TextView>(R.id.subText).text.endsWith(" 3") }
        val sheet = sheet()
        val enable = sheet.findViewById<SwitchCompat>(R.id.enable_switch)
        // With the service off the switch cannot turn on; the click opens the accessibility
        // settings and shows the explanation toast instead.
        enable.performClick()
        assertFalse(enable.isChecked)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started(main).action)
        assertEquals(main.getString(R.string.select_stylish_text_font), toast())
        // Drains any intents still queued so the next started() call returns the one from the
        // following click.
        while (started(main) != null) { }
        click(sheet.window!!.decorView, R.id.select_to_enable)
        assertEquals(BubbleActiveAppsActivity::class.java.name, started(main).component!!.className)
        click(sheet.window!!.decorView, R.id.open_settings)
        assertEquals(SettingActivity::class.java.name, started(main).component!!.className)
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    @Test
    fun bubbleSheetWithTheServiceOnShowsItselfAndStoresTheSwitch() {
        // Writing both secure settings makes the system report this service as enabled, and with
        // it on the sheet shows itself at launch without a tap.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "com.elneTra/com.elneTra.service.MyAccessibilityService")
        main()
        val enable = sheet().findViewById<SwitchCompat>(R.id.enable_switch)
        assertTrue(enable.isChecked)
        // Turning the switch off is stored as isPopEnabled false.
        enable.performClick()
        assertFalse(enable.isChecked)
        assertFalse(settings.isPopEnabled)
    }

    @Test
    fun buyNowAsksBillingWhichWithNoStoreAnswersUnpaidSoTheBuyButtonAndAdsStay() {
        // Makes BillingClient's verbose messages loggable so ShadowLog records them; the test
        // counts each "unavailable" message as one billing answer.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE)
        fun billingAnswers() = ShadowLog.getLogsForTag("BillingClient").count { it.msg == "Billing service unavailable on device." }
        val main = main()
        // One answer comes at launch and a second from buy_now; since both say unavailable, no
        // purchase is stored, nothing starts, and the buy button and reward layout stay visible.
        assertEquals(1, billingAnswers())
        main.mainBInding.buyButton.performClick()
        click(sheet().window!!.decorView, R.id.buy_now)
        assertEquals(2, billingAnswers())
        assertFalse(settings.hasSku())
        assertNull(started(main))
        assertEquals(View.VISIBLE, main.mainBInding.buyButton.visibility)
        assertEquals(View.VISIBLE, main.mainBInding.rewardLayout.visibility)
    }

    @Test
    fun backBeforeTheRateThresholdGoesHomeAndAfterItOffersRateExitAndShare() {
        // Before the threshold, back starts the home screen directly.
        assertEquals(Intent.CATEGORY_HOME, main().also { it.onBackPressed() }.let { started(it).categories.single() })
        // With lastTimeRateDialog at 4, back shows a sheet instead; each pass presses back again
        // and checks the intent the chosen button starts: the store page, home, or a share
        // carrying share_string.
        settings.lastTimeRateDialog = 4
        val main = main()
        for ((button, check) in listOf<Pair<Int, (Intent) -> Unit>>(
            R.id.rateUs to { assertEquals("https://play.google.com/store/apps/details?id=com.elneTra", it.dataString) },
            R.id.exit to { assertEquals(Intent.CATEGORY_HOME, it.categories.single()) },
            R.id.more to { assertEquals(main.getString(R.string.share_string), it.getStringExtra(Intent.EXTRA_TEXT)) })) {
            main.onBackPressed()
            idleUntil { true }
            click(sheet().window!!.decorView, button)
            check(started(main))
        }
    }

    @Test
    fun bannersAreRequestedAndFailWithoutAPurchaseAndNotWithOne() {
        val main = main()
        openEditors(main)
        // Across main and the two editors three banner loads fail, so no ad view is added to the
        // container.
        assertEquals(3, ShadowLog.getLogsForTag("AdsRepository").count { it.msg.startsWith("Error Load Banner") })
        assertEquals(0, main.adContainerView.childCount)

        // Clears the log so that the purchased run counts only its own entries.
        ShadowLog.reset()
        // With a stored sku no banner is requested, adView is never set and the buy button is
        // gone.
        settings.setSku("test")
        val paid = main()
        openEditors(paid)
        assertTrue(ShadowLog.getLogsForTag("AdsRepository").isEmpty())
        assertNull(MainActivity::class.java.getDeclaredField("adView").apply { isAccessible = true }.get(paid))
        assertEquals(View.GONE, paid.mainBInding.buyButton.visibility)
    }

    private fun openEditors(main: MainActivity) {
        // Each editor's start helper records its intent from main, and that intent, with the
        // helper's extras, then builds the editor.
        CopyStyleActivity.start(main, false, "abc", "Bold")
        start(CopyStyleActivity::class.java, started(main))
        AddDecorativeStyleActivity.start(main)
        start(AddDecorativeStyleActivity::class.java, started(main))
    }

    @Test
    fun savingADecorationOfflineShowsTheOfflineToast() {
        // A null active network makes the app see itself offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // textData gives the editor a decoration to save, so Save reaches the offline check.
        val editor = start(AddDecorativeStyleActivity::class.java, Intent().putExtra("textData", "ab  ba"))
        click(editor.window.decorView, R.id.btnSave)
        assertEquals(editor.getString(R.string.buy_pro_version_to_style_offline), toast())
    }

    @Test
    fun noUpdateIsOfferedWithoutAStoreAndAnOfferedOneRunsTheUpdateFlowItsToastsAndSheet() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idleUntil { true }
        // With no store, the update check ends in an error logged by the update library, and no
        // flow, activity or dialog follows.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg.endsWith("onError(-9)") })
        assertNull(started(main))
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)

        val calls = ArrayList<String>()
        // Records each update flow start with its type and request code, and each completeUpdate,
        // while the fake does the rest.
        class Store : FakeAppUpdateManager(main) {
            override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, code: Int) =
                super.startUpdateFlowForResult(info, type, activity, code).also { calls.add("flow $type $code") }
            override fun completeUpdate() = super.completeUpdate().also { calls.add("complete") }
        }
        fun offer(store: Store) {
            // Swaps the fake into the private appUpdateManager field, then pauses and resumes the
            // activity so its update check runs again against it; the wait ends when a call is
            // recorded or a dialog shows.
            MainActivity::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(main, store)
            controller.pause().resume()
            idleUntil { calls.isNotEmpty() || ShadowDialog.getLatestDialog()?.isShowing == true }
        }
        // An available update starts the immediate flow with request code 3, and the activity's
        // result for that code picks the toast: OK gives the success message, cancelled gives the
        // failure one.
        offer(Store().apply { setUpdateAvailable(406) })
        assertEquals("flow ${AppUpdateType.IMMEDIATE} 3", calls.removeAt(0))
        shadowOf(main).callOnActivityResult(3, Activity.RESULT_OK, null)
        assertEquals(main.getString(R.string.app_update_sucsess), toast())
        shadowOf(main).callOnActivityResult(3, Activity.RESULT_CANCELED, null)
        assertEquals(main.getString(R.string.app_update_failed), toast())
        // The update results leave the purchase state untouched.
        assertFalse(settings.hasSku())

        // a flexible update downloaded earlier, as the store reports it once no newer one is offered
        val downloaded = Store().apply {
            // The fake is walked through a flexible update to the downloaded state, then told that
            // no newer update exists.
            setUpdateAvailable(406)
            startUpdateFlowForResult(appUpdateInfo.result, AppUpdateType.FLEXIBLE, main, 0)
            userAcceptsUpdate(); downloadStarts(); downloadCompletes(); setUpdateNotAvailable()
        }
        // The startUpdateFlowForResult call above was recorded too, so it is cleared to leave only
        // calls the activity makes.
        calls.clear()
        offer(downloaded)
        // For a downloaded update the activity shows a sheet, and update_now finishes the install
        // through completeUpdate.
        click(sheet().window!!.decorView, R.id.update_now)
        assertEquals(listOf("complete"), calls)
    }

    @Test
    fun theRewardExtraOpensTheSettingsAsRewarded() {
        // GET_REWARD on the launch intent makes MainActivity start SettingActivity at once with
        // isRewarded true.
        val main = main(Intent().putExtra("GET_REWARD", true))
        val settingsIntent = started(main)
        assertEquals(SettingActivity::class.java.name, settingsIntent.component!!.className)
        assertTrue(settingsIntent.getBooleanExtra("isRewarded", false))
    }
}
