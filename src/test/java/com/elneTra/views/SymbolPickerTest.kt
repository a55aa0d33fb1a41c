/*
 * Drives the symbol picker end to end under Robolectric. setUp resets the process and fills the
 * style tables. The test then opens the picker from the Fancy page, shows the Stars tab and works
 * its symbols against the page's input field, with the expected symbols read from the symbols.json
 * asset. Reopening the picker must restore the tab, and recreating the activity must close it.
 */
package com.elneTra.views

import android.content.ClipboardManager
import android.view.View
import android.widget.ListView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.stylish.ui.FancyTextGeneratorFragment
import app.stylish.ui.TextStyleDialogFragment
import app.styling.AppSettings
import app.styling.DatabaseHolder
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.onWorker
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The symbol picker as the Fancy page's action icon opens it through AppUtility.showSymbolDialog. */
@RunWith(RobolectricTestRunner::class)
class SymbolPickerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshProcess()
        AppSettings.getInstance(app).setNameIsFirst(false)
        val db = DatabaseHolder.getOrCreateDatabase(app)
        // All four populate calls finish inside runBlocking before any activity is built, so every
        // page opens on filled tables.
        onWorker { runBlocking { db.populateFancyStyles(db, app); db.populateDecorativeStyles(db, app); db.populateNumberStyles(db, app); db.populateEmotiIcons(db, app) } }
    }

    @Test
    fun symbolTabsInsertPrependAppendCopyAndRemoveAndTheLastTabComesBack() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idleUntil { true }
        val page = main.supportFragmentManager.fragments.filterIsInstance<FancyTextGeneratorFragment>().first()
        val input = page.fragmentFancyTextGeneratorBinding.userInputEt
        // Each call clicks the action icon again and takes the pager of the newest picker, since
        // last() picks the dialog fragment added most recently.
        fun open(): ViewPager {
            page.fragmentFancyTextGeneratorBinding.actionIcon.performClick()
            idleUntil { true }
            return main.supportFragmentManager.fragments.filterIsInstance<TextStyleDialogFragment>().last().requireView().findViewById(R.id.viewpager)
        }

        var tabs = open()
        assertEquals(32, tabs.adapter!!.count)
        tabs.currentItem = 3
        assertEquals("Stars", tabs.adapter!!.getPageTitle(3))
        val list = (tabs.adapter as FragmentPagerAdapter).getItem(3).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter != null }
        // An unlaid RecyclerView has no child views, so a fixed 600 by 2000 pixel layout gives it
        // real children, reaching at least the five that getChildAt uses below.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)
        val stars = JSONObject(app.assets.open("symbols.json").reader().use { it.readText() }).getJSONArray("symbol_7").let { a -> List(a.length()) { a.getString(it) } }
        assertEquals(stars.size, list.adapter!!.itemCount)
        // getChildAt counts laid-out children from the top, and these match adapter positions only
        // because the list has not scrolled.
        val symbol = { i: Int -> list.getChildAt(i).findViewById<View>(R.id.container) }
        // A long press opens a popup list, and its rows 0, 1 and 2 prepend, append and copy the
        // symbol, as the asserts below show.
        fun longPressChoose(i: Int, choice: Int) {
            symbol(i).performLongClick()
            (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, choice, 0)
        }

        input.setText("xy"); input.setSelection(1)
        symbol(2).performClick()
        assertEquals("x${stars[2]}y", input.text.toString())
        // The cursor is back after the x, so remove deletes the x and leaves stars[2] then y.
        input.setSelection(1)
        main.supportFragmentManager.fragments.filterIsInstance<TextStyleDialogFragment>().last().requireView().findViewById<View>(R.id.removeTextView).performClick()
        assertEquals("${stars[2]}y", input.text.toString())
        // Row 0 puts stars[0] before all the text, and row 1 puts stars[1] after it.
        longPressChoose(0, 0)
        longPressChoose(1, 1)
        assertEquals("${stars[0]}${stars[2]}y${stars[1]}", input.text.toString())
        longPressChoose(4, 2)
        assertEquals(stars[4], app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Copying the symbol at position 4 also leaves 4 in emojiItemPosition.
        assertEquals(4, AppSettings.getInstance(app).emojiItemPosition)

        main.supportFragmentManager.fragments.filterIsInstance<TextStyleDialogFragment>().last().dismiss()
        idleUntil { true }
        // After dismiss, the picker must reopen on tab 3, the tab last shown.
        tabs = open()
        assertEquals(3, tabs.currentItem)

        // Turned with the picker open, the screen is built again; the picker, whose field is gone, closes.
        controller.recreate()
        idleUntil { true }
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is TextStyleDialogFragment })
    }
}
