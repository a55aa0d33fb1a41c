/*
 * Builds and runs a settings screen. It inflates the layout, binds each switch and text field to a
 * PreferenceStore value, and sends taps through one onClick dispatcher keyed by view id. Stored
 * values are loaded in onCreateView and loaded again in onResume, where the permission switches
 * are re-synced with system state. Non-pro users get an ad card: AdsRepository loads an
 * interstitial, the shared isPaused flag stops it showing in the background, and AdDismissCallback
 * credits points when it is dismissed. Choosing a theme either saves it and restarts MainActivity
 * in a new task, or opens a buy sheet for paid themes.
 */
package app.faq

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elneTra.R
import com.elneTra.adapters.ThemesAdapter
import com.elneTra.notification.AppUtility
import com.elneTra.pojos.ThemeColors
import com.elneTra.repository.ads_repository.AdsRepository
import com.elneTra.service.MyAccessibilityService
import com.elneTra.views.BubbleActiveAppsActivity
import com.elneTra.views.HelpActivity
import com.elneTra.views.MainActivity
import com.elneTra.views.SettingActivity

import app.styling.PreferenceStore
import app.text.TextToolkit
import app.logging.AppLogger

import net.dralavik.noticeboard.DisplayOptions
import net.dralavik.noticeboard.NoticeBoard
import net.dralavik.noticeboard.Source

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

/**
 * The fragment is its own click listener, so every view registered with setOnClickListener(this)
 * lands in the single onClick below, which branches on the view id.
 */
class SettingsFragment : Fragment(), View.OnClickListener {
    /**
     * Six of these switches mirror PreferenceStore flags and write them back on change. The
     * accessibility and overlay switches mirror system state and only open the matching system
     * screen.
     */
    private lateinit var bubbleEnableSwitch: SwitchCompat
    private lateinit var bubbleAccessibilitySwitch: SwitchCompat
    private lateinit var bubbleOverlaySwitch: SwitchCompat
    private lateinit var bubbleExpandSwitch: SwitchCompat
    private lateinit var bubbleLastUsedSwitch: SwitchCompat
    private lateinit var bubbleLastPanelSwitch: SwitchCompat
    private lateinit var bubbleRandomStyleSwitch: SwitchCompat
    private lateinit var bubbleOutSideSwitch: SwitchCompat
    private lateinit var overlayLayout: LinearLayout
    /**
     * All nullable views are assigned in onCreateView and dereferenced with !!, so any use before
     * the view exists, or after a failed lookup, throws.
     */
    private var timeoutInput: AppCompatEditText? = null
    private var delayInput: AppCompatEditText? = null
    private var pointsText: AppCompatTextView? = null
    private var closeLayout: LinearLayout? = null
    private var adCard: CardView? = null
    private var rateText: AppCompatTextView? = null
    private var shareText: AppCompatTextView? = null
    /**
     * Set first in onAttach, then replaced in onCreateView by the inflated view's context.
     */
    lateinit var fragmentContext: Context
    /**
     * Assigned only in onCreateView; the text watchers and onResume read it, which relies on
     * onCreateView having finished first.
     */
    lateinit var preferences: PreferenceStore
    /**
     * Read from the isRewarded argument; when true, the next onResume shows a one-time tap-target
     * prompt on the ad card.
     */
    private var rewarded = false
    private lateinit var checkUpdateView: TextView
    private lateinit var proText: AppCompatTextView
    /**
     * Public so that AdDismissCallback can clear it; it is handed back to AdsRepository on each
     * ad-card tap.
     */
    var interstitialAd: InterstitialAd? = null
    private lateinit var themeLayout: LinearLayout
    private var adCallback: FullScreenContentCallback? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.fragmentContext = context
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Ends the host activity with RESULT_OK and an empty intent; the caller's result
            // handling decides what follows.
            R.id.layoutClose -> {
                val returnIntent = Intent()
                activity!!.setResult(Activity.RESULT_OK, returnIntent)
                activity!!.finish()
            }

            // These three views forward to the theme layout's click, so they reach the R.id.theme
            // branch below and open the same picker.
            R.id.shareTheme, R.id.rateTheme, R.id.themesIcon -> themeLayout.performClick()
            R.id.appBubbles -> {
                // start active apps activity
                BubbleActiveAppsActivity.start(fragmentContext)
            }

