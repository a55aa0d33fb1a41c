/*
 * Hosts DeviceAppsFragment in the shared fragment layout and passes the launch extras through as
 * its arguments. Launcher opens it either plainly or for a result under
 * MainActivity.bubbleRequestCode, each time with a slide-in transition. Both the back view and
 * system back end it with RESULT_OK and an empty Intent, then play the slide-out transition.
 */
package com.elneTra.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.stylish.ui.AppBaseActivity
import app.stylish.ui.DeviceAppsFragment
import com.elneTra.R
import com.elneTra.notification.AppUtility

class BubbleActiveAppsActivity : AppBaseActivity() {


    companion object Launcher {

        fun start(anyContext: Context) {
            anyContext.startActivity(Intent(anyContext, BubbleActiveAppsActivity::class.java))
            AppUtility.applySlideInTransition(anyContext)
        }


        /**
         * Use this variant when the caller needs onActivityResult; the plain start gives the
         * caller no result.
         */
        fun startForResult(context: AppCompatActivity) {
            context.startActivityForResult(Intent(context, BubbleActiveAppsActivity::class.java),
                MainActivity.bubbleRequestCode
            )
            AppUtility.applySlideInTransition(context)
        }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The result must be set before finish() for the caller to receive RESULT_OK.
        setResult(RESULT_OK, Intent());
        finish()
        AppUtility.applySlideOutTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment)

        val fragment = DeviceAppsFragment()
        fragment.arguments = intent.extras;
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()

        // The back view goes through the overridden onBackPressed, so it reports the same result
        // as system back.
        findViewById<View>(R.id.back).setOnClickListener { view: View -> onBackClicked() }
    }
}
