/*
 * Opens MainActivity and works its three pager pages, Fancy, Decorative and Numbers, by clicks,
 * typing, popup menus and dialogs, then checks the rows each page renders. Each test starts from
 * seeded styles and pinned settings. Helpers find a page's fragment, force its RecyclerView to
 * bind every row, and poll with idleUntil, because rendering finishes off the main thread. Tests
 * that close and reopen the activity check that input, chips, favourites and hidden marks come
 * back from storage rather than from the old views.
 */
package app.stylish.ui

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.binding.AbstractTextStyleItemBinding
import app.styling.AppSettings
import app.styling.DatabaseHolder
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.onWorker
import com.elneTra.pojos.TextData
import com.elneTra.views.AddDecorativeStyleActivity
import com.elneTra.views.AddStyleActivity
import com.elneTra.views.CopyStyleActivity
import com.elneTra.views.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** MainActivity's Fancy, Decorative and Numbers pages, driven as a person does. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class StylePagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks DatabaseHolder again and gets the database built after
     * freshProcess cleared the old one.
     */
    private val dao get() = DatabaseHolder.getOrCreateDatabase(app).stylishDao
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Follows whatever controller is current, so it points at the new activity after reopen.
     */
    private val main get() = controller.get()

    @Before
    fun setUp() {
        freshProcess()
        // Each test starts with the refresh flag off. The decorative test sets it just before a
        // resume to make the page reload.
        MainActivity.setRefreshRequired(false)
        // Turns off the first-run state, which StartTest shows sends the splash straight to main.
        AppSettings.getInstance(app).setNameIsFirst(false)
        val db = DatabaseHolder.getOrCreateDatabase(app)
        // Seeding runs on a worker because Room refuses database work on the main thread;
        // runBlocking waits for the suspend populate calls.
        onWorker { runBlocking { db.populateFancyStyles(db, app); db.populateDecorativeStyles(db, app); db.populateNumberStyles(db, app) } }
        // The number sets, newest first, are seeded within a millisecond or two: their order is pinned.
        onWorker { dao.getNumberList().forEach { dao.updateTextData(it.apply { create_date = if (styleName.startsWith("⓪")) 2 else 1 }) } }
    }

    /**
     * setup takes the activity through create, start and resume.
     */
    private fun open() { controller = Robolectric.buildActivity(MainActivity::class.java).setup() }

    /**
     * Destroys the activity and builds a new one, so anything asserted afterwards must have been
     * restored from storage.
     */
    private fun reopen() { controller.pause().stop().destroy(); open() }

    /** Shows page [index] of the pager and returns its view once it holds [count] rows. */
    private fun page(index: Int, count: Int): View {
        // Selecting the page and idling lets the pager create that page's fragment.
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = index
        idleUntil { true }
        // Page index maps to fragment class in pager order: 0 Fancy, 1 Decorative, 2 Numbers.
        val type = listOf(FancyTextGeneratorFragment::class.java, ElneTraFragment::class.java, ElneTraFragment2::class.java)[index]
        val view = main.supportFragmentManager.fragments.first { type.isInstance(it) }.view!!
        // Fails with idleUntil's AssertionError if the page never shows exactly count rows.
        idleUntil { rows(view).size == count }
        return view
    }

    /** Every row of [list], laid out on a tall enough area. */
    private fun children(list: RecyclerView): List<View> {
        // A RecyclerView only binds rows that fit its area. 1000 by 20000 pixels is enough for
        // every row here, such as the 23 fancy rows, to be bound and returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Uses whichever of the two list ids the page holds. The !! fails if a row was not inflated
     * through data binding.
     */
    private fun bindings(page: View) = children(page.findViewById(R.id.style_list) ?: page.findViewById(R.id.list))
        .map { DataBindingUtil.getBinding<AbstractTextStyleItemBinding>(it)!! }

    private fun rows(page: View) = bindings(page).map { it.styleText.text.toString() }

    /** Waits until the page's rows pass [check], as the rendering runs off the main thread. */
    private fun seen(page: View, check: (List<String>) -> Boolean) {
        // On timeout it rethrows with the rows then on screen, so the failure says what was
        // rendered.
        try { idleUntil { check(rows(page)) } } catch (e: AssertionError) { throw AssertionError("rows: " + rows(page)) }
    }

    /**
     * Throws NoSuchElementException when no row shows that exact text.
     */
    private fun row(page: View, text: String) = bindings(page).first { it.styleText.text.toString() == text }

    /**
     * Joins each row's text with its label and status icon texts, giving strings such as
     * "𝐚𝐛★Shown".
     */
    private fun marks(page: View) = bindings(page).map { it.styleText.text.toString() + it.labelIcon.text + it.statusIcon.text }

    private fun input(page: View) = page.findViewById<EditText>(R.id.user_input_et)

    /**
     * Runs the main looper, gives other threads 300 ms, then runs whatever they posted back.
     */
    private fun settle() { idleUntil { true }; Thread.sleep(300); idleUntil { true } }

    private fun type(page: View, text: String) { input(page).setText(text); settle() }

    private fun click(view: View) { view.performClick(); settle() }

    /** The input bar's buttons without ids, by place: first is add, last is sort, the one before is write. */
    private fun bar(page: View, place: Int) = (page.findViewById<ViewGroup>(R.id.input_container)).let { it.getChildAt((place + it.childCount) % it.childCount) }

    /**
     * Reading the next started activity removes it from the queue, so each call returns a newer
     * start.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    /** Picks the entry titled [title] of the popup menu on screen. */
    private fun choose(title: String) {
        // Popup menus live in windows of their own, not under the activity's decor view.
        // WindowManagerGlobal's view list, read by reflection, holds every window root.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val found = ArrayList<View>()
        // Searches the newest window first and stops at the first one holding the title, so an
        // older window with the same text is not picked.
        roots.reversed().forEach { if (found.isEmpty()) it.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT) }
        var item = found.first()
        // Climbs from the matched text view to the row whose parent is the list, since
        // performItemClick needs that row and its position.
        while (item.parent !is AbsListView) item = item.parent as View
        (item.parent as AbsListView).let { it.performItemClick(item, it.getPositionForView(item), 0) }
        settle()
    }

    /**
     * The row's more button opens its popup; the entry is then picked by title.
     */
    private fun menu(binding: AbstractTextStyleItemBinding, title: String) { click(binding.moreButton); choose(title) }

    /** "ab" in each of the 22 fancy styles the app ships. */
    private val ab = setOf("🅰🅱", "♥✿ⓐⓑ✿♥", "𝚊𝚋", "𝕒𝕓", "𝔞𝔟", "𝒶𝒷", "𝑎𝑏", "𝐚𝐛", "𝒂𝒃", "𝓪𝓫", "𝖆𝖇", "𝖺𝖻", "𝗮𝗯", "𝘢𝘣", "𝙖𝙗",
        "ａｂ", "⒜⒝", "a̶b̶", "a̲b̲", "a̸b̸", "a̳b̳", "a̅b̅")

    /**
     * A fancy custom style maps each letter to the letter in angle brackets, so "ab" renders as
     * "<a><b>". A decorative one keeps its name as the template, so "<<  >>" renders as "<<
     * Stylish Text >>".
     */
    private fun custom(name: String, fancy: Boolean) = TextData(name, name).apply {
        isCustom = true; isFancy = fancy; isDecorative = !fancy
        if (fancy) { styleList = ('a'..'z').map { "<$it>" }.toMutableList(); styleListCapital = ('A'..'Z').map { "<$it>" }.toMutableList() }
    }

    @Test
    fun fancyTypingCaseChipsAndNewLineBoxRenderEveryStyleAndAreKept() {
        open()
        var page = page(0, 22)
        type(page, "  ")
        // Input of only spaces falls back to the default text, whose bold form starts with
        // 𝐒𝐭𝐲𝐥𝐢𝐬𝐡.
        seen(page) { rows -> rows.any { it.startsWith("𝐒𝐭𝐲𝐥𝐢𝐬𝐡") } }
        type(page, "ab")
        seen(page) { it.toSet() == ab }
        click(page.findViewById(R.id.case_upper))
        seen(page) { it.contains("𝐀𝐁") }
        type(page, "ab cd")
        click(page.findViewById(R.id.select_box))
        // With the new-line box checked, every style's output holds a line break, such as
        // "𝐀𝐁\n𝐂𝐃".
        seen(page) { rows -> rows.all { it.contains('\n') } }

        reopen()
        page = page(0, 22)
        assertEquals("ab cd", input(page).text.toString())
        seen(page) { rows -> rows.any { it.startsWith("𝐀𝐁\n") } }
        // The chosen case chip is the one with a background; the typed-case chip has none.
        assertNotNull(page.findViewById<View>(R.id.case_upper).background)
        assertNull(page.findViewById<View>(R.id.case_typed).background)
        assertTrue(page.findViewById<CheckBox>(R.id.select_box).isChecked)
    }

    @Test
    fun fancyInputBarButtons() {
        open()
        val page = page(0, 22)
        val chips = page.findViewById<View>(R.id.list_container)
        // menu_button toggles the chip container between GONE and VISIBLE.
        assertEquals(View.GONE, chips.visibility)
        click(page.findViewById(R.id.menu_button))
        assertEquals(View.VISIBLE, chips.visibility)
        click(page.findViewById(R.id.menu_button))
        assertEquals(View.GONE, chips.visibility)

        type(page, "ab")
        // A long press opens an edit dialog filled with the current input; saving it replaces the
        // input.
        page.findViewById<View>(R.id.menu_button).performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("ab", dialog.findViewById<EditText>(R.id.editmessage).text.toString())
        dialog.findViewById<EditText>(R.id.editmessage).setText("xyz")
        click(dialog.findViewById(R.id.btnsave))
        assertEquals("xyz", input(page).text.toString())
        seen(page) { it.contains("𝐱𝐲𝐳") }

        // With the cursor after "x" in "xyz", back deletes the character before the cursor and
        // leaves "yz". A long press clears everything.
        input(page).setSelection(1)
        click(page.findViewById(R.id.back_button))
        assertEquals("yz", input(page).text.toString())
        page.findViewById<View>(R.id.back_button).performLongClick(); settle()
        assertEquals("", input(page).text.toString())

        click(bar(page, 0))
        assertEquals(AddStyleActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun fancySortMenuAndPullToRefresh() {
        open()
        val page = page(0, 22)
        type(page, "ab")
        seen(page) { it.toSet() == ab }
        val last = rows(page).last()
        // The heart marks the row favourite but does not move it; only the sort choice below
        // reorders.
        click(row(page, last).actionButton)
        assertEquals(last, rows(page).last())
        // Place -1 wraps to the last child, the sort button. With five children, (-1 + 5) % 5 is
        // 4.
        click(bar(page, -1))
        choose("Favourites first")
        seen(page) { it.first() == last }

        onWorker { dao.insert(custom("Angle", true)) }
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The custom style inserted behind the page's back shows only after the refresh, and ranks
        // first with "<a><b>".
        seen(page) { it.size == 23 && it.first() == "<a><b>" }
    }

    @Test
    fun rowTapHeartAndMenuActionsAreKeptAfterReopening() {
        onWorker { dao.insert(custom("Angle", true)) }
        open()
        // The custom style makes 23 rows and sits at index 0, so rows 1 to 3 are shipped styles.
        var page = page(0, 23)
        type(page, "ab")
        seen(page) { it.toSet() == ab + "<a><b>" }
        val (fav, hidden, copied) = rows(page).subList(1, 4)

        click(row(page, fav).longPressButton)
        val copy = started()
        assertEquals(CopyStyleActivity::class.java.name, copy.component!!.className)
        assertEquals(fav, copy.getStringExtra("text"))

        click(row(page, fav).actionButton)
        // marks index 1 is fav's row: the filled star and "Shown" after the heart.
        assertEquals("$fav★Shown", marks(page)[1])
        menu(row(page, hidden), "Hide or show in bubble")
        assertEquals("$hidden☆Hidden", marks(page)[2])
        menu(row(page, copied), "Copy")
        assertEquals(copied, input(page).text.toString())

        menu(row(page, rows(page)[0]), "Edit")
        assertEquals("Angle", started().getStringExtra("textData"))
        // Uses index 0 again because the custom row stays first after the edit.
        menu(bindings(page)[0], "Delete")
        // Waits until the delete reaches both the page and the database, and the favourite and
        // hidden flags are stored.
        idleUntil { rows(page).size == 22 && onWorker { dao.getFancyList() }.let { list -> list.size == 22 && list.any { it.isFavorite } && list.any { !it.isEnabledForWindow } } }

        reopen()
        page = page(0, 22)
        type(page, "ab")
        seen(page) { marks(page).containsAll(listOf("$fav★Shown", "$hidden☆Hidden")) }
    }

    @Test
    fun decorativeTemplatesCaseChipsSortAndFancySheet() {
        open()
        val page = page(1, 6)
        type(page, "ab")
        // Every shipped template wraps the input in single spaces, such as "【 ab 】".
        seen(page) { rows -> rows.contains("【 ab 】") && rows.all { it.contains(" ab ") } }
        click(page.findViewById(R.id.case_upper))
        seen(page) { it.contains("【 AB 】") }

        click(row(page, "【 AB 】").actionButton)
        click(bar(page, -1))
        choose("Favourites first")
        seen(page) { it.first() == "【 AB 】" }

        // Place -2 wraps to the button before sort, which opens a sheet listing the 22 fancy
        // styles rendered for the input.
        click(bar(page, -2))
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.style_list)
        idleUntil { children(sheet).size == 22 }
        // Picking bold restyles the text inside each template.
        click(children(sheet).first { it.findViewById<TextView>(R.id.name).text == "𝐀𝐁" })
        seen(page) { it.contains("【 𝐀𝐁 】") }
    }

    @Test
    fun decorativeAddEditDeleteAndReturnFromTheEditor() {
        onWorker { dao.insert(custom("<<  >>", false)) }
        open()
        var page = page(1, 7)
        // Place 0 is the add button. The test then inserts a template as the editor would and sets
        // the refresh flag, so the resume reloads the page.
        click(bar(page, 0))
        assertEquals(AddDecorativeStyleActivity::class.java.name, started().component!!.className)
        onWorker { dao.insert(custom("[[  ]]", false)) }
        MainActivity.setRefreshRequired(true)
        controller.pause().resume()
        seen(page) { it.contains("[[ Stylish Text ]]") }

        menu(row(page, "[[ Stylish Text ]]"), "Edit")
        assertEquals("[[  ]]", started().getStringExtra("textData"))
        menu(row(page, "<< Stylish Text >>"), "Delete")
        // After deleting "<<  >>", the six shipped templates plus "[[  ]]" remain.
        idleUntil { rows(page).size == 7 && onWorker { dao.getDecorativeList() }.size == 7 }

        reopen()
        page = page(1, 7)
        assertFalse(rows(page).contains("<< Stylish Text >>"))
        page(0, 22) // a custom template whose row menu was opened stays off the Fancy page
    }

    @Test
    fun numbersRestyleDigitsAndOpenTheCopyScreen() {
        open()
        val page = page(2, 2)
        // The circled set comes first because setUp gave it the later create_date.
        seen(page) { it == listOf("⓪①②③④⑤⑥⑦⑧⑨", "𝟎𝟏𝟐𝟑𝟒𝟓𝟔𝟕𝟖𝟗") }
        type(page, "a1 42")
        // Only digits are restyled; letters and spaces pass through unchanged.
        seen(page) { it == listOf("a① ④②", "a𝟏 𝟒𝟐") }
        click(page.findViewById(R.id.back_button))
        seen(page) { it == listOf("a① ④", "a𝟏 𝟒") }
        page.findViewById<View>(R.id.back_button).performLongClick(); settle()
        assertEquals("", input(page).text.toString())
        // Once cleared, the rows go back to the default digit strings.
        seen(page) { it[0] == "⓪①②③④⑤⑥⑦⑧⑨" }

        page.findViewById<View>(R.id.menu_button).performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The Numbers page's paste dialog uses its own ids, edpaste and save.
        dialog.findViewById<EditText>(R.id.edpaste).setText("7")
        click(dialog.findViewById(R.id.save))
        seen(page) { it == listOf("⑦", "𝟕") }

        click(bindings(page)[1].longPressButton)
        assertEquals("𝟕", started().getStringExtra("text"))
    }

    @Test
    fun typedInputIsKeptWhenThePagePausesAndComesBack() {
        open()
        type(page(0, 22), "kept")
        controller.pause().resume(); settle()
        assertEquals("kept", input(page(0, 22)).text.toString())
        val decorative = page(1, 6)
        assertEquals("kept", input(decorative).text.toString())
        seen(decorative) { it.contains("【 kept 】") }
        reopen()
        assertEquals("kept", input(page(0, 22)).text.toString())
        // "kept" has no digits, so both number rows show it as typed.
        seen(page(2, 2)) { it == listOf("kept", "kept") }
    }
}
