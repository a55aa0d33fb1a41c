/*
 * Takes the letter-style editor and the decoration editor from launch to saved row. seed fills the
 * style tables, adds any given rows, waits until TextDataManager's fancy list has loaded, and then
 * sets up MainActivity. Each editor is opened through its static starter, and started() rebuilds
 * it from the intent MainActivity recorded while sending MainActivity to the background. Lists are
 * read after a forced measure and layout, saving goes through the name dialog, and the DAO is read
 * through onWorker. firstRowOnPage brings MainActivity back to check that a saved style heads its
 * page, so it must come after started().
 */
package com.elneTra.views

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.AbstractTextStyleItemBinding
import app.stylish.ui.ElneTraFragment
import app.stylish.ui.FancyTextGeneratorFragment
import app.styling.AppSettings
import app.styling.DatabaseHolder
import app.styling.TextDataManager
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.onWorker
import com.elneTra.pojos.TextData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The style editors, started from MainActivity as its pages start them, over a database seeded as SplashActivity seeds it. */
@RunWith(RobolectricTestRunner::class)
class StyleEditorsTest {
    /**
     * Captured once, unlike dao and main, which are getters read afresh on each use.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = DatabaseHolder.getOrCreateDatabase(app).stylishDao
    /**
     * Assigned only in seed, so every test calls seed before touching main.
     */
    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()
    /**
     * The 26 lowercase letters as strings, the plain value each editor row starts from.
     */
    private val letters = ('a'..'z').map { "$it" }

    @Before
    fun setUp() {
        freshProcess()
        AppSettings.getInstance(app).setNameIsFirst(false)
    }

    private fun seed(vararg own: TextData) {
        val db = DatabaseHolder.getOrCreateDatabase(app)
        onWorker {
            runBlocking {
                db.populateFancyStyles(db, app); db.populateDecorativeStyles(db, app)
                db.populateNumberStyles(db, app); db.populateEmotiIcons(db, app)
            }
            db.stylishDao.insertList(own.toList())
        }
        // MainActivity is built only after the fancy list has loaded, so its pages start from a
        // seeded list.
        idleUntil { TextDataManager.getInstance(app).fancyTextDatList.value!!.isNotEmpty() }
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { true }
    }

