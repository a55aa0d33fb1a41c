/*
 * Works as the launch screen. It clears the cached text and style managers and stores an overlay
 * point based on the screen size. It shows the animated logo and a progress dialog while the style
 * tables are filled in the database on an IO thread. When filling is done, it hides the dialog and
 * opens IntroActvity or MainActivity depending on AppSettings.isNameFirst. It then finishes
 * itself.
 */
package com.elneTra

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.stylish.ui.LottieLoadingDialog
import app.styling.AppSettings
import app.styling.DatabaseHolder
import app.styling.StylishManager
import app.styling.TextDataManager
import app.text.TextToolkit
import com.bumptech.glide.Glide
import com.elneTra.notification.AppUtility
import com.elneTra.views.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {
    private lateinit var progressDialog: LottieLoadingDialog
    val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The managers are cleared on each launch before any screen reads them.
        TextDataManager.clearInstance()
        StylishManager.clearInstance()
        setContentView(R.layout.activity_splash)
        // The point is reset to 0 first, so if the measurement below throws, 0 is stored rather
        // than a value left from an earlier run.
        AppSettings.getInstance(context).setXPoint(0)
        AppSettings.getInstance(context).setYPoint(0)
        progressDialog = LottieLoadingDialog.create(this, false)
        try {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val x = size.x
            val y = size.y
            // toInt truncates the value. A 1080x2340 display stores x = 830 (1080 / 1.3) and y =
            // 936 (2340 / 2.5).
            AppSettings.getInstance(context).setXPoint((x / 1.3).toInt())
            AppSettings.getInstance(context).setYPoint((y / 2.5).toInt())
        } catch (ignored: Exception) {

        }
        val imageView = findViewById<ImageView>(R.id.image)
        // The static logo stays as a placeholder until Glide has loaded the animated drawable.
        Glide.with(this).load(R.drawable.animation_app_logo)
            .placeholder(R.drawable.ic_app_logo_2)
            .into(imageView)
        // The dialog is reset and hidden if already visible, so the coroutine below starts it from
        // a clean state.
        progressDialog.reset()
        if (progressDialog.isShown) {
            progressDialog.hide()
        }
        GlobalScope.launch(Dispatchers.Main) {
            progressDialog.show()
            TextToolkit.clearCacheAsync(context)
            // Fill the style tables off the main thread, then move on from the main thread
            withContext(Dispatchers.IO) {
                // Each populate call receives the same database as both receiver and argument. The
                // fancy, decorative, number and emoticon tables are filled one after another, in
                // that order.
                DatabaseHolder.getOrCreateDatabase(context).populateFancyStyles(DatabaseHolder.getOrCreateDatabase(context), context)
                DatabaseHolder.getOrCreateDatabase(context)
                    .populateDecorativeStyles(DatabaseHolder.getOrCreateDatabase(context), context)
                DatabaseHolder.getOrCreateDatabase(context)
                    .populateNumberStyles(DatabaseHolder.getOrCreateDatabase(context), context)
                DatabaseHolder.getOrCreateDatabase(context)
                    .populateEmotiIcons(DatabaseHolder.getOrCreateDatabase(context), context)
                // withContext waits for this child job, so navigation runs on the main thread only
                // after all four tables are filled.
                launch(Dispatchers.Main) {
                    progressDialog.hide()
                    val intent: Intent
                    // When isNameFirst is true, the onboarding intro opens; otherwise MainActivity
                    // opens directly.
                    intent = if (AppSettings.getInstance(context).isNameFirst) {
                        Intent(context, IntroActvity::class.java)
                    } else {
                        Intent(context, MainActivity::class.java)
                    }
                    startActivity(intent)

                    AppUtility.applySlideInTransition(context)
                    // Finishing the splash keeps back from the next screen from returning to it.
                    finish()
                }
            }

        }

    }
}
