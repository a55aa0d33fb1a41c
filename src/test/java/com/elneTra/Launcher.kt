/*
 * Starts the app from SplashActivity and follows each activity it starts, snapping every screen to
 * a numbered PNG. The start loop builds each activity from the intent the last one queued. The
 * splash is snapped and then awaited for its next start. The intro is paged to DONE. Any other
 * activity counts as main, whose pages are each selected and drawn before the loop ends. Screens
 * are drawn only after idling, so posted work has laid out the views.
 */
package com.elneTra

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as the Android launcher does, through SplashActivity, and follows each activity it
 * starts. Each screen reached is printed and drawn to target/screens/ as a PNG; on the intro the
 * slides are paged with NEXT and DONE as a person would. Run with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-mdpi")
class Launcher {
    /**
     * A relative path, so files land under the directory the test runs from.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Numbers each screen in the order reached.
     */
    private var count = 0

    @Test
    fun start() {
        var intent: Intent? = Intent(Intent.ACTION_MAIN).setClassName("com.elneTra", SplashActivity::class.java.name)
        while (intent != null) {
            // The class comes from the queued intent's component, and the activity gets that
            // intent as its own.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            println("Reached " + activity.javaClass.simpleName)
            // A null intent ends the loop, which happens only after main.
            intent = when (activity) {
                is SplashActivity -> { snap(activity, "splash"); nextStarted(activity) }
                is IntroActvity -> intro(activity)
                else -> { main(activity); null }
            }
        }
    }

    private fun intro(activity: Activity): Intent? {
        // Slides 1 to 3 are left with NEXT and slide 4 with DONE.
        for (slide in 1..4) {
            snap(activity, "intro-$slide")
            press(activity, if (slide < 4) "NEXT" else "DONE")
        }
        return shadowOf(activity).nextStartedActivity
    }

    private fun main(activity: Activity) {
        // On a first run a prompt points at the bubble button; a tap beside it closes it.
        snap(activity, "main")
        val root = activity.window.decorView
        // A down then up 10 pixels in from the bottom-left corner makes one tap beside the prompt.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, root.height - 10f, 0))
        }
        Thread.sleep(500)
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // Each page is selected, idled, given 500 ms for work off the main thread, idled again,
        // and then drawn under its pager title.
        for (page in 0 until pager.adapter!!.count) {
            pager.currentItem = page
            idleUntil { true }
            Thread.sleep(500)
            idleUntil { true }
            snap(activity, "main-" + pager.adapter!!.getPageTitle(page))
        }
    }

    private fun press(activity: Activity, label: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        // The first visible match is clicked, since hidden views may share the label.
        found.first { it.visibility == View.VISIBLE }.performClick()
        idleUntil { true }
    }

    private fun snap(activity: Activity, name: String) {
        idleUntil { true }
        val root = activity.window.decorView
        // The bitmap matches the decor view's laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Files are named by count and name, e.g. the third screen, "intro-2", becomes
        // "03-intro-2.png"; spaces in titles become underscores.
        val file = File(screens, "%02d-%s.png".format(++count, name.replace(' ', '_')))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen: " + file.path)
    }
}
