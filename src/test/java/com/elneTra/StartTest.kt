/*
 * Checks where SplashActivity leads. On a first run it seeds the styles and emoticons tables and
 * opens the intro, whose four slides end in MainActivity; once the first-run setting is off it
 * goes straight to MainActivity. Each test starts from freshProcess, so the first-run state comes
 * from new preferences and a new database.
 */
package com.elneTra

import android.view.View
import app.styling.AppSettings
import app.styling.DatabaseHolder
import com.elneTra.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = freshProcess()

    @Test
    fun firstRunSeedsTheDatabaseAndShowsTheIntroWhoseDoneLeadsToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash starts the intro only after its background work, so the intent is awaited
        // rather than read at once.
        val intro = nextStarted(splash)
        assertEquals(IntroActvity::class.java.name, intro.component!!.className)
        val database = DatabaseHolder.getOrCreateDatabase(splash)
        // Read on a worker because Room refuses main-thread queries.
        assertTrue(onWorker { database.stylishDao.getFancyList() }.isNotEmpty())
        assertTrue(onWorker { database.stylishDao.getEmotiIconsList() }.isNotEmpty())

        val introActivity = Robolectric.buildActivity(IntroActvity::class.java, intro).setup().get()
        // Three NEXT presses reach the fourth slide, where DONE finishes the intro.
        repeat(3) { click(introActivity, "NEXT") }
        click(introActivity, "DONE")
        assertEquals(MainActivity::class.java.name, shadowOf(introActivity).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterRunsGoStraightToMain() {
        // Turning this setting off is what makes the run count as a later one.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setNameIsFirst(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    /**
     * Clicks the first visible view showing the label, then idles so the click's work runs.
     */
    private fun click(activity: android.app.Activity, label: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.first { it.visibility == View.VISIBLE }.performClick()
        idleUntil { true }
    }
}
