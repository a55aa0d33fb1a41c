/*
 * Drives each text tool through its real views and checks what reaches the screen, the database,
 * the copy activity and the share chooser. main seeds the database and starts MainActivity, tool
 * switches the outer and inner pagers to the wanted fragment, and idle advances the main looper
 * until a condition holds, since most results arrive asynchronously. copied and shared read
 * intents from activity, so an activity must be built first, and each read consumes one started
 * intent.
 */
package app.emoji

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.emoji.adapters.BigTextAdapter
import app.styling.AppSettings
import app.styling.DatabaseHolder
import com.elneTra.DialogActivityRepeater
import com.elneTra.freshProcess
import com.elneTra.replicator.appUtills.EmotiIcons
import com.elneTra.onWorker
import com.elneTra.views.CopyStyleActivity
import com.elneTra.views.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Robolectric supplies the Android framework on the JVM, so dialogs, toasts, popup windows and
 * started intents can be read back through shadows.
 */
@RunWith(RobolectricTestRunner::class)
class TextToolsTest {
    /**
     * A getter, so each use asks Robolectric for the running test's application instead of keeping
     * one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() = freshProcess()

    @Test
    fun bigTextDrawsOneBlockPerFontBigWhenEmptyAndATapOpensCopy() {
        val big = main().tool<BigTextFragment>(3, 0)
        val list = big.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Reads the adapter's current items on each call, empty until the adapter is set, so idle
        // can poll it.
        val items = { (list.adapter as? BigTextAdapter)?.items.orEmpty() }
        // Empty input must give three blocks, one per font.
        idle { items().size == 3 }
        // b, i and g of font1, row by row
        assertEquals("##..###..##.", items()[0].lines()[0])
        // a, space and b of font1
        big.requireView().findViewById<EditText>(R.id.textEt).setText("A b")
        big.requireView().findViewById<View>(R.id.btnGenerate).performClick()
        // Waits for the first block to begin with the new input's first row rather than the old
        // one.
        idle { items().firstOrNull()?.startsWith(".#....##..") == true }
        assertEquals(".#....##..\n#.#...#.#.\n###...##..\n#.#...#.#.\n#.#...##..\n", items()[0])
        assertEquals(3, items().toSet().size)
        // A RecyclerView only creates child views after layout, so it is measured and laid out
        // before getChildAt is used.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<View>(R.id.textValue).performClick()
        assertEquals(items()[0], copied())

        // A font whose glyphs differ in height, the last the tallest, searched again while running.
        val font = List(27) { "x" }.toMutableList().apply { this[0] = "#\n#"; this[1] = "#\n#\n#" }
        val uneven = BigTextAdapter(activity, hashMapOf("font1" to font), null)
        uneven.search("b")
        // The second search starts before the first has finished, and the result must be that of
        // "ab", the later one.
        uneven.search("ab")
        idle { uneven.items.isNotEmpty() }
        // Worked: a has two rows and b three, so rows one and two read "##" and row three holds
        // only b's "#", each row ending in a newline.
        assertEquals("##\n##\n#\n", uneven.items[0])
        // No dialog may be left showing once both searches finish.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun emoticonsSearchAddSortFavouriteHideCopyAndDelete() {
        val icons = main().tool<IconListFragment>(3, 1)
        val list = icons.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idle { (list.adapter?.itemCount ?: 0) > 0 }
        // The stored list, read through onWorker like every DAO call here, sets the row count the
        // list must show.
        val stored = onWorker { DatabaseHolder.database!!.stylishDao.getEmotiIconsList() }
        assertEquals(stored.size, list.adapter!!.itemCount)

        icons.requireView().findViewById<EditText>(R.id.searchEt).setText("Hap")
        // Searching "Hap" leaves only the row titled Happy; clearing the search restores them all.
        assertEquals(listOf("Happy"), rows(list).map { it.text(R.id.title) })
        icons.requireView().findViewById<EditText>(R.id.searchEt).setText("")

        icons.requireView().findViewById<View>(R.id.addNewButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.input_text).setText("(o_o)")
        dialog.findViewById<View>(R.id.btn_save).performClick()
        idle { list.adapter!!.itemCount == stored.size + 1 }
        assertFalse(dialog.isShowing)

        // Looks the row up again on each call, after a fresh layout, since rows are rebound when
        // data changes.
        val row = { text: String -> rows(list).first { it.text(R.id.value) == text } }
        row("ʕ•ᴥ•ʔ").findViewById<View>(R.id.favorite_layout).performClick()
        // Waits until the database, not just the screen, records the favourite.
        idle { onWorker { dao("ʕ•ᴥ•ʔ")!!.isFaavorite } }
        row("ʕ•ᴥ•ʔ").findViewById<View>(R.id.more_layout).performClick()
        choose("Hide or show in bubble")
        // Hiding must keep the favourite flag and set isHiddenFromWindow as well.
        idle { onWorker { dao("ʕ•ᴥ•ʔ")!!.run { isFaavorite && isHiddenFromWindow } } }
        assertEquals(app.getString(R.string.icon_fav_filled), row("ʕ•ᴥ•ʔ").text(R.id.favIcon))
        assertEquals(app.getString(R.string.icon_eye_off), row("ʕ•ᴥ•ʔ").text(R.id.windowPresenceIcon))

        // Custom first puts the one emoticon added above at the top; Favourites first puts the one
        // favourite there.
        icons.requireView().findViewById<View>(R.id.btn_sort).performClick()
        choose("Custom first")
        assertEquals("(o_o)", rows(list)[0].text(R.id.value))
        icons.requireView().findViewById<View>(R.id.btn_sort).performClick()
        choose("Favourites first")
        assertEquals("ʕ•ᴥ•ʔ", rows(list)[0].text(R.id.value))

        row("(^_-)").findViewById<View>(R.id.valueLyout).performClick()
        assertEquals("(^_-)", copied())

        row("(o_o)").findViewById<View>(R.id.more_layout).performClick()
        choose("Delete")
        // Deleting brings the count back to the stored size and removes the row from the database.
        idle { list.adapter!!.itemCount == stored.size }
        assertEquals(null, onWorker { dao("(o_o)") })
    }

    @Test
    fun decorativeLettersDrawBannersInTurnWithSizeCopyAndShare() {
        val convert = main().tool<TextConvertFragment>(3, 2)
        val view = convert.requireView()
        view.findViewById<EditText>(R.id.edChar).setText("*+")
        view.findViewById<EditText>(R.id.edText).setText("Hi")
        val out = view.text(R.id.tvOutput)
        assertEquals("*   *\n*   *\n*****\n*   *\n*   *\n\n+++++\n  +\n  +\n  +\n+++++\n\n", out)
        // The size label counts the trimmed output, ASCII here, so characters and bytes agree.
        assertEquals("${out.trim().length} Byte", view.text(R.id.tvOutputContentSize))
        view.findViewById<View>(R.id.btnCopyDesorden).performClick()
        assertEquals(out, copied())
        view.findViewById<View>(R.id.btnShareDesorden).performClick()
        assertEquals(out.trim(), shared())
    }

    @Test
    fun wordToEmojiLoadsTheShippedPageWhoseBridgeCopiesSharesAndShowsErrors() {
        val web = main().tool<WebViewFragment>(3, 3).requireView().findViewById<WebView>(R.id.webView)
        val url = shadowOf(web).lastLoadedUrl
        // The loaded URL points into app assets, so the page source is read straight from them.
        val page = app.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
        for (call in listOf("onCopyText", "onShareText", "onErrorText")) assertTrue(page.contains("Android.$call("))
        val bridge = shadowOf(web).getJavascriptInterface("Android")
        // Calls a bridge method by name through reflection, the way the page's script reaches it.
        fun call(name: String, text: String) = bridge.javaClass.getMethod(name, String::class.java).invoke(bridge, text)
        call("onCopyText", "I ❤️ 🍕")
        assertEquals("I ❤️ 🍕", copied())
        call("onShareText", "☀️ 🌙")
        assertEquals("☀️ 🌙", shared())
        call("onErrorText", "Please enter some text")
        assertEquals("Please enter some text", toast())
    }

    @Test
    fun duplicatorRepeatsWithSizeMessagesResetCopyShareAndStyles() {
        val dup = main().tool<ElneTraFragment>(4, 0)
        val view = dup.requireView()
        val generate = view.findViewById<View>(R.id.btnGenerate)
        generate.performClick()
        assertEquals(app.getString(R.string.please_enter_some_text), toast())
        view.findViewById<EditText>(R.id.enterTextEt).setText("ab")
        view.findViewById<EditText>(R.id.repeatLimitEt).setText("0")
        generate.performClick()
        assertEquals(app.getString(R.string.zero_value_error), toast())
        view.findViewById<EditText>(R.id.repeatLimitEt).setText("3")
        // The size label follows the inputs before Generate is pressed: "ab" three times is 6
        // bytes.
        assertEquals("6 Byte", view.text(R.id.tvOutputContentSize))
        view.findViewById<CheckBox>(R.id.cbNewLine).isChecked = true
        generate.performClick()
        idle { view.text(R.id.edOutput).isNotEmpty() }
        assertEquals("ab\nab\nab\n", view.text(R.id.edOutput))
        view.findViewById<View>(R.id.iBtnClipBoard).performClick()
        assertEquals("ab\nab\nab\n", copied())
        view.findViewById<View>(R.id.iBtnShare).performClick()
        // Copy keeps the trailing newline, share trims it.
        assertEquals("ab\nab\nab", shared())
        view.findViewById<View>(R.id.btnReset).performClick()
        assertEquals("", view.text(R.id.edOutput) + view.text(R.id.enterTextEt))

        // A count too large for an Int is refused; a thousand characters copy and share.
        view.findViewById<EditText>(R.id.enterTextEt).setText("a")
        view.findViewById<EditText>(R.id.repeatLimitEt).setText("99999999999")
        // 99999999999 exceeds the largest Int, 2147483647, so the label shows 0 and Generate gives
        // the zero-value error.
        assertEquals("0 Byte", view.text(R.id.tvOutputContentSize))
        generate.performClick()
        assertEquals(app.getString(R.string.zero_value_error), toast())
        view.findViewById<EditText>(R.id.repeatLimitEt).setText("1000")
        generate.performClick()
        // Waits for all 1000 characters, since the output may arrive after the click returns.
        idle { view.text(R.id.edOutput).length == 1000 }
        view.findViewById<View>(R.id.iBtnClipBoard).performClick()
        assertEquals("a".repeat(1000), copied())
        view.findViewById<View>(R.id.iBtnShare).performClick()
        assertEquals("a".repeat(1000), shared())
        view.findViewById<View>(R.id.btnReset).performClick()

        view.findViewById<EditText>(R.id.enterTextEt).setText("ab")
        view.findViewById<View>(R.id.sned_to_styles).performClick()
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.preview_list)
        // Rows exist only once the dialog's list has laid out, so the test waits for a child.
        idle { sheet.childCount > 0 }
        val styled = sheet.getChildAt(0).text(R.id.name)
        sheet.getChildAt(0).performClick()
        assertNotEquals("ab", styled)
        // Tapping the first preview replaces the input with that styled text, which must differ
        // from the plain "ab".
        assertEquals(styled, view.text(R.id.enterTextEt))
    }

    @Test
    fun randomTextFollowsTheRadioChoiceAndCopiesSharesClears() {
        val gen = main().tool<GeneratorFragment>(4, 1)
        val view = gen.requireView()
        val output = { view.text(R.id.edOutput) }
        // Every emoticon text joined into one string, so a character fits the emoji kind if it
        // occurs anywhere in it.
        val emoticons = onWorker { DatabaseHolder.database!!.stylishDao.getEmotiIconsList() }.joinToString("") { it.text }
        val randomEmojis = app.resources.openRawResource(R.raw.emojicons_list).reader(Charsets.UTF_16).readLines()
        // Maps each radio button to the check its output must pass at a limit of 5; ASCII means
        // codes 33 to 126, the printable characters without space.
        val kinds = mapOf<Int, (String) -> Boolean>(
            R.id.rbAlphabetString to { it.matches(Regex("[A-Za-z]{5}")) },
            R.id.rbDigits to { it.matches(Regex("[0-9]{5}")) },
            R.id.rbAscii to { it.length == 5 && it.all { c -> c.code in 33..126 } },
            R.id.rbEmoji to { it.length == 5 && it.all { c -> c in emoticons } },
            R.id.rbRandomEmojis to { s -> randomEmojis.any { s.startsWith(it) } && s.length >= 5 })
        view.findViewById<EditText>(R.id.edRepetitionLimit).setText("5")
        for ((button, fits) in kinds) {
            // Clearing first makes idle wait for this kind's output instead of accepting the
            // previous one.
            view.findViewById<View>(R.id.clear).performClick()
            view.findViewById<View>(button).performClick()
            view.findViewById<View>(R.id.generate).performClick()
            idle { output().isNotEmpty() }
            assertTrue(output(), fits(output()))
        }
        // mapOf keeps insertion order, so copy, share and clear act on the random emoji output
        // generated last.
        view.findViewById<View>(R.id.copy).performClick()
        assertEquals(output(), copied())
        view.findViewById<View>(R.id.share).performClick()
        assertEquals(output(), shared())
        view.findViewById<View>(R.id.clear).performClick()
        assertEquals("", output())

        // Emojis outside the basic plane are drawn whole.
        onWorker { DatabaseHolder.database!!.stylishDao.insertEmotiIcon(EmotiIcons("Party", "😀🎉🍕🚀", true)) }
        val allowed = (emoticons + "😀🎉🍕🚀").codePoints().toArray().toSet()
        view.findViewById<EditText>(R.id.edRepetitionLimit).setText("50")
        view.findViewById<View>(R.id.rbEmoji).performClick()
        view.findViewById<View>(R.id.generate).performClick()
        idle { output().isNotEmpty() }
        // Counting code points makes a surrogate pair count once, while a lone half is not in
        // allowed and is not counted; exactly 50 must match.
        assertEquals(50, output().codePoints().toArray().count { it in allowed })
        view.findViewById<View>(R.id.clear).performClick()
        view.findViewById<EditText>(R.id.edRepetitionLimit).setText("0")
        view.findViewById<View>(R.id.generate).performClick()
        assertEquals(app.getString(R.string.zero_value_error), toast())
    }

    @Test
    fun emptyTextCopiesSpacesOrSpaceNewlinesAndRefusesZero() {
        val view = main().tool<RepeatTextFragment>(4, 2).requireView()
        for (limit in listOf("0", "99999999999")) {
            view.findViewById<EditText>(R.id.repeatLimitEt).setText(limit)
            view.findViewById<View>(R.id.copy_result).performClick()
            assertEquals(app.getString(R.string.zero_value_error), toast())
        }
        view.findViewById<EditText>(R.id.repeatLimitEt).setText("3")
        view.findViewById<View>(R.id.copy_result).performClick()
        assertTrue(copied().startsWith("   \n"))
        view.findViewById<CheckBox>(R.id.cbNewLine).isChecked = true
        view.findViewById<View>(R.id.copy_result).performClick()
        // With the newline box checked it starts with space-newline three times, then another
        // newline.
        assertTrue(copied().startsWith(" \n \n \n\n"))
        view.findViewById<View>(R.id.share_result).performClick()
        shared()
    }

    @Test
    fun floatingRepeaterHoldsTheRepeaterToolsPlusTheStylesTabs() {
        AppSettings.getInstance(app).setNameIsFirst(false)
        activity = Robolectric.buildActivity(DialogActivityRepeater::class.java).setup().get()
        val host = activity.supportFragmentManager.fragments.first { it is TabbedFragment }
        val tabs = host.requireView().findViewById<ViewPager>(R.id.viewpager).adapter!!
        val titles = listOf(R.string.text_duplicator, R.string.random_text, R.string.empty_text,
            R.string.big_text, R.string.decorative_letters, R.string.word_to_emoji).map { app.getString(it) }
        // Six tabs, the repeater tools first and then the big text, decorative letters and word to
        // emoji tools, in this order.
        assertEquals(titles, (0 until tabs.count).map { tabs.getPageTitle(it) })
        // page null leaves the activity's pager alone and takes tab 4 of its TabbedFragment, the
        // decorative letters.
        val view = activity.tool<TextConvertFragment>(null, 4).requireView()
        view.findViewById<EditText>(R.id.edChar).setText("o")
        view.findViewById<EditText>(R.id.edText).setText("l")
        // Worked: L's rows "#    " trim to "o" and its last row "#####" gives "ooooo", followed by
        // two newlines.
        assertEquals("o\no\no\no\nooooo\n\n", view.text(R.id.tvOutput))
    }

    private fun main(): MainActivity {
        AppSettings.getInstance(app).setNameIsFirst(false)
        // Opens or creates the database and fills it with fancy, decorative and number styles and
        // emoticons on a worker, using runBlocking since the fill calls suspend.
        val db = DatabaseHolder.getOrCreateDatabase(app)
        onWorker {
            runBlocking {
                db.populateFancyStyles(db, app); db.populateDecorativeStyles(db, app)
                db.populateNumberStyles(db, app); db.populateEmotiIcons(db, app)
            }
        }
        // setup takes the activity through create, start and resume, and the result is kept for
        // copied and shared.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity = it }
    }

    /** The tool on the given tab of MainActivity's page (null: the activity's own TabbedFragment). */
    private inline fun <reified T : Fragment> FragmentActivity.tool(page: Int?, tab: Int): T {
        if (page != null) findViewById<ViewPager>(R.id.viewpager).currentItem = page
        // idle with a check that is always true runs exactly one 50 ms step of the main looper.
        idle { true }
        // Page 3 is hosted by a StylesTabFragment, every other page and null by a TabbedFragment;
        // the first match is taken.
        val host = supportFragmentManager.fragments.first { if (page == 3) it is StylesTabFragment else it is TabbedFragment }
        host.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = tab
        idle { true }
        return host.childFragmentManager.fragments.first { it is T } as T
    }