            // The order of the checks matters: pro users only get the card hidden, offline users
            // get a toast, and only online non-pro users reach the ad request.
            R.id.adCard -> {
                //on pro
                if (PreferenceStore.getInstance(fragmentContext).hasSku()) {
                    adCard!!.visibility = View.GONE
                    return
                }
                //internet
                if (!AppUtility.instance.isNetworkAvailable(fragmentContext)) {
                    val text = fragmentContext.getString(R.string.pro_version_to_style_offline)
                    AppUtility.instance.showToast(fragmentContext, text)
                    return
                }
                val adsRepository = AdsRepository(fragmentContext)
                // The stored interstitialAd, which may be null, is passed in with the ad unit id;
                // the listener below decides what happens at each stage of loading.
                adsRepository.showInterstitial(fragmentContext.getString(R.string.ads_intertitial_elnetra), interstitialAd, object : AdsRepository.OnInterstitialAdsListener {
                    override fun onInit(interstitialAd: InterstitialAd?) {
                        // Keeps the loaded ad so the next tap reuses it, and attaches the callback
                        // that credits points on dismissal.
                        this@SettingsFragment.interstitialAd = interstitialAd
                        adCallback = AdDismissCallback(this@SettingsFragment)
                        interstitialAd?.fullScreenContentCallback = adCallback
                    }

                    override fun onLoaded() {
                        // isPaused lives in the companion object, so an ad that finishes loading
                        // after the screen went to the background is not shown; show also needs
                        // the host activity.
                        if (isPaused) return
                        if (interstitialAd == null) return
                        interstitialAd!!.show(activity!!)
                    }

                    override fun onFailure() {
                        // When loading fails, the user is still credited a flat 200 points, and
                        // the visible total is refreshed from the store right away.
                        PreferenceStore.getInstance(fragmentContext).counter = PreferenceStore.getInstance(fragmentContext).counter + 200
                        pointsText!!.text = preferences.counter.toString()
                    }

                    override fun onPro() {}
                    override fun onClicked() {}
                    override fun onClosed() {}
                })
            }

