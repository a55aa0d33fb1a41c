/*
 * Hosts HelpFragment in the shared fragment layout and is opened through Launcher.start with a
 * slide-in transition. The back view and system back both finish it through the superclass's back
 * handling, then play the slide-out transition.
 */
package com.elneTra.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.help.ui.HelpFragment
import app.stylish.ui.AppBaseActivity
import com.elneTra.R
import com.elneTra.notification.AppUtility

class HelpActivity : AppBaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, HelpActivity::class.java))
            AppUtility.applySlideInTransition(context)
        }
    }

    private fun onBackClicked() {
        // This calls super rather than the override so that the slide-out transition is not
        // applied twice.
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

        val fragment = HelpFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()
        findViewById<View>(R.id.back).setOnClickListener { view: View -> onBackClicked() }
    }
}
