/*
 * Makes every subclass screen start in the theme TextToolkit.getStyleResId returns; setTheme runs
 * before super.onCreate so the window and restored views are built with it.
 */
package app.stylish.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.text.TextToolkit

/**
 * Base of the app's screens: each one opens in the theme the person picked, stored by name in the
 * preferences.
 */
open class AppBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(TextToolkit.getStyleResId(this))
        super.onCreate(savedInstanceState)
    }
}
