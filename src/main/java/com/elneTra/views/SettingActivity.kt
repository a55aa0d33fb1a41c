/*
 * Shows SettingsFragment and is started for a result under MainActivity.getSettingsRequestCode(),
 * with an isRewarded extra. Both back paths finish through the superclass and slide out. No result
 * is set here, so the caller receives RESULT_CANCELED.
 */
package com.elneTra.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.faq.SettingsFragment
import app.stylish.ui.AppBaseActivity
import com.elneTra.R
import com.elneTra.notification.AppUtility

class SettingActivity : AppBaseActivity() {
    companion object Launcher {
        /**
         * The caller must be an AppCompatActivity because the launch uses startActivityForResult.
         */
        fun start(context: AppCompatActivity, isRewarded: Boolean) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra("isRewarded", isRewarded)
            context.startActivityForResult(intent, MainActivity.getSettingsRequestCode())
            AppUtility.applySlideInTransition(context)
        }
    }

    private fun onBackClicked() {
        super.onBackPressed()
        AppUtility.applySlideOutTransition(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppUtility.applySlideOutTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment)

        val fragment = SettingsFragment()
        // Every launch extra, including isRewarded, reaches the fragment as part of its arguments.
        fragment.arguments = intent.extras;
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()
        findViewById<View>(R.id.back).setOnClickListener { view: View -> onBackClicked() }
    }
}