    /** The activity the last starter call started from MainActivity, which goes to the background. */
    private inline fun <reified T : Activity> started(): T {
        // Pops MainActivity's last recorded intent, then pauses and stops MainActivity as a real
        // launch would, before building the editor from that intent.
        val intent = shadowOf(main).nextStartedActivity
        mainController.pause().stop()
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idleUntil { true } }
    }

    private fun rows(list: RecyclerView): List<View> {
        // Laying the list out at a fixed 600 by 8000 pixels creates its rows without waiting for a
        // frame; only the children laid out this way are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun letterValues(editor: Activity, list: Int) = rows(editor.findViewById(list)).map { it.findViewById<TextView>(R.id.characterValue).text.toString() }
    private fun type(activity: Activity, field: Int, text: String) = activity.findViewById<EditText>(field).setText(text)
    private fun press(activity: Activity, button: Int) = activity.findViewById<View>(button).performClick().also { idleUntil { true } }
    /**
     * The picker sheet's list gets its adapter after the sheet opens, so the adapter is awaited
     * before the rows are laid out.
     */
    private fun sheetRows() = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.memory_list).let { list -> idleUntil { list.adapter != null }; rows(list) }
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString()

    /**
     * The save dialog is recognised by its btnsave button, which appears once the work started by
     * the button press is done.
     */
    private fun awaitSaveDialog() = idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnsave) != null }

    /**
     * A null name keeps whatever the dialog offers: the edited style's name, or a decoration's own
     * text as its name.
     */
    private fun saveNamed(name: String?) {
        val dialog = ShadowDialog.getLatestDialog()
        if (name != null) dialog.findViewById<EditText>(R.id.nameEt).setText(name)
        dialog.findViewById<View>(R.id.btnsave).performClick()
        idleUntil { true }
    }

    /** The first row the page shows once MainActivity is back in front. */
    private inline fun <reified F : Fragment> firstRowOnPage(list: Int, page: Int): AbstractTextStyleItemBinding {
        // started() left MainActivity stopped, so it is restarted and resumed before the page is
        // shown.
        mainController.restart().start().resume()
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = page
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<F>().first()
        var first: AbstractTextStyleItemBinding? = null
        // Waits until the page's first row is bound to a custom style, since the list refreshes
        // after the save reaches the database.
        idleUntil {
            first = rows(fragment.requireView().findViewById(list)).firstOrNull()?.let { DataBindingUtil.getBinding(it) }
            first?.textData?.isCustom == true
        }
        return first!!
    }

    @Test
    fun newStyleTakesMappedPickedAndDecoratedLettersAndItsInputsAndTheFancyPageShowsItFirstMarkedNew() {
        seed()
        AddStyleActivity.start(main)
        val editor = started<AddStyleActivity>()
        // A new editor starts with every small letter plain and every capital as its uppercase.
        assertEquals(letters, letterValues(editor, R.id.recyclerViewSmallLetters))
        assertEquals(letters.map { it.uppercase() }, letterValues(editor, R.id.recyclerViewCapitalLetters))

        val script = onWorker { dao.getFancyList() }.first { it.styleName == "Script" }.styleList
        press(editor, R.id.map_button)
        // Picks the mapping row whose name contains Script's letters at indices 24 and 11, which
        // loads the Script letters.
        sheetRows().first { it.findViewById<TextView>(R.id.name).text.contains(script[24] + script[11]) }.performClick()
        // Each input is added on its side: "*" on the left gives "*s", "~" in the center gives
        // "~*s~", "!" on the right gives "~*s~!", and undo takes the last step back to "~*s~".
        for ((text, side) in listOf("*" to R.id.left, "~" to R.id.center, "!" to R.id.right)) {
            type(editor, R.id.input_text, text); press(editor, side)
        }
        press(editor, R.id.undo)
        // Tapping the second small letter opens a picker; its first character replaces that letter
        // alone, so only index 1 of the small list differs.
        rows(editor.findViewById(R.id.recyclerViewSmallLetters))[1].findViewById<View>(R.id.characterValue).performClick()
        val glyph = sheetRows()[0].let { it.performClick(); it.findViewById<TextView>(R.id.characterName).text.toString() }
        idleUntil { true }
        val small = script.mapIndexed { i, s -> "~*${if (i == 1) glyph else s}~" }
        // Capitals keep the same decoration around the uppercase of each Script letter.
        val capital = script.map { "~*${it.uppercase()}~" }
        assertEquals(small, letterValues(editor, R.id.recyclerViewSmallLetters))
        assertEquals(capital, letterValues(editor, R.id.recyclerViewCapitalLetters))

        type(editor, R.id.word_space_input, "3")
        // The start input " <" is saved trimmed as "<", the end one as typed, and the word space
        // as the number 3; styleListMapped stays the plain letters.
        type(editor, R.id.start_word_emoji_input, " <")
        type(editor, R.id.end_phrase_emoji_input, "!>")
        press(editor, R.id.save_button)
        saveNamed("Mine1")
        idleUntil { editor.isFinishing && onWorker { dao.getFancyList() }.any { it.styleName == "Mine1" } }
        val saved = onWorker { dao.getFancyList() }.single { it.isCustom }
        assertEquals(listOf("Mine1", small, capital, letters, 3, "<", "!>"),
            listOf(saved.styleName, saved.styleList, saved.styleListCapital, saved.styleListMapped, saved.wordSpace, saved.startWordEmoji, saved.endPhraseEmoji))

        val first = firstRowOnPage<FancyTextGeneratorFragment>(R.id.style_list, 0)
        assertEquals("Mine1", first.textData!!.styleName)
        assertEquals(View.VISIBLE, first.thumbImage.visibility)
        // The first row is the new style, its thumb shown to mark it new, and its sample text
        // opens with the start symbol and a decorated letter.
        assertTrue(first.styleText.text.startsWith("<~*"))
    }

    @Test
    fun saveDialogRefusesShortAndTakenNames() {
        seed()
        AddStyleActivity.start(main)
        val editor = started<AddStyleActivity>()
        press(editor, R.id.save_button)
        // " abcd " is refused as shorter than five characters once its spaces are dropped.
        saveNamed(" abcd ")
        assertEquals(app.getString(R.string.name_with_minimum_five), toast())
        // "italic" is refused although the shipped style is "Italic", so names clash regardless of
        // case; the editor stays open and nothing custom is saved.
        saveNamed("italic")
        idleUntil { toast() == app.getString(R.string.style_already_saved_with_this_name) }
        assertFalse(editor.isFinishing)
        assertTrue(onWorker { dao.getFancyList() }.none { it.isCustom })
    }

    @Test
    fun editingLoadsTheStyleAndSavesOverIt() {
        val own = TextData("Mine2", "Mine2").apply {
            isFancy = true; isCustom = true; wordSpace = 4; startWordEmoji = "<"
            // The letters are stored wrapped, as "(a)" and "(A)", so loading shows the wrapped
            // values while the mapped lists stay plain.
            styleListMapped = letters.toMutableList(); styleList = letters.map { "($it)" }.toMutableList()
            styleListMappedCapital = letters.map { it.uppercase() }.toMutableList(); styleListCapital = letters.map { "(${it.uppercase()})" }.toMutableList()
        }
        seed(own)
        AddStyleActivity.startWithName(main, "Mine2")
        val editor = started<AddStyleActivity>()
        idleUntil { letterValues(editor, R.id.recyclerViewSmallLetters) == own.styleList }
        assertEquals(own.styleListCapital, letterValues(editor, R.id.recyclerViewCapitalLetters))
        assertEquals(listOf("4", "<"), listOf(R.id.word_space_input, R.id.start_word_emoji_input).map { editor.findViewById<EditText>(it).text.toString() })

        // "#" on the left turns "(a)" into "#(a)", and a null name keeps Mine2, so the save
        // replaces that row rather than adding one.
        type(editor, R.id.input_text, "#"); press(editor, R.id.left)
        press(editor, R.id.save_button)
        saveNamed(null)
        idleUntil { editor.isFinishing && onWorker { dao.getFancyList() }.any { it.styleList[0] == "#(a)" } }
        val saved = onWorker { dao.getFancyList() }.single { it.isCustom }
        assertEquals(listOf("Mine2", own.styleList.map { "#$it" }, 4), listOf(saved.styleName, saved.styleList, saved.wordSpace))
    }

    @Test
    fun randomizeFillsEveryLetterFromThePickerCharacters() {
        seed() // the shipped styles give each letter the 27 characters randomize draws from
        AddStyleActivity.start(main)
        val editor = started<AddStyleActivity>()
        press(editor, R.id.randomize_button)
        // Randomize has finished once no small letter is still plain.
        idleUntil { letterValues(editor, R.id.recyclerViewSmallLetters).none { it in letters } }
        val small = letterValues(editor, R.id.recyclerViewSmallLetters)
        val characters = onWorker { runBlocking { letters.indices.map { i -> TextDataManager.getInstance(app).loadCharacters(app, i).map { it.character } } } }
        // Each small letter comes from the characters loadCharacters gives for its index, and each
        // capital is that letter's uppercase.
        small.forEachIndexed { i, value -> assertTrue(value in characters[i]) }
        assertEquals(small.map { it.uppercase() }, letterValues(editor, R.id.recyclerViewCapitalLetters))
    }

    @Test
    fun gatedSaveOpensTheDialogAfterTheFailedAdOrDirectlyWithAPurchase() {
        seed()
        AddStyleActivity.start(main)
        val editor = started<AddStyleActivity>()
        // Online, the gated button opens the save dialog once the ad attempt fails; cancelling
        // leaves the editor open.
        press(editor, R.id.gated_style_button)
        awaitSaveDialog()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        assertFalse(editor.isFinishing)

        // Offline, the same button shows the offline toast instead; with a stored sku it opens a
        // fresh dialog at once, a different instance from the one before.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        press(editor, R.id.gated_style_button)
        assertEquals(app.getString(R.string.buy_pro_version_to_style_offline), toast())
        AppSettings.getInstance(app).setSku("test")
        val before = ShadowDialog.getLatestDialog()
        press(editor, R.id.gated_style_button)
        assertTrue(ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun newDecorationTakesSymbolsAtTheCursorAndTheDecorativePageShowsItFirstMarkedNew() {
        seed()
        AddDecorativeStyleActivity.start(main)
        val editor = started<AddDecorativeStyleActivity>()
        val input = editor.findViewById<EditText>(R.id.input_text)
        // The cursor sits between "a" and "b", where the symbol will go.
        input.setText("ab"); input.setSelection(1)
        val tabs = editor.findViewById<ViewPager>(R.id.container)
        tabs.currentItem = 3 // Stars: symbol_7 of the shipped symbols
        val page = (tabs.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(3).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { page.adapter != null }
        // The second Stars row inserts its symbol at the cursor, giving "a☆b", and the result
        // mirrors the input after two spaces: "a☆b  b☆a".
        rows(page)[1].findViewById<View>(R.id.container).performClick()
        assertEquals("a☆b", input.text.toString())
        assertEquals("a☆b  b☆a", editor.findViewById<TextView>(R.id.result_text).text.toString())
        // Back takes the inserted symbol out again, leaving "ab  ba".
        press(editor, R.id.gif_f_fb_btnBack)
        assertEquals("ab  ba", editor.findViewById<TextView>(R.id.result_text).text.toString())

        press(editor, R.id.btnSave)
        awaitSaveDialog()
        // With no name typed, the decoration is saved under its own text, "ab  ba".
        saveNamed(null)
        idleUntil { editor.isFinishing && onWorker { dao.getDecorativeList() }.any { it.styleName == "ab  ba" && it.isCustom } }
        val first = firstRowOnPage<ElneTraFragment>(R.id.list, 1)
        assertEquals("ab  ba", first.textData!!.styleName)
        assertEquals(View.VISIBLE, first.thumbImage.visibility)
        // On the page, the two-space gap holds the sample words: "ab Stylish Text ba".
        assertEquals("ab Stylish Text ba", first.styleText.text.toString())
    }

    @Test
    fun decorationSaveRefusesNothingMadeAndOneAlreadySaved() {
        seed()
        AddDecorativeStyleActivity.start(main)
        val editor = started<AddDecorativeStyleActivity>()
        // Saving with nothing made shows a toast; a long press on back clears the input and leaves
        // an empty result.
        press(editor, R.id.btnSave)
        assertEquals(app.getString(R.string.please_make_some_style_before_save), toast())
        type(editor, R.id.input_text, "xyz")
        editor.findViewById<View>(R.id.gif_f_fb_btnBack).performLongClick()
        assertEquals("", editor.findViewById<TextView>(R.id.result_text).text.toString())

        val count = onWorker { dao.getDecorativeList() }.size
        // "★彡" mirrors to a decoration the shipped set already holds, so saving it shows
        // style_already_saved, keeps the editor open and adds no row.
        type(editor, R.id.input_text, "★彡")
        press(editor, R.id.btnSave)
        awaitSaveDialog()
        saveNamed(null)
        idleUntil { ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text == app.getString(R.string.style_already_saved) }
        assertFalse(editor.isFinishing)
        assertEquals(count, onWorker { dao.getDecorativeList() }.size)
    }

    @Test
    fun editingADecorationReplacesIt() {
        seed()
        val count = onWorker { dao.getDecorativeList() }.size
        // startWithText opens an existing decoration, and the result shows its stored text.
        AddDecorativeStyleActivity.startWithText(main, "★彡  彡★")
        val editor = started<AddDecorativeStyleActivity>()
        assertEquals("★彡  彡★", editor.findViewById<TextView>(R.id.result_text).text.toString())
        // "★彡x" mirrors to "★彡x  x彡★", which replaces the old row, so the old text is gone and the
        // count is unchanged.
        type(editor, R.id.input_text, "★彡x")
        press(editor, R.id.btnSave)
        awaitSaveDialog()
        saveNamed(null)
        idleUntil { editor.isFinishing && onWorker { dao.getDecorativeList() }.any { it.styleName == "★彡x  x彡★" } }
        val names = onWorker { dao.getDecorativeList() }.map { it.styleName }
        assertFalse("★彡  彡★" in names)
        assertEquals(count, names.size)

        // A decoration whose text holds a space opens whole; turned, the screen's symbols still write into it.
        val spaced = Robolectric.buildActivity(AddDecorativeStyleActivity::class.java,
            Intent(app, AddDecorativeStyleActivity::class.java).putExtra("textData", "a b  b a")).setup()
        val input = { spaced.get().findViewById<EditText>(R.id.input_text).text.toString() }
        // The input splits at the two-space gap, not at the single space, so it shows "a b".
        assertEquals("a b" to "a b  b a", input() to spaced.get().findViewById<TextView>(R.id.result_text).text.toString())
        // After recreate, a symbol tap still writes into the input: the input grows past three
        // characters and keeps "a b".
        spaced.recreate()
        idleUntil { true }
        val tabs = spaced.get().findViewById<ViewPager>(R.id.container)
        val page = (tabs.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { page.adapter != null }
        rows(page)[0].findViewById<View>(R.id.container).performClick()
        assertTrue(input(), input().length > 3 && "a b" in input())
    }
}