    private fun dao(text: String) = DatabaseHolder.database!!.stylishDao.getEmotiIconsList().firstOrNull { it.text == text }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun rows(list: RecyclerView): List<View> {
        idle { true }
        // A 20000-pixel-high layout lets the list create rows well beyond the screen, since only
        // rows that fit become children.
        list.measure(0, 0); list.layout(0, 0, 1000, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Picks the item with the given title from the popup menu on screen. */
    private fun choose(title: String) {
        idle { true }
        val roots = Class.forName("android.view.WindowManagerGlobal").run {
            // Popup menus open in a window of their own, outside the activity's view tree, so
            // every window root is read through WindowManagerGlobal's private mRoots field.
            getDeclaredField("mRoots").apply { isAccessible = true }.get(getMethod("getInstance").invoke(null)) as List<*>
        }
        val menu = roots.mapNotNull { (it!!.javaClass.getMethod("getView").invoke(it) as View).findList() }.last()
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == title }
        menu.performItemClick(null, position, 0)
        idle { true }
    }

    private fun View.findList(): ListView? = this as? ListView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findList() } }

    /** The text handed to CopyStyleActivity, which copies it. */
    private fun copied(): String {
        // Each call takes one started intent off Robolectric's record, so one copy action matches
        // one copied call, and it must target CopyStyleActivity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CopyStyleActivity::class.java.name, started.component!!.className)
        return started.getStringExtra("text")!!
    }

    private fun shared(): String {
        val started = shadowOf(activity).nextStartedActivity
        // The share is a chooser wrapping the send intent, whose EXTRA_TEXT holds the shared text.
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        return started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * Reads the latest toast's own layout, whose message sits in R.id.text; earlier toasts are not
     * seen.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString()

    /** Runs the main looper, its clock included, and background work until check holds. */
    private fun idle(check: () -> Boolean) {
        // At most 400 steps of 50 ms looper time each, 20 seconds in all, with a 25 ms real pause
        // between them so background threads can finish.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }
}
