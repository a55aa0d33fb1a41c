/*
 * Runs the app's main screen: a five-page swipeable pager tied to a bottom navigation bar, a
 * settings sheet for the floating bubble, an ad-free purchase flow, in-app update checks and a
 * banner ad. onCreate builds the pages, reads any launch extras, subscribes to a messaging topic
 * and builds the billing client; onResume then re-checks updates, ads, the reward counter and the
 * accessibility state every time the screen returns. Purchase results all arrive in the one
 * listener built in initBillingClient, whether the flow was launched from querySkuDetails or found
 * by queryExistingPurchases. Sheet state lives in the dialog field. Coroutines that touch views
 * run in a main-thread scope that onDestroy cancels.
 */
package com.elneTra.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ToxicBakery.viewpager.transforms.DefaultTransformer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.notification.MyNotification
import com.elneTra.repository.ads_repository.AdsRepository
import com.elneTra.service.MyAccessibilityService

import app.binding.ActivityMainBinding
import app.logging.AppLogger
import app.text.TextToolkit
import app.emoji.StylesTabFragment
import app.emoji.TabbedFragment
import app.styling.PreferenceStore
import app.styling.TextDataManager
import app.stylish.ui.AppBaseActivity
import app.stylish.ui.DeviceAppsFragment
import app.stylish.ui.FancyTextGeneratorFragment
import app.stylish.ui.ElneTraFragment
import app.stylish.ui.ElneTraFragment2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

import java.util.ArrayList

/**
 * Extends AppBaseActivity, so every super.onBackPressed() call in this class runs the base
 * behaviour and skips the exit-dialog and go-home logic that this class's own onBackPressed adds.
 */
class MainActivity : AppBaseActivity() {

    /**
     * Assigned in onCreate before setupViewPager runs, and read later by the bottom navigation
     * listener to switch pages.
     */
    private lateinit var viewPager: ViewPager
    /**
     * Nullable, yet onResume dereferences it with !!, so it must be found in onCreate before the
     * first resume.
     */
    private var flashImage: AppCompatImageView? = null


    /**
     * Null until initBillingClient runs. querySkuDetails rebuilds the client when it finds this
     * still null.
     */
    private var billingClient: BillingClient? = null
    private lateinit var fragmentFancy: FancyTextGeneratorFragment
    private lateinit var decorative: ElneTraFragment
    private lateinit var numbers: ElneTraFragment2

    /**
     * Holds the one settings sheet that may be open. showSettingsDialog dismisses the old sheet
     * before replacing it, and onResume checks whether it is showing to decide whether to rebuild
     * it.
     */
    private var dialog: BottomSheetDialog? = null

    lateinit var mainBInding: ActivityMainBinding

    private var adView: AdView? = null
    lateinit var adContainerView: FrameLayout
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * The bottom navigation item checked last, so onPageSelected can uncheck exactly that item
     * before checking the new one.
     */
    private var selectedMenuItem: MenuItem? = null

    /**
     * The Job lets onDestroy cancel every coroutine started on this scope in one call. Main
     * dispatch lets those coroutines write to views directly.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Alias for this activity. Dialogs, preferences and toasts all take it as their context.
     */
    val activity: AppCompatActivity = this

