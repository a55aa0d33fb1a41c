/*
 * Lets the user type text and builds a decorative style from it: the trimmed text, two spaces,
 * then the same text reversed. A tabbed fragment adds snippets at the cursor, at the start or at
 * the end of the input. Saving goes through a confirmation dialog; users without an sku who have
 * network first get an interstitial ad, and the dialog opens after the ad is dismissed or fails.
 * When started with a "textData" extra, the screen restores that style, and saving first deletes
 * the old style and then saves the new one. A banner ad is created on resume when there is
 * network, and it is paused and destroyed with the activity.
 */
package com.elneTra.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.repository.ads_repository.AdsRepository
import app.binding.ActivityAddDecorativeStyleBinding
import app.logging.AppLogger
import app.styling.PreferenceStore
import app.stylish.ui.AppBaseActivity
import app.stylish.ui.TabbedTextFragment
import app.stylish.viewmodel.TextEditViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * onClick handles three view ids: a one-character backspace, back, and save.
 */
class AddDecorativeStyleActivity : AppBaseActivity(), View.OnClickListener {

    private lateinit var mBinding: ActivityAddDecorativeStyleBinding
    private lateinit var viewModel: TextEditViewModel
    /**
     * Set in the onInit callback from AdsRepository and cleared when the ad is dismissed, so null
     * means no interstitial is held.
     */
    private var interstitialAd: InterstitialAd? = null
    private var adCallback: FullScreenContentCallback? = null
    val context: Context = this
    private var adView: AdView? = null
    /**
     * Set true once an interstitial is shown and never reset here, so later saves in the same
     * screen open the dialog without another ad.
     */
    var adShowing: Boolean = false
    /**
     * Holds the style passed in through "textData"; while it is empty, save runs the
     * duplicate-name check instead of replacing an old style.
     */
    private var initialText: String = ""


    /**
     * Returning false reports the long click as not consumed.
     */
    private fun clearTextOnLongClick(view: View): Boolean {
        mBinding.inputText.setText("")
        return false
    }

