/*
 * Renders MainActivity into a bitmap under three stored themes and checks pixels rather than
 * attributes. The toolbar's corner must be exactly the theme's primary colour. The Generate
 * button's text must differ sharply in luminance from the button's own padding. Each pass starts a
 * fresh process and stores its settings before building the activity.
 */
package com.elneTra.views

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.styling.AppSettings
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** MainActivity drawn in a light, a dark and a coloured theme: its toolbar and buttons as a person sees them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-mdpi")
class ThemeColoursTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Gives luminance from 0 to 1 by weighting the raw 0 to 255 channels without gamma. White
     * gives 1 and black 0. 0xFFE53935 gives (0.2126·229 + 0.7152·57 + 0.0722·53) / 255 ≈ 0.37.
     */
    private fun luminance(color: Int) = (0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color)) / 255

    @Test
    fun theToolbarTakesTheStoredThemesPrimaryAndTheRepeaterButtonsTextShowsOnTheirBackground() {
        // The red literal is a Long, and toInt() keeps its 32 bits as the negative Int that
        // getPixel returns.
        for ((theme, primary) in listOf("light" to Color.WHITE, "dark" to Color.BLACK, "redTheme" to 0xFFE53935.toInt())) {
            freshProcess()
            AppSettings.getInstance(app).apply { setNameIsFirst(false); setThemeName(theme); setLastPanel(false) }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
            idleUntil { true }
            val root = main.window.decorView
            // NATIVE graphics mode makes this draw produce real pixels, overlaps included.
            val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            val at = IntArray(2)
            main.findViewById<View>(R.id.toolbar).getLocationInWindow(at)
            assertEquals(theme, primary, screen.getPixel(at[0] + 2, at[1] + 2))

            val found = ArrayList<View>()
            root.findViewsWithText(found, "Generate", View.FIND_VIEWS_WITH_TEXT)
            // findViewsWithText can also return views that are not on screen, so only one with a
            // visible rect is taken.
            val button = found.first { it.getGlobalVisibleRect(Rect()) } as Button
            button.getLocationInWindow(at)
            // Samples halfway down, in the left padding where no text is drawn. With a paddingLeft
            // of 16, that is 12 pixels in from the button's edge.
            val behind = screen.getPixel(at[0] + button.paddingLeft / 2 + 4, at[1] + button.height / 2)
            // White text (1.0) over the red primary (about 0.37) would be 0.63 apart and pass.
            assertTrue(theme, Math.abs(luminance(button.currentTextColor) - luminance(behind)) > 0.5)
        }
    }
}
