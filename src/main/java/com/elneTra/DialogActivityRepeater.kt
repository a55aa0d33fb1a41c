/*
 * Shows a dialog-sized activity that hosts a TabbedFragment. onCreate removes the title bar,
 * starts the ads SDK only when AppSettings reports no SKU, and sizes the window from the screen
 * metrics. It then sets an animated, transparent window background and places the fragment into
 * frag_Container. The companion start method launches the activity into a fresh task from any
 * context.
 */
package com.elneTra

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import app.emoji.TabbedFragment
import app.logging.AppLogger
import app.stylish.ui.AppBaseActivity
import app.styling.AppSettings
import com.google.android.gms.ads.MobileAds
import com.elneTra.service.MyAccessibilityService

class DialogActivityRepeater : AppBaseActivity() {
    private val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView below, because window features cannot be requested
        // once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        if (!AppSettings.getInstance(context).hasSku()) {
            MobileAds.initialize(context)
        }
        // Dialog window takes 95% of the screen width and 65% of its height
        val displaymetrics = resources.displayMetrics
        val screenWidth = displaymetrics.widthPixels
        val screenHeight = displaymetrics.heightPixels
        // Math.rint rounds to the nearest whole pixel. For a 1080x2340 screen this gives 1026 wide
        // and 1521 tall.
        val width = Math.rint(screenWidth.toDouble() * 0.95).toInt()
        val height = Math.rint(screenHeight.toDouble() * 0.65).toInt()
        setContentView(R.layout.activity_dialog)
        // Called after setContentView so that the computed pixel size replaces the size the dialog
        // layout would otherwise take.
        window.setLayout(width, height)
        // A failure while styling the window is only logged, so the fragment below is still
        // attached.
        try {
            window.attributes.windowAnimations = R.style.windowAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        // replace swaps out any fragment already in frag_Container, so a recreated activity keeps
        // a single TabbedFragment.
        supportFragmentManager.beginTransaction().replace(R.id.frag_Container, TabbedFragment()).commit()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(MyAccessibilityService.instance, DialogActivityRepeater::class.java)
            // NEW_TASK is needed because the caller may be a context that is not an activity, such
            // as the accessibility service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Assigning flags replaces what the two addFlags calls set. The final flags are
            // NEW_TASK and CLEAR_TASK, so any task holding this activity is cleared before it
            // starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