            R.id.rateText -> {
                // Opens the store page from TextToolkit.getStoreUrl with ACTION_VIEW, then shows a
                // toast asking for a rating.
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(TextToolkit.getStoreUrl()))
                fragmentContext.startActivity(rateIntent)
                AppUtility.instance.showToast(fragmentContext, fragmentContext.getString(R.string.rate_application_features))
            }

            R.id.shareText -> {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // A plain-text ACTION_SEND without a chooser, so the system decides which app
                // receives the share text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text))
                shareIntent.type = "text/plain"
                startActivity(shareIntent)
            }

            R.id.theme -> {
                val inflater = LayoutInflater.from(fragmentContext)
                // Inflated without a parent because the bottom sheet becomes its container through
                // setContentView.
                val mView = inflater.inflate(R.layout.themes_items_dialog, null)
                val mRecyclerView = mView.findViewById<RecyclerView>(R.id.recyclerview)
                val progressBar = mView.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE
                mRecyclerView.layoutManager = LinearLayoutManager(fragmentContext, RecyclerView.VERTICAL, false)
                val mBottomSheetDialog = BottomSheetDialog(fragmentContext, R.style.BottomSheetDialogTheme)
                mBottomSheetDialog.setContentView(mView)
                mBottomSheetDialog.show()
                val cancelText = mView.findViewById<AppCompatTextView>(R.id.cancel)
                cancelText?.setOnClickListener { mBottomSheetDialog.cancel() }
                // The theme list is built in place and synchronously, so the progress bar stays
                // hidden throughout.
                val themeLists = TextToolkit.buildThemeColors()
                progressBar.visibility = View.GONE
                mRecyclerView.adapter = ThemesAdapter(themeLists, fragmentContext, object : ThemesAdapter.OnClickLongPressListener {
                    override fun onClick(themeColors: ThemeColors) {
                        mBottomSheetDialog.cancel()
                        // Paid themes need the pro SKU. For example, a theme with isFree false
                        // chosen by a user without hasSku opens the buy sheet, while the same
                        // theme chosen by a pro user is saved.
                        if (!themeColors.isFree && !PreferenceStore.getInstance(fragmentContext).hasSku()) {
                            showBuyDialog()
                        } else {
                            // The theme name is saved before the restart so that MainActivity
                            // reads the new value when it is created.
                            PreferenceStore.getInstance(fragmentContext).setThemeName(themeColors.name)
                            val restartIntent = Intent(fragmentContext, MainActivity::class.java)
                            // MainActivity starts in a fresh task and the old back stack is
                            // dropped, which makes the new theme apply to every screen.
                            restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(restartIntent)
                            AppUtility.instance.applySlideInTransition(fragmentContext)
                            activity!!.finish()
                        }
                    }

                    override fun onLongPress(themeColors: ThemeColors) {}
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are bound first, then initial states are loaded, then listeners are attached, and
        // finally the ad card is configured for pro or non-pro users.
        val view = inflater.inflate(R.layout.settings_fragment, container, false)
        fragmentContext = view.context
        // The Mobile Ads SDK is started only for users without the pro SKU, since only they see
        // the ad card.
        if (!PreferenceStore.getInstance(fragmentContext).hasSku()) MobileAds.initialize(fragmentContext)
        bubbleEnableSwitch = view.findViewById(R.id.bubble_Enable_Switch_)
        bubbleOverlaySwitch = view.findViewById(R.id.bubble_overlay_Switch_)
        bubbleAccessibilitySwitch = view.findViewById(R.id.bubble_accesabilty_Switch_)
        bubbleExpandSwitch = view.findViewById(R.id.bubble_expand_switch)
        bubbleLastUsedSwitch = view.findViewById(R.id.bubble_last_used_Switch)
        bubbleLastPanelSwitch = view.findViewById(R.id.bubble_last_panel_Switch)
        bubbleRandomStyleSwitch = view.findViewById(R.id.bubble_random_style_switch)
        bubbleOutSideSwitch = view.findViewById(R.id.bubble_out_side_switch)
        overlayLayout = view.findViewById(R.id.overlayLayout)
        timeoutInput = view.findViewById(R.id.timeoutInput)
        delayInput = view.findViewById(R.id.delayInput)
        pointsText = view.findViewById(R.id.pointsText)
        closeLayout = view.findViewById(R.id.layoutClose)
        adCard = view.findViewById(R.id.adCard)
        rateText = view.findViewById(R.id.rateText)
        shareText = view.findViewById(R.id.shareText)
        checkUpdateView = view.findViewById(R.id.privacy_policy)
        proText = view.findViewById(R.id.proTv)
        themeLayout = view.findViewById(R.id.theme)
        closeLayout!!.setOnClickListener(this)
        themeLayout.setOnClickListener(this)
        view.findViewById<View>(R.id.shareTheme).setOnClickListener(this)
        view.findViewById<View>(R.id.rateTheme).setOnClickListener(this)
        view.findViewById<View>(R.id.themesIcon).setOnClickListener(this)
        view.findViewById<View>(R.id.appBubbles).setOnClickListener(this)
        adCard!!.setOnClickListener(this)
        rateText!!.setOnClickListener(this)
        shareText!!.setOnClickListener(this)
        // The view with id privacy_policy is bound as checkUpdateView and opens the store URL
        // through AppUtility.openUrl.
        checkUpdateView.setOnClickListener { AppUtility.instance.openUrl(fragmentContext, TextToolkit.getStoreUrl()) }
        // This switch reflects whether the service is enabled in system settings, not a stored
        // preference.
        bubbleAccessibilitySwitch.isChecked = AppUtility.instance.isAccessibilityServiceEnabled(fragmentContext)
        // Settings.canDrawOverlays exists from API 23; on older versions the overlay row is hidden
        // and its switch is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayLayout.visibility = View.VISIBLE
            bubbleOverlaySwitch.isChecked = Settings.canDrawOverlays(fragmentContext)
        } else {
            overlayLayout.visibility = View.GONE
        }
        preferences = PreferenceStore.getInstance(fragmentContext)
        bubbleEnableSwitch.isChecked = preferences.isPopEnabled
        bubbleExpandSwitch.isChecked = preferences.isBubbleExpend
        bubbleLastUsedSwitch.isChecked = preferences.isLastScreenLocation
        bubbleRandomStyleSwitch.isChecked = preferences.isRandomStyle
        bubbleLastPanelSwitch.isChecked = preferences.isLastPanel
        bubbleOutSideSwitch.isChecked = preferences.isBubbleOutSide
        // Listeners are attached only after the initial isChecked values above, so loading the
        // stored state does not write it back or trigger side effects.
        bubbleEnableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            preferences.setPopEnabled(isChecked)
            // Toggling in either direction removes the bubble views from the running accessibility
            // service, if the holder has one.
            if (MyAccessibilityService.holder.service != null) {
                MyAccessibilityService.holder.service!!.removeBubbleViews()
            }
        }
        bubbleExpandSwitch.setOnCheckedChangeListener { buttonView, isChecked -> preferences.setBubbleExpend(isChecked) }
        bubbleLastUsedSwitch.setOnCheckedChangeListener { buttonView, isChecked -> preferences.setLastScreenLocation(isChecked) }
        bubbleLastPanelSwitch.setOnCheckedChangeListener { buttonView, isChecked -> preferences.setLastPanel(isChecked) }
        bubbleRandomStyleSwitch.setOnCheckedChangeListener { buttonView, isChecked -> preferences.setRandomStyle(isChecked) }
        bubbleOutSideSwitch.setOnCheckedChangeListener { buttonView, isChecked -> preferences.setBubbleOutSide(isChecked) }
        bubbleAccessibilitySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            // onResume sets the switch to the system state, which needs no settings screen.
            if (isChecked == AppUtility.instance.isAccessibilityServiceEnabled(fragmentContext)) return@setOnCheckedChangeListener
            try {
                // Any failure to open the system screen, for example no activity handling the
                // action, is caught and only printed.
                startActivity(Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS))
                AppUtility.instance.showToast(fragmentContext, getString(R.string.select_stylish_text_font))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        bubbleOverlaySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            // As above: the switch set to the current permission by onResume opens nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isChecked != Settings.canDrawOverlays(fragmentContext)) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragmentContext.packageName))
                fragmentContext.startActivity(intent)
            }
        }
        // Each edit is checked and saved at once. Blank text or the word null stores the default
        // without touching the field. Otherwise the raw text is parsed without trimming: "12"
        // saves 12 and "-5" saves -5, but " 12" or "abc" throws, leaves value at 0 and falls into
        // the zero branch.
        timeoutInput!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                if (str.trim { it <= ' ' }.equals("", true)) {
                    preferences.setNameTimer(PreferenceStore.defaultTimer)
                    return
                }
                if (str.trim { it <= ' ' }.equals("null", true)) {
                    preferences.setNameTimer(PreferenceStore.defaultTimer)
                    return
                }
                var value = 0
                try {
                    value = str.toInt()
                } catch (ex: Exception) {
                }
                // A zero from parsing or typing resets to defaultTimer, shows a toast and rewrites
                // the field. setText re-enters this watcher with the default text, so the value is
                // saved by that nested call as well as by the line below.
                if (value == 0) {
                    value = PreferenceStore.defaultTimer
                    AppUtility.instance.showToast(fragmentContext, getString(R.string.timeout_zero))
                    timeoutInput!!.setText((value).toString())
                }
                preferences.setNameTimer(value)
            }
        })
        // Same checks as the timeout field, with setDefaultSpace and defaultSpace as the fallback,
        // but a zero or unparsable value is replaced silently, without a toast.
        delayInput!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                if (str.trim { it <= ' ' }.equals("", true)) {
                    preferences.setDefaultSpace(PreferenceStore.defaultSpace)
                    return
                }
                if (str.trim { it <= ' ' }.equals("null", true)) {
                    preferences.setDefaultSpace(PreferenceStore.defaultSpace)
                    return
                }
                var value = 0
                try {
                    value = str.toInt()
                } catch (ex: Exception) {
                }
                if (value == 0) {
                    value = PreferenceStore.defaultSpace
                    delayInput!!.setText((value).toString())
                }
                preferences.setDefaultSpace(value)
            }
        })
        // Pro users never see the ad card and get the load_all_text label instead.
        if (!PreferenceStore.getInstance(fragmentContext).hasSku()) adCard!!.visibility = View.VISIBLE else {
            proText.text = fragmentContext.getString(R.string.load_all_text)
            adCard!!.visibility = View.GONE
        }
        view.findViewById<View>(R.id.moreApps).setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleApps"))) }
        // arguments is a nullable Bundle; the key check keeps rewarded false when the caller did
        // not pass isRewarded.
        if (arguments != null) {
            if ((arguments as Bundle).containsKey("isRewarded")) {
                rewarded = (arguments as Bundle).getBoolean("isRewarded")
            }
        }
        view.findViewById<View>(R.id.changeLogLayout).setOnClickListener {
            try {
                // NoticeBoard shows changelog.json as a dialog; any exception from loading or
                // showing it is logged through AppLogger instead of propagating.
                NoticeBoard(this).pin {
                    displayIn(DisplayOptions.DIALOG)
                    source(Source.Json("changelog.json"))
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
        view.findViewById<View>(R.id.helpLayout).setOnClickListener { view1 -> HelpActivity.start(fragmentContext) }
        return view
    }

    override fun onPause() {
        // The flag is shared in the companion object, so with several instances it reflects
        // whichever one paused or resumed last.
        isPaused = true
        super.onPause()
    }

    override fun onResume() {
        isPaused = false
        super.onResume()
        // Setting the text fires the watchers above, which write the same values back; a stored
        // zero would be replaced by the default at this point.
        timeoutInput!!.setText(preferences.nameTimer.toString())
        delayInput!!.setText(preferences.space.toString())
        pointsText!!.text = preferences.counter.toString()
        // rewarded is cleared before the prompt is built, so the prompt appears on one resume
        // only; the cast needs the host activity to be a SettingActivity.
        if (rewarded) {
            rewarded = false
            MaterialTapTargetPrompt.Builder(fragmentContext as SettingActivity)
                .setTarget(adCard)
                .setPrimaryText(R.string.rewards_text)
                .setSecondaryText(R.string.rewards_sub_text)
                .setPromptStateChangeListener { prompt, state ->
                    if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        try {
                            rewarded = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                .show()
        }
        // Re-syncs both permission switches after returning from the system settings screens; their
        // listeners open nothing for the system state.
        bubbleAccessibilitySwitch.isChecked = AppUtility.instance.isAccessibilityServiceEnabled(fragmentContext)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayLayout.visibility = View.VISIBLE
            bubbleOverlaySwitch.isChecked = Settings.canDrawOverlays(fragmentContext)
        }
    }

    /**
     * Shows a sheet with cancel and buy buttons. Buy ends the host activity with RESULT_OK, the
     * same result the close button returns, and starts no purchase here.
     */
    fun showBuyDialog() {
        val mBottomSheetDialog = BottomSheetDialog(fragmentContext, R.style.BottomSheetDialogTheme)
        val layoutInflater = fragmentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = layoutInflater.inflate(R.layout.buy_dialog, null)
        val cancelButton = mView.findViewById<Button>(R.id.cancel)
        val buyButton = mView.findViewById<Button>(R.id.buy_now)
        mBottomSheetDialog.setContentView(mView)
        cancelButton.setOnClickListener { mBottomSheetDialog.dismiss() }
        buyButton.setOnClickListener {
            val returnIntent = Intent()
            activity!!.setResult(Activity.RESULT_OK, returnIntent)
            activity!!.finish()
            mBottomSheetDialog.dismiss()
        }
        mBottomSheetDialog.show()
    }

    /**
     * Nested rather than inner, so it reaches the fragment only through the explicit reference it
     * is given.
     */
    private class AdDismissCallback(private val fragment: SettingsFragment) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Clearing the ad makes the next ad-card tap pass null to AdsRepository. The counter
            // then grows by defaultCounter, so a stored 400 becomes 400 plus defaultCounter, the
            // display is refreshed and the card is hidden.
            fragment.interstitialAd = null
            PreferenceStore.getInstance(fragment.fragmentContext).counter = PreferenceStore.getInstance(fragment.fragmentContext).counter + PreferenceStore.defaultCounter
            fragment.pointsText!!.text = fragment.preferences.counter.toString()
            fragment.adCard!!.visibility = View.GONE
        }
    }

    /**
     * A companion-level flag that the ad listener reads; the private setter means only this class
     * can change it.
     */
    companion object {
        var isPaused = false
            private set
    }
}
