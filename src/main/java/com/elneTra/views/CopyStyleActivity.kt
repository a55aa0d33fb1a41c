/*
 * Shows one styled text that can be copied, tapped to copy or shared, together with a banner ad.
 * Launcher.start packs isLower, text and fontStyle into extras and opens nothing for one fixed
 * label. onCreate reads the extras back and bindContent wires them to the views. The ad view is
 * loaded and resumed in onResume only when a network is available, and it is paused and destroyed
 * with the activity's lifecycle.
 */
package com.elneTra.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.stylish.ui.AppBaseActivity
import app.text.TextToolkit
import com.google.android.gms.ads.AdView
import com.elneTra.R
import com.elneTra.notification.AppUtility
import com.elneTra.repository.ads_repository.AdsRepository

class CopyStyleActivity : AppBaseActivity() {
    /**
     * Holds the activity itself and is the context the click handlers and ad loading use.
     */
    var context: Context = this
        private set
    lateinit var adView: AdView

    companion object Launcher {
        fun start(context: Context, isLower: Boolean, text: String, fontStyle: String) {
            // A text equal to "Stylish Text", ignoring case, starts no activity and plays no
            // transition.
            if (text.equals("Stylish Text", ignoreCase = true)) {
                return
            }

            val intent = Intent(context, CopyStyleActivity::class.java)
            intent.putExtra("isLower", isLower)
            intent.putExtra("text", text)
            intent.putExtra("fontStyle", fontStyle)
            context.startActivity(intent)
            AppUtility.applySlideInTransition(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_copy_style)

        adView = findViewById(R.id.adView)

        val isLower = intent.getBooleanExtra("isLower", false)
        // Concatenating with an empty string means a missing extra becomes the literal text "null"
        // rather than a Kotlin null.
        val text = "" + intent.getStringExtra("text")
        val fontStyle = "" + intent.getStringExtra("fontStyle");
        bindContent(isLower, text, fontStyle)

        findViewById<View>(R.id.back).setOnClickListener { view: View -> onBackClicked() }
    }

    private fun bindContent(isLower: Boolean, text: String, fontStyle: String) {
        findViewById<AppCompatTextView>(R.id.text).text = text
        findViewById<AppCompatTextView>(R.id.text).setHorizontallyScrolling(true)

        // The copy button and a tap on the text both copy with the same fontStyle.
        findViewById<AppCompatButton>(R.id.copy).setOnClickListener { view: View -> onCopyClicked(text, fontStyle, this, view) }
        findViewById<AppCompatTextView>(R.id.text).setOnClickListener { view: View -> onTextClicked(text, fontStyle, this, view) }
        findViewById<View>(R.id.share).setOnClickListener { view: View -> onShareClicked(text, this, view) }

        // The share_store view is hidden when isLower is true and shown otherwise.
        findViewById<View>(R.id.share_store).visibility  = if (isLower) View.GONE else View.VISIBLE
    }

    private fun onCopyClicked(text: String, fontStyle:  String, activity: CopyStyleActivity, view: View) {
        AppUtility.copyToClipboard(text, fontStyle, activity.context)
    }

    private fun onTextClicked(text: String, fontStyle:  String, activity: CopyStyleActivity, view: View) {
        AppUtility.copyToClipboard(text, fontStyle, activity.context)
    }

    /**
     * startActivity throws when no installed app handles ACTION_SEND with text/plain; that case is
     * caught and a toast is shown.
     */
    private fun onShareClicked(text: String, activity: CopyStyleActivity, view: View) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.type = "text/plain"
            activity.context.startActivity(shareIntent)
        } catch (e: Exception) {
            AppUtility.showToast(activity.context, activity.context.getString(R.string.no_app_found_to_share))
        }
    }

    /**
     * This calls super directly instead of the override so that the slide-out transition plays
     * only once.
     */
    private fun onBackClicked() {
        super.onBackPressed()
        AppUtility.applySlideOutTransition(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppUtility.applySlideOutTransition(this)
    }

    override fun onResume() {
        super.onResume()
        // The banner is requested again on every resume while online; when offline the ad view is
        // neither loaded nor resumed.
        if (TextToolkit.isNetworkAvailable(context)) {
            AdsRepository(context).loadFixedBanner(context, getString(R.string.banner_id), adView)
            adView.resume()
        }
    }

    override fun onPause() {
        // The ad is paused before the superclass pause, and in onDestroy it is destroyed before
        // the superclass teardown.
        adView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }
}