    private fun showAdFragment() {
        // Runs on the main dispatcher because it creates a fragment and touches views.
        GlobalScope.launch(Dispatchers.Main) {

            val fragment = TabbedTextFragment()
            fragment.setSelectListener(object : AppUtility.OnTextLeftRightSelectListener {

                override fun onSelect(position: Int, text: String) {
                    // A negative position inserts at the cursor, 0 puts the snippet before the
                    // input, and a positive position puts it after; with input "bc" and snippet
                    // "a", 0 gives "abc" and 1 gives "bca".
                    if (position < 0) {//at cursor
                        try {
                            // If inserting at selectionStart throws, the catch logs the exception
                            // and appends the snippet to the end instead.
                            mBinding.inputText.text.insert(mBinding.inputText.selectionStart, text)
                        } catch (e: Exception) {
                            AppLogger.logException(e)
                            mBinding.inputText.setText("${mBinding.inputText.text}$text")//error
                        }
                    } else if (position == 0) {//left
                        mBinding.inputText.setText("${text}${mBinding.inputText.text}")
                    } else {//right
                        mBinding.inputText.setText("${mBinding.inputText.text}$text")
                    }
                }

                // Each call stores both positions through PreferenceStore.
                override fun savePositionOfItem(position: Int, viewPagerPosition: Int) {
                    PreferenceStore.getInstance(context).setEmojiItemPosition(position)
                    PreferenceStore.getInstance(context)
                        .setViewPagerPositionEmoji(viewPagerPosition)
                }

                override fun onRemoveClick() {

                }
            })

            // Adds the fragment into the tabLayol container.
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.tabLayol, fragment)
            transaction.commit()
        }
    }

    /**
     * finishOnCancel is true only from the back button, so Cancel closes the screen there; the
     * save paths pass false, so Cancel only closes the dialog.
     */
    private fun showSaveDialog(finishOnCancel: Boolean) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_add_decorator, null)
        val builder = AlertDialog.Builder(context)
        val saveDialog = builder.create()
        saveDialog.setView(view)
        val txtFileName: EditText = view.findViewById(R.id.nameEt)
        val btnsave: Button = view.findViewById(R.id.btnsave)
        val btnCancel: Button = view.findViewById(R.id.cancel)
        // The name field is hidden; the style text itself serves as the name for checkNameExists,
        // deleteStyle and saveStyle.
        txtFileName.visibility = View.GONE
        btnsave.setOnClickListener { onSaveClicked(btnsave, saveDialog) }
        btnCancel.setOnClickListener { onCancelClicked(saveDialog, finishOnCancel) }
        saveDialog.show()
    }

    private fun onSaveClicked(saveButton: Button, dialog: AlertDialog) {
        // Blocks repeated taps while the coroutine runs; the button is enabled again only on a
        // duplicate, because a successful save finishes the activity.
        saveButton.isClickable = false
        GlobalScope.launch(Dispatchers.Main) {
            val text: String = mBinding.resultText.text.toString()
            var isNameExist: Boolean = viewModel.checkNameExists(text)

            // an opened style is replaced without the duplicate check; its delete ends before the
            // save below resets the manager's pending work
            if (initialText.isNotEmpty()) {
                viewModel.deleteStyle(initialText).join()
                isNameExist = false
            } else if (isNameExist) {
                AppUtility.showToast(context, getString(R.string.style_already_saved))
                saveButton.isClickable = true
            }
            // A fresh style whose name already exists stops here with the toast; a new name, or
            // any opened style, is saved and the screen closes.
            if (!isNameExist) {
                viewModel.saveStyle(mBinding.resultText.text.toString())
                dialog.dismiss()
                finish()
                AppUtility.applySlideOutTransition(context)
            }
        }
    }

    private fun onCancelClicked(dialog: AlertDialog, finishOnCancel: Boolean) {
        dialog.dismiss()
        if (finishOnCancel) {
            finish()
            AppUtility.applySlideOutTransition(context)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppUtility.applySlideOutTransition(this)
    }

    override fun onClick(v: View) {
        when {
            R.id.gif_f_fb_btnBack == v.id -> {
                try {
                    val editable = mBinding.inputText.text
                    val selectedPosition: Int = mBinding.inputText.selectionEnd
                    // Works like backspace and removes the character before the cursor: "abc" with
                    // the cursor at 3 calls delete(2, 3) and leaves "ab". At position 0 nothing is
                    // deleted.
                    if (selectedPosition > 0 && editable != null) editable.delete(
                        selectedPosition - 1,
                        selectedPosition
                    )
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }

            R.id.btnBack == v.id -> {
                // If the result is blank, the screen exits at once. Otherwise the dialog opens
                // with finishOnCancel = true, so Cancel also closes the screen.
                if (mBinding.resultText.text.toString().trim { it <= ' ' }.isEmpty()) {
                    super.onBackPressed()
                    AppUtility.applySlideOutTransition(context)
                } else {
                    showSaveDialog(true)
                }
            }

            R.id.btnSave == v.id -> {
                if (mBinding.resultText.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    // Users with an sku go straight to the dialog; the others need network,
                    // because without it they only get a toast.
                    if (PreferenceStore.getInstance(context).hasSku()) {
                        showSaveDialog(false)
                    } else if (!AppUtility.isNetworkAvailable(context)) {
                        AppUtility.showToast(
                            context,
                            context.getString(2131820625)
                        )
                    } else {
                        if (adShowing) {
                            showSaveDialog(false)
                        } else {
                            // Passes the current interstitialAd, which may be null. onFailure and
                            // onPro open the dialog directly, while a shown ad opens it only when
                            // the ad is dismissed.
                            AdsRepository(context).showInterstitial(context.getString(2131820586), interstitialAd, object : AdsRepository.OnInterstitialAdsListener {
                                    override fun onLoaded() {
                                        // Only shows the ad if onInit has stored one; otherwise
                                        // nothing happens in this callback.
                                        if (interstitialAd != null) {
                                            adShowing = true
                                            interstitialAd!!.show(this@AddDecorativeStyleActivity)
                                        }
                                    }

                                    override fun onFailure() {
                                        showSaveDialog(false)
                                    }

                                    override fun onInit(interstitialAd: InterstitialAd?) {
                                        this@AddDecorativeStyleActivity.interstitialAd =
                                            interstitialAd
                                        // On dismissal the stored ad is dropped, the counter is
                                        // increased by PreferenceStore.defaultLimit, and the save
                                        // dialog opens.
                                        adCallback = object : FullScreenContentCallback() {
                                            override fun onAdDismissedFullScreenContent() {
                                                this@AddDecorativeStyleActivity.interstitialAd =
                                                    null
                                                AppUtility.addToCounter(
                                                    context,
                                                    PreferenceStore.defaultLimit
                                                )
                                                showSaveDialog(false)
                                            }
                                        }
                                        interstitialAd?.fullScreenContentCallback = adCallback
                                    }

                                    override fun onClicked() {

                                    }

                                    override fun onPro() {
                                        showSaveDialog(false)
                                    }

                                    override fun onClosed() {

                                    }
                                })
                        }
                    }
                } else {
                    AppUtility.showToast(context, getString(R.string.please_make_some_style_before_save))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Mobile Ads SDK is started only for users without an sku.
        if (!PreferenceStore.getInstance(context).hasSku()) {
            MobileAds.initialize(context)
        }
        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_add_decorative_style
        )
        viewModel = ViewModelProvider(this)[TextEditViewModel::class.java]
        // The repository must be set up here, before any save or delete reaches the view model.
        viewModel.initRepository(this)


        mBinding.deleteButton.setOnLongClickListener { view: View ->
            clearTextOnLongClick(view)
        }

        showAdFragment()
        // Starts with an empty result; the watcher below is attached after this, so this setText
        // does not trigger it.
        mBinding.resultText.setText("")
        mBinding.inputText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Trims characters up to and including space at both ends: "  abc " becomes "abc",
                // and the result shows "abc  cba". Input that is blank after trimming clears the
                // result.
                val text: String = s.toString().trim { it <= ' ' }
                if (text.isNotEmpty()) {
                    // the style is the text followed by its mirror image
                    val reverse = StringBuilder(text).reverse()
                    mBinding.resultText.setText(
                        String.format(
                            Locale.ENGLISH,
                            "%s  %s",
                            text,
                            reverse
                        )
                    )
                } else {
                    mBinding.resultText.setText("")
                }
            }
        })


        // An opened style has the form "text  reversed", so its text is the first half before the
        // two middle spaces: "abc  cba" gives "abc", and "a b  b a" gives "a b". Setting it fires
        // the watcher, which rebuilds the style in resultText.
        if (intent != null && intent.hasExtra("textData")) {
            initialText = intent.getStringExtra("textData")!!
            // inputText is set after this, and the watcher rebuilds resultText from the extracted
            // text.
            mBinding.resultText.setText(initialText)
            mBinding.inputText.setText(
                initialText.substring(
                    0,
                    (initialText.length - 2) / 2
                )
            )
        }
    }


    override fun onDestroy() {
        // Only a banner that was created in onResume is destroyed.
        if (adView != null) adView!!.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        if (adView != null) adView!!.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, flags MainActivity to refresh.
        MainActivity.setRefreshRequired(true)
        if (AppUtility.isNetworkAvailable(context)) {
            // The banner is created and loaded into adViewContainer only once; later resumes just
            // resume it. If the first resume has no network, no banner exists until a later resume
            // that has network.
            if (adView == null) {
                adView = AdView(context)
                AdsRepository(context).loadBanner(context, windowManager.defaultDisplay, context.getString(R.string.adaptive_google_banner), adView!!, mBinding.adViewContainer)
            } else {
                adView!!.resume()
            }
        }
    }

    companion object {

        /**
         * Opens the screen without extras, so initialText stays empty and saving checks for
         * duplicate names.
         */
        fun start(context: Context) {
            val intent = Intent(context, AddDecorativeStyleActivity::class.java)
            context.startActivity(intent)
            AppUtility.applySlideInTransition(context)
        }

        /**
         * The given name becomes initialText, so saving replaces that style.
         */
        fun startWithText(context: Context, name: String) {
            val intent = Intent(context, AddDecorativeStyleActivity::class.java)
            intent.putExtra("textData", name)
            context.startActivity(intent)
            AppUtility.applySlideInTransition(context)
        }

    }
}