    // Show settings dialog
    private fun showSettingsDialog() {
        // Dismissing the sheet that is already open keeps two sheets from stacking when this
        // method is called again, for example from onActivityResult or onResume.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

        val preferenceDataBase = PreferenceStore.getInstance(activity)
        dialog = BottomSheetDialog(activity, R.style.DialogTheme)

        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = layoutInflater.inflate(R.layout.layout_setting_sheet, null)

        val enable = customView.findViewById<SwitchCompat>(R.id.enable_switch)

        val selectbubble = customView.findViewById<LinearLayout>(R.id.select_to_enable)
        val settings = customView.findViewById<LinearLayout>(R.id.open_settings)
        val subText = customView.findViewById<TextView>(R.id.subText)

        customView.findViewById<View>(R.id.cancel_icon).setOnClickListener { dialog!!.dismiss() }
        dialog!!.setContentView(customView)

        // Fills the subtitle once the list of active apps is ready. With no apps it shows the
        // prompt string; with 3 apps it shows the active-on text followed by " 3". A failure is
        // only logged and leaves the layout's default text.
        scope.launch {
            try {
                val active = AppUtility.getPackageNames(activity)
                if (active.isEmpty()) {
                    subText.text = activity.getString(R.string.select_apps_to_enable_bubble)
                } else {
                    subText.text = activity.getString(R.string.active_on_bubble) + " " + active.size
                }
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }

        // The switch starts checked only when both the saved flag and the accessibility service
        // are on. In that case the flag is written back as true; otherwise the switch starts off
        // and the saved flag is left as it is.
        if (preferenceDataBase.isPopEnabled && AppUtility.isAccessibilityServiceEnabled(activity)) {
            enable.isChecked = true
            preferenceDataBase.setPopEnabled(true)
        } else {
            try {
                enable.isChecked = false
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
        // Turning the switch on while the accessibility service is off does not store anything. It
        // flips the switch back and sends the user to the system accessibility settings instead.
        enable.setOnCheckedChangeListener { _, isChecked ->
            if (!AppUtility.isAccessibilityServiceEnabled(activity)) {
                // Resetting the switch below calls this listener again, with nothing left to do.
                if (!isChecked) return@setOnCheckedChangeListener
                enable.isChecked = false
                try {
                    startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                    AppUtility.showToast(activity, getString(R.string.select_stylish_text_font))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // With the service running, any bubble views it shows are removed before the new
                // on or off flag is saved.
                if (MyAccessibilityService.instance != null) {
                    MyAccessibilityService.instance!!.removeBubbleViews()
                }
                preferenceDataBase.setPopEnabled(isChecked)
            }
        }


        // The app list screen returns through onActivityResult, which reopens this sheet on
        // RESULT_OK.
        selectbubble.setOnClickListener { BubbleActiveAppsActivity.startForResult(activity) }
        settings.setOnClickListener {
            SettingActivity.start(activity, false)

        }
        dialog!!.show()
    }

    // show buy ad free dialog
    fun showBuyDialog() {
        // A new sheet is built on every call. Nothing keeps a reference to it, so each one lives
        // only until it is dismissed.
        val alertDialog = BottomSheetDialog(activity, R.style.DialogTheme)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.layout_buy_sheet, null)

        val btnCancel = view.findViewById<Button>(R.id.cancel)
        val btnBuy = view.findViewById<Button>(R.id.buy_now)

        alertDialog.setContentView(view)

        btnCancel.setOnClickListener { alertDialog.dismiss() }
        // Starts the billing connection and product query first, then closes the sheet. The
        // purchase result arrives later in the listener built in initBillingClient.
        btnBuy.setOnClickListener {
            querySkuDetails()
            alertDialog.dismiss()
        }
        alertDialog.show()

    }

    // rate us dialog
    private fun showExitDialog() {
        // Offers three choices on leaving the app: rate it on the store page, leave to the home
        // screen, or share a text through the system chooser.
        val alertDialog = BottomSheetDialog(activity, R.style.DialogTheme)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.layout_exit_dialog, null)

        val btnRate = view.findViewById<Button>(R.id.rateUs)
        val btnExit = view.findViewById<Button>(R.id.exit)
        val btnShare = view.findViewById<Button>(R.id.more)

        alertDialog.setContentView(view)

        btnRate.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TextToolkit.getStoreUrl())))
            alertDialog.dismiss()
        }
        // Clears the shared text data before leaving to the home screen, so that data is rebuilt
        // the next time it is needed.
        btnExit.setOnClickListener {
            TextDataManager.clearInstance()
            alertDialog.dismiss()
            goHome()
        }
        btnShare.setOnClickListener {
            alertDialog.dismiss()
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_string))
            sendIntent.type = "text/plain"

            startActivity(sendIntent)
        }
        alertDialog.show()
    }

    /**
     * Sends the user to the launcher instead of finishing this activity, so the task stays alive
     * in the background.
     */
    private fun goHome() {
        try {
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(startMain)
        } catch (e: Exception) {
            // When no home activity can take the intent, falls back to the base class back
            // behaviour.
            super.onBackPressed()
        }

    }

    /**
     * The request codes come from the companion object and tell apart purchase retries, settings
     * or app-list returns, and update flows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestBillingCode) {
            // When the billing request returns OK, the product query and purchase flow run again.
            if (resultCode == RESULT_OK) {
                querySkuDetails()
            }
        } else if (requestCode == requestSettingsCode) {
            // RESULT_OK from the settings screen or the app list reopens the bubble sheet, so its
            // switch and app count are rebuilt from current state.
            if (resultCode == RESULT_OK) {
                showSettingsDialog()
            }
        } else if (requestCode == requestUpdateCode) {
            AppLogger.log("APP UPDATE: REQUEST_APP_UPDATE")
            // Any result other than RESULT_OK from the update flow, including the user cancelling,
            // shows the failure toast.
            if (resultCode == RESULT_OK) {
                AppUtility.showToast(activity, getString(R.string.app_update_sucsess))
            } else {
                AppUtility.showToast(activity, getString(R.string.app_update_failed))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * lastTimeRateDialog goes up by one on every onResume. Taking it modulo 10 gives the exit
     * sheet on five resumes out of ten: 17 gives 7, so the sheet shows, while 13 gives 3, so the
     * user goes straight home.
     */
    override fun onBackPressed() {
        val pref = PreferenceStore.getInstance(activity)

        if (pref.lastTimeRateDialog % 10 >= 5) {
            showExitDialog()
        } else {
            goHome()
        }
    }

    /**
     * The order matters here. The binding must be set before its toolbar and bottom navigation are
     * used, and the three page fragments must exist before setupViewPager adds them to the
     * adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBInding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        setSupportActionBar(mainBInding.toolbar)
        // The ads SDK is started only for users with no stored purchase marker.
        if (!PreferenceStore.getInstance(activity).hasSku())
            MobileAds.initialize(activity)
        fragmentFancy = FancyTextGeneratorFragment()
        decorative = ElneTraFragment()
        numbers = ElneTraFragment2()
        viewPager = findViewById(R.id.viewpager)
        flashImage = findViewById(R.id.flash_image)
        adContainerView = findViewById(R.id.ad_view_container)


        setupViewPager(viewPager)

        if (intent != null) {
            // A notification payload takes priority over the reward extra. A web URL wins over an
            // update notice, and both open after openUrl's three-second delay.
            if (intent.hasExtra("notification")) {
                val notification = intent.getParcelableExtra<MyNotification>("notification")
                if (notification != null && notification.webUrl != null && notification.webUrl!!.contains(
                        "http", false
                    )
                ) {
                    openUrl(activity, notification.webUrl!!)
                } else if (notification != null && notification.isAppUpdate != null && notification.isAppUpdate!!.isNotEmpty() && "4.0.5" != notification.isAppUpdate) {
                    // Reached only when the notice names a version other than the one compiled
                    // here. A notice of "4.0.6" opens the store page, while "4.0.5" does nothing.
                    openUrl(activity, TextToolkit.getStoreUrl())
                }


            } else if (intent.hasExtra("GET_REWARD")) {
                // Opens the settings screen with true, the same argument the reward banner passes
                // in onResume.
                SettingActivity.start(activity, true)
            }

        }

        // Runs off the main thread. It subscribes this install to one of two messaging topics,
        // chosen by whether the banner ad unit string equals the fixed id compared here. Any other
        // id selects the live topic.
        GlobalScope.launch(Dispatchers.IO) {
            if (activity.getString(R.string.banner_ad_unit_id).equals("ca-app-pub-3940256099942544/6300978111", ignoreCase = true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("ElneTra_Debug")
                    .addOnCompleteListener { task ->
                        val msg = if (task.isSuccessful) "Subs Done Debug" else "Sub Failed Debug"
                        Log.d(msg, " Stylish text")
                    }
            } else {

                FirebaseMessaging.getInstance().subscribeToTopic("ElneTra_Live")
                    .addOnCompleteListener { task ->
                        val msg = if (task.isSuccessful) "Subs Done Release" else "Subs Failed Release"
                        Log.d(msg, " Stylish text")
                    }
            }

            // Getting the analytics instance here sets it up early, off the main thread.
            FirebaseAnalytics.getInstance(activity)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The page index is used as the menu index, so the menu items must stay in the same
            // order as the pages. Before any page change, item 0 is taken as the checked item.
            override fun onPageSelected(position: Int) {
                if (selectedMenuItem != null) {
                    selectedMenuItem?.isChecked = false
                } else {
                    mainBInding.bottomNavigation.menu.getItem(0).isChecked = false
                }
                mainBInding.bottomNavigation.menu.getItem(position).isChecked = true
                selectedMenuItem = mainBInding.bottomNavigation.menu.getItem(position)
            }

            // Hides the keyboard on every scroll state change, so no keyboard stays open over a
            // page that is sliding away.
            override fun onPageScrollStateChanged(state: Int) {
                TextToolkit.hideKeyboard(viewPager)
            }
        })
        mainBInding.settingsBtn.setOnClickListener {

            SettingActivity.start(activity, false)
        }

        // Building the client here also starts the check for existing purchases, so a user who
        // already bought gets the stored marker without buying again.
        initBillingClient()

        if (!PreferenceStore.getInstance(activity).hasSku()) {
            mainBInding.buyButton.visibility = View.VISIBLE
        } else {
            mainBInding.buyButton.visibility = View.GONE
        }
        mainBInding.buyButton.setOnClickListener { showBuyDialog() }
        // Created here and again in onResume if it is ever null. Both the update check and
        // showUpdateDialog depend on it.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Shows the same version string that the notification check above compares against.
        mainBInding.versionText.text = activity.getString(R.string.app_version) + " (4.0.5)"
        mainBInding.versionText.setOnClickListener {
            AppUtility.openUrl(
                activity,
                "https://play.google.com/store/apps/developer?id=ExampleCreator"
            )
        }
    }

    /**
     * Cancelling the scope stops pending app-list lookups that would otherwise write to views
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        adView?.destroy()
        TextDataManager.clearInstance()
        try {
            // Cancelling a scope that was already cancelled, or throws for any other reason, is
            // only logged, so super.onDestroy always runs.
            scope.cancel()
        } catch (e: Exception) {
            AppLogger.error(e)
        }
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Counts every resume for the exit-sheet rotation in onBackPressed.
        PreferenceStore.getInstance(activity).lastTimeRateDialog = (
            PreferenceStore.getInstance(activity).lastTimeRateDialog + 1
        )
        adView?.resume()
        if (appUpdateManager != null) {
            AppLogger.log("App update manager not null")
            // Runs each time the screen returns. An update that was already started is resumed as
            // an immediate update, and one that is fully downloaded brings up the install sheet.
            // For a new update, an immediate flow is started when that type is allowed; when only
            // a flexible update is allowed, nothing starts and the choice is only logged.
            appUpdateManager!!.getAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
                AppLogger.log("APP UPDATE :App update manager success")
                if (appUpdateInfo != null) {
                    if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                    ) {
                        // If an in-app update is already running, resume the update.
                        AppLogger.log("APP UPDATE :DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
                        startUpdateFlow(appUpdateInfo, requestUpdateCode)
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        AppLogger.log("APP UPDATE :DOWNLOADED")
                        showUpdateDialog()
                    } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        AppLogger.log("APP UPDATE :UPDATE_AVAILABLE")
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            AppLogger.log("APP UPDATE :IMMEDIATE")
                            startUpdateFlow(appUpdateInfo, requestUpdateCode)
                        } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            AppLogger.log("APP UPDATE :Flexible")
                        }
                    } else {
                        AppLogger.log("APP UPDATE :NOT Available")
                    }
                } else {
                    AppLogger.log("APP UPDATE :App update Info null")
                }
            }
        } else {
            AppLogger.log("App update manager is null")
            // On this pass the manager is only created, and no update check runs until the next
            // resume.
            appUpdateManager = AppUpdateManagerFactory.create(activity)
        }
        // The adView == null test means the banner is created and loaded once for the life of the
        // activity. Later resumes only resume that same view.
        if (TextToolkit.shouldShowAds(activity) && adView == null) {
            adView = AdView(activity)
            adContainerView.visibility = View.VISIBLE
            val adsRepository =
                AdsRepository(activity)
            adsRepository.loadBanner(
                activity,
                windowManager.getDefaultDisplay(),
                activity.getString(R.string.banner_ad_unit_id),
                adView!!,
                adContainerView
            )
        }
        val preferenceDataBase = PreferenceStore.getInstance(activity)
        // Users with a purchase marker never see the reward banner. Everyone else sees the saved
        // timer value and can open the settings screen from it.
        if (preferenceDataBase.hasSku()) {
            mainBInding.rewardLayout.visibility = View.GONE
        } else {
            mainBInding.rewardLayout.visibility = View.VISIBLE
            mainBInding.rewardText.text = "" + preferenceDataBase.nameTimer
            mainBInding.rewardLayout.setOnClickListener { SettingActivity.start(activity, true) }
        }

        // Cleared on every resume so that a flash left over from an earlier resume stops before
        // the state is checked again.
        flashImage!!.clearAnimation()


        if (preferenceDataBase.isPopEnabled && AppUtility.isAccessibilityServiceEnabled(activity)) {
            flashImage!!.clearAnimation()
        } else {
            try {
                // The flash plays 10 times at 1000 ms each and draws the eye to the bubble button
                // while the bubble is not fully enabled.
                YoYo.with(Techniques.Flash).duration(1000).repeat(10).repeatMode(ValueAnimator.RESTART).playOn(
                    flashImage
                )
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }

        flashImage!!.setOnClickListener { showSettingsDialog() }

        // Without the accessibility service, a guide prompt may be shown. With the service on, the
        // flow instead leads to the settings sheet when no apps have been picked yet.
        if (!AppUtility.isAccessibilityServiceEnabled(activity)) {
            if (preferenceDataBase.isLastPanel) {
                // Loads the device app list in the background so the app picker has it ready.
                GlobalScope.launch {
                    DeviceAppsFragment.loadApps(activity, true)
                }
                adContainerView.visibility = View.GONE
                // The ad container stays hidden while the tap-target prompt is on screen, and
                // becomes visible again only after the focal area is pressed and the settings
                // screen opens.
                MaterialTapTargetPrompt.Builder(this@MainActivity)
                    .setTarget(flashImage)
                    .setPrimaryText(getString(R.string.select_apps_gide))
                    .setSecondaryText(R.string.select_apps_gide_des)
                    .setPromptStateChangeListener { _, state ->
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {

                            try {
                                startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                                AppUtility.showToast(activity, getString(R.string.select_stylish_text_font))
                                adContainerView.visibility = View.VISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                        }
                        // Runs on every state change of the prompt, including dismissal, not only
                        // on a press.
                        PreferenceStore.getInstance(activity).setNameIsFirst(false)
                    }
                    .show()


            }


        } else {
            // Here the service is already on. If the saved panel flag is set, the bubble flag is
            // turned on without asking the user.
            if (preferenceDataBase.isLastPanel) {
                preferenceDataBase.setPopEnabled(true)

            }
            PreferenceStore.getInstance(activity).setNameIsFirst(false)
            showSettingsIfNoActiveApps()
            if (dialog == null) {
                showSettingsIfNoActiveApps()
            } else {
                // A sheet that is already open is rebuilt, so its count and switch show the state
                // after the user returns from other screens.
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                    showSettingsDialog()
                } else {
                    showSettingsIfNoActiveApps()
                }

            }

        }
    }

    /**
     * Looks up the active apps on the main-thread scope and opens the settings sheet only when
     * that list is empty. Errors during the lookup are logged and no sheet opens.
     */
    fun showSettingsIfNoActiveApps() {
        scope.launch {
            try {
                val active = AppUtility.getPackageNames(activity)
                if (active.isEmpty())
                    showSettingsDialog()
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }


    /**
     * Registers one listener that handles every purchase result and stores the outcome as a marker
     * in preferences. Some results also relaunch this activity.
     */
    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener { billingResult, list ->
                    AppLogger.debug("In App Purchase $billingResult $list", MainActivity::class.java)
                    val responseCode = billingResult.responseCode
                    // A successful purchase stores the marker, relaunches this activity on a
                    // cleared task so onCreate reads the new state, and then closes the current
                    // instance through the base back behaviour.
                    if (responseCode == BillingResponseCode.OK && list != null) {
                        AppUtility.showToast(activity, "Purchase Success.Enjoy")
                        PreferenceStore.getInstance(activity).setSku("ValidUser")
                        restartApp()
                        super.onBackPressed()
                        AppUtility.applySlideInTransition(activity)
                    } else {
                        // Cancel and unavailable results clear the stored marker. ERROR,
                        // disconnection, unsupported and timeout results only show a toast and
                        // keep whatever is stored.
                        when (responseCode) {
                            BillingResponseCode.USER_CANCELED -> {
                                PreferenceStore.getInstance(activity).setSku(null)
                                AppUtility.showToast(activity, "Payment cancelled")
                            }
                            BillingResponseCode.SERVICE_UNAVAILABLE -> {
                                PreferenceStore.getInstance(activity).setSku(null)
                                AppUtility.showToast(activity, "Payment Service not available")
                            }
                            BillingResponseCode.BILLING_UNAVAILABLE -> {
                                PreferenceStore.getInstance(activity).setSku(null)
                                AppUtility.showToast(activity, "Billing service not available")
                            }
                            BillingResponseCode.ITEM_UNAVAILABLE -> {
                                AppUtility.showToast(activity, "Item not available")
                                PreferenceStore.getInstance(activity).setSku(null)
                            }
                            BillingResponseCode.ERROR -> {
                                AppUtility.showToast(activity, "Error in payment")
                            }
                            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                AppUtility.showToast(activity, "You have already purchased.Enjoy")
                                // An owned item counts as purchased. It stores a marker and
                                // relaunches this activity just as the success branch does.
                                PreferenceStore.getInstance(activity).setSku("7")
                                restartApp()
                                super.onBackPressed()
                                AppUtility.applySlideInTransition(activity)
                            }
                            BillingResponseCode.ITEM_NOT_OWNED -> {
                                AppUtility.showToast(activity, "Purchase this item now.")
                                PreferenceStore.getInstance(activity).setSku(null)
                                // Clears the marker and still relaunches this activity, so the buy
                                // button and ads reappear.
                                restartApp()
                                super.onBackPressed()
                                AppUtility.applySlideInTransition(activity)
                            }
                            BillingResponseCode.SERVICE_DISCONNECTED -> {
                                AppUtility.showToast(activity, "Service Disconnected Try Again.")
                            }
                            BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                                AppUtility.showToast(activity, "Sorry ! Payment Feature not Supported.")
                            }
                            BillingResponseCode.SERVICE_TIMEOUT -> {
                                AppUtility.showToast(activity, "Sorry ! Payment Timeout.")
                            }
                            else -> {
                                PreferenceStore.getInstance(activity).setSku(null)
                                AppUtility.showToast(
                                    activity,
                                    "Error in payment! Please Try later after some time."
                                )

                            }
                        }
                    }
                }.build()

        // Called right after the client is built, so the connection is set up and existing
        // purchases are restored on every launch.
        queryExistingPurchases()
    }

    /**
     * Connects and, once setup reports OK, reads the in-app purchases already on record. A failed
     * setup returns early and changes nothing.
     */
    private fun queryExistingPurchases() {
        billingClient?.let { clientToUse ->
            clientToUse.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {

                }

                override fun onBillingSetupFinished(requestCode: BillingResult) {
                    if (requestCode.responseCode != BillingResponseCode.OK) return
                    // This call is synchronous and runs inside the setup callback.
                    val purchaseResult =
                        billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
                    if (purchaseResult.purchasesList != null) {
                        val responseCode = purchaseResult.responseCode
                        // The same overall response code is switched on for each purchase, so
                        // every pass writes the same marker. An empty list means nothing is
                        // written at all and the stored marker stays as it was.
                        for (purchase in purchaseResult.purchasesList!!) {

                            try {
                                AppLogger.debug("In App Purchase $responseCode $purchase", MainActivity::class.java)
                                when (responseCode) {
                                    BillingResponseCode.SERVICE_TIMEOUT,
                                    BillingResponseCode.FEATURE_NOT_SUPPORTED,
                                    BillingResponseCode.SERVICE_DISCONNECTED,
                                    BillingResponseCode.SERVICE_UNAVAILABLE,
                                    BillingResponseCode.BILLING_UNAVAILABLE -> {
                                    }
                                    BillingResponseCode.OK -> {
                                        AppLogger.info(
                                            "You have  purchased.Enjoy",
                                            MainActivity::class.java
                                        )
                                        PreferenceStore.getInstance(activity)
                                            .setSku("ValidUser")
                                    }
                                    BillingResponseCode.USER_CANCELED -> {
                                        AppLogger.info("USER_CANCELED", MainActivity::class.java)
                                        PreferenceStore.getInstance(activity)
                                            .setSku(null)
                                    }
                                    BillingResponseCode.ITEM_UNAVAILABLE -> {
                                        PreferenceStore.getInstance(activity)
                                            .setSku(null)
                                        AppLogger.info(
                                            "ITEM_UNAVAILABLE",
                                            MainActivity::class.java
                                        )

                                    }
                                    BillingResponseCode.ERROR -> {
                                        PreferenceStore.getInstance(activity)
                                            .setSku(null)
                                        AppUtility.showToast(activity, "Error in payment")

                                    }
                                    // An owned item also stores a purchase marker, which differs
                                    // in case from the one used for OK.
                                    BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                        AppLogger.info(
                                            "You have already purchased.Enjoy",
                                            MainActivity::class.java
                                        )
                                        PreferenceStore.getInstance(activity)
                                            .setSku("validUser")
                                    }
                                    BillingResponseCode.ITEM_NOT_OWNED -> {
                                        PreferenceStore.getInstance(activity)
                                            .setSku(null)
                                    }
                                    else -> {
                                        PreferenceStore.getInstance(activity)
                                            .setSku(null)
                                    }
                                }
                            } catch (e: Exception) {
                                AppLogger.error(e)
                            }
                        }
                    }


                }
            })
        }
    }

    fun getAppUpdateManager(): AppUpdateManager? = appUpdateManager

    fun getBillingClient(): BillingClient? = billingClient


    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK removes every activity in the task before
     * the new instance starts, so no screen keeps the old purchase state.
     */
    fun restartApp() {
        val restartIntent = Intent(activity, MainActivity::class.java)
        restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(restartIntent)
    }

    /**
     * Always asks for an immediate update, whatever type the caller checked. The result returns to
     * onActivityResult under the given request code. With no manager this does nothing, and a
     * throw is only logged.
     */
    fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, requestCode: Int) {
        try {
            if (appUpdateManager != null) {
                appUpdateManager!!.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    requestCode
                )
                AppLogger.log("APP UPDATE: APP UPDATE STARTED")
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /**
     * Holds the pages in the order they are added; that index is both the page position and the
     * bottom menu index. Only the visible page is resumed, and its neighbours stay started.
     */
    inner class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
            fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        /**
         * Kept in step with titles by addFragment, so one position gives a page and its title.
         */
        private val fragments: ArrayList<Fragment> = ArrayList()
        private val titles: ArrayList<String> = ArrayList()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }

    /**
     * The add order fixes the positions: fancy 0, decorative 1, numbers 2, styles 3, repeater 4.
     * The navigation ids below map to those same numbers.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = MainPagerAdapter(supportFragmentManager)
        adapter.addFragment(fragmentFancy, getString(R.string.fancy_text))
        adapter.addFragment(decorative, getString(R.string.decorative_text))
        adapter.addFragment(numbers, getString(R.string.numbers))
        adapter.addFragment(
            StylesTabFragment(),
            getString(R.string.text)
        )
        adapter.addFragment(
            TabbedFragment(),
            getString(R.string.text_repeater)
        )
        viewPager.adapter = adapter
        viewPager.setPageTransformer(true, DefaultTransformer())
        // Each branch returns false, so the bar does not mark the tapped item itself. The check
        // mark is set in onPageSelected once the pager moves to the new page.
        mainBInding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val itemId = item.itemId
            if (itemId == R.id.action_fancy) {
                viewPager.currentItem = 0
                return@setOnNavigationItemSelectedListener false
            }
            if (itemId == R.id.action_styles) {
                viewPager.currentItem = 3
                return@setOnNavigationItemSelectedListener false
            }
            if (itemId == R.id.nav_decorative) {
                viewPager.currentItem = 1
                return@setOnNavigationItemSelectedListener false
            }
            if (itemId == R.id.action_special) {
                viewPager.currentItem = 4
                return@setOnNavigationItemSelectedListener false
            }
            if (itemId == R.id.action_numbers) {
                viewPager.currentItem = 2
                return@setOnNavigationItemSelectedListener false
            }
            false
        }
    }

    /**
     * Connects, asks the store for the one product id, and launches the purchase flow for each
     * detail returned. The outcome arrives in the listener from initBillingClient.
     */
    fun querySkuDetails() {
        // startConnection returns Unit, so the whole expression is null only when the client
        // itself is null. In that case the client is built instead of queried.
        if (billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    if (responseCode == BillingResponseCode.OK) {
                        AppLogger.debug("In App Connected ", MainActivity::class.java)
                        val skuList: ArrayList<String> = ArrayList<String>()
                        skuList.add("stylish_36.")
                        val params =
                            SkuDetailsParams.newBuilder()
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                        billingClient!!.querySkuDetailsAsync(params.build()) { billingResult1: BillingResult, skuDetailsList: List<SkuDetails>? ->
                            AppLogger.debug("In App Connected Result", MainActivity::class.java)
                            if (billingResult1.responseCode == BillingResponseCode.OK && skuDetailsList != null) {
                                // One purchase flow is launched for each product returned. With a
                                // single requested id that is at most one flow; an empty list
                                // launches none.
                                for (skuDetails in skuDetailsList) {
                                    val sku = "" + skuDetails.sku
                                    val price = skuDetails.price
                                    "stylish_36.".equals(sku, ignoreCase = true)
                                    AppLogger.debug("In App product Sku $sku", MainActivity::class.java)
                                    AppLogger.debug("In App product price $price", MainActivity::class.java)
                                    val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                                    billingClient!!.launchBillingFlow(activity, billingFlowParams)
                                }
                            }
                        }
                    }
                }

                // A dropped connection ends this attempt. The user must tap buy again to retry.
                override fun onBillingServiceDisconnected() {
                    AppLogger.debug("In App DisConnected ", MainActivity::class.java)
                    AppUtility.showToast(activity, "Service Disconnected !Please try again !")
                }
            }) == null) {
            initBillingClient()
        }
    }

    /**
     * Shown only after an update has finished downloading.
     */
    fun showUpdateDialog() {
        val alertDialog = BottomSheetDialog(activity, R.style.DialogTheme)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.layout_update_sheet, null)


        val btnUpdateNow = view.findViewById<Button>(R.id.update_now)

        alertDialog.setContentView(view)


        btnUpdateNow.setOnClickListener {
            if (getAppUpdateManager() != null) {
                // Asks the update manager to install the downloaded update. The sheet closes
                // whether or not a manager exists.
                getAppUpdateManager()!!.completeUpdate()
            }
            alertDialog.dismiss()
        }


        alertDialog.show()

    }

    /**
     * Holds the request codes and the flags that other screens read and write through these
     * accessors.
     */
    companion object {
        /**
         * Values 1, 2 and 3 keep the billing, settings and update results apart in
         * onActivityResult.
         */
        private var requestBillingCode = 1
        private var requestSettingsCode = 2
        private var requestUpdateCode = 3
        fun getSettingsRequestCode(): Int {
            return requestSettingsCode
        }

        fun getBillingRequestCode(): Int {
            return requestBillingCode
        }

        // The app list answers RESULT_OK as settings do, so the bubble sheet comes back with its
        // count of active apps.
        val bubbleRequestCode: Int
            get() = requestSettingsCode


        /**
         * A process-wide flag read and written through the two accessors below. Nothing in this
         * class reads it.
         */
        private var promptShown = false
        fun isPromptShown(): Boolean {
            return promptShown
        }

        fun setPromptShown(promptShown: Boolean) {
            Companion.promptShown = promptShown
        }

        fun ignoreFlag(promptShownFlag: Boolean) {
        }

        // Set when an editor screen shows, since its changes may touch the lists; the style pages
        // reload their lists when they come back and clear it.
        private var refreshRequired = false
        fun isRefreshRequired(): Boolean {
            return refreshRequired
        }

        fun setRefreshRequired(refreshRequired: Boolean) {
            Companion.refreshRequired = refreshRequired
        }

        // Waits three seconds off the main thread, then opens the link on the main thread
        fun openUrl(context: Context, url: String) {
            // Runs in the global scope, so the delay and the launch continue even if the caller
            // has been destroyed in the meantime.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    Thread.sleep(3000)
                    launch(Dispatchers.Main) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        AppUtility.applySlideInTransition(context)
                    }
                }
            }
        }
    }

}
