/*
 * Checks the two text-styling paths over the database that is seeded at launch: TextDataManager,
 * which serves the screens, and StylishManager, which serves the bubble. Tests seed through
 * SplashActivity (start). They then read lists through the managers' suspend loaders wrapped in
 * runBlocking, or read the dao directly through onWorker. render sends each style through both
 * managers and asserts the two strings match, so most rendering checks cover both paths. Writes
 * land asynchronously and are awaited with idleUntil. reload drops both singletons and waits for
 * the fresh TextDataManager's background loads before anything is read.
 */
package app.styling

import android.content.Context
import app.text.TextToolkit
import com.elneTra.SplashActivity
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.nextStarted
import com.elneTra.onWorker
import com.elneTra.pojos.CharacterMap
import com.elneTra.pojos.DecorativeStyles
import com.elneTra.pojos.EmotiIconStyles
import com.elneTra.pojos.FavoriteStyles
import com.elneTra.pojos.HiddenStyle
import com.elneTra.pojos.TextData
import com.elneTra.replicator.appUtills.EmotiIcons
import com.google.gson.Gson
import kotlinx.coroutines.Job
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

@RunWith(RobolectricTestRunner::class)
class StylingTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Re-fetched on each use, like ctx, so it always refers to the database of the current test.
     */
    private val dao get() = DatabaseHolder.getOrCreateDatabase(ctx).stylishDao
    /**
     * abc and fullWidth are parallel 26-entry lists, with index 0 for a. A style built from
     * fullWidth therefore maps each lowercase letter to its full-width form.
     */
    private val abc = ('a'..'z').map { "$it" }
    private val fullWidth = ('ａ'..'ｚ').map { "$it" }

    @Before
    fun setUp() = freshProcess()

    /** Seeds the database as the launcher starts the app: SplashActivity until it moves on. */
    private fun start() = nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    private fun <T> run(block: suspend () -> T): T = runBlocking { block() }
    private fun tdm() = TextDataManager.getInstance(ctx)
    private fun sm() = StylishManager.getInstance(ctx)
    private fun names(list: List<TextData>) = list.map { it.styleName }
    /**
     * The loader returns a value holder; the value must already be set when the suspend call
     * returns, or the !! throws.
     */
    private fun fancy() = run { tdm().loadFancyTextList(ctx) }.value!!
    private fun deco() = run { tdm().loadDecorativeList(ctx) }.value!!
    /** A new manager fills its lists in the background; reading them before that ends races with it. */
    private fun reload() {
        // Calling tdm() after clearInstance creates the new instance. Its private job is read by
        // reflection, and waiting until none of its children is active means the initial loads
        // have ended.
        TextDataManager.clearInstance(); StylishManager.clearInstance()
        val loads = TextDataManager::class.java.getDeclaredField("job").apply { isAccessible = true }.get(tdm()) as Job
        idleUntil { loads.children.none { it.isActive } }
    }

    /**
     * Passes the name for both constructor arguments. By default there is no capital list and the
     * word space is 1.
     */
    private fun style(name: String, small: List<String>, capital: List<String> = listOf(), space: Int = 1) =
        TextData(name, name).apply { styleList = small.toMutableList(); styleListCapital = capital.toMutableList(); wordSpace = space }

    /** Renders text as the screens (TextDataManager) and the bubble (StylishManager) do; both must agree. */
    private fun render(text: String, s: TextData): String {
        // Each manager renders its own Gson deep copy (clone), so anything one render writes into
        // the TextData, such as styleValue, cannot affect the other.
        val screen = run { tdm().loadTextsByName(ctx, text, listOf(clone(s))) }[0].styleValue
        assertEquals(screen, run { sm().filterTextsForContext(ctx, text, listOf(clone(s))) }[0].styleValue)
        return screen
    }

    private fun clone(s: TextData) = Gson().fromJson(Gson().toJson(s), TextData::class.java)

    @Test
    fun seedingAppliesTheStoredListsAndASecondStartAddsNothing() {
        // The stored custom style maps each lowercase letter to its uppercase form.
        val mine = CharacterMap("Mine", characterMapList = mutableListOf(), smallCharecterList = abc.map { TextData(it, it.uppercase()) }.toMutableList())
        // start() turns these stored lists into database rows: one custom style, hidden names,
        // favourites (one fancy style and one number set), one custom decoration and one custom
        // emoticon.
        ctx.getSharedPreferences("PREF_STYLISH_TEXT", Context.MODE_PRIVATE).edit()
            .putString("PREFERENCE_KEY_CUSTOM_STYLE_LIST", Gson().toJson(CharacterMap(characterMapList = mutableListOf(mine))))
            .putString("PREFERENCE_KEY_HIDDEN_STYLE_LIST", Gson().toJson(HiddenStyle(mutableListOf("Italic", "【  】"))))
            .putString("PREFERENCE_KEY_FAVORITE_STYLE_LIST", Gson().toJson(FavoriteStyles(mutableListOf("Script", "⓪①②③④⑤⑥⑦⑧⑨"))))
            .putString("PREFERENCE_KEY_DECORATIVE_STYLE_LIST", Gson().toJson(DecorativeStyles(mutableListOf("<<  >>"))))
            .putString("PREFERENCE_KEY_EMOTI_STYLE_LIST", Gson().toJson(EmotiIconStyles(mutableListOf(EmotiIcons("Kept", "(x_x)", true)))))
            .commit()
        start()
        val fancy = fancy()
        assertEquals(setOf("Bold", "Italic", "Script", "Fraktur", "Double Struck", "Monospace", "Circled", "Squared",
            "Bold Italic", "Bold Script", "Bold Fraktur", "Sans", "Sans Bold", "Sans Italic", "Sans Bold Italic", "Fullwidth",
            "Parenthesized", "Strike", "Underline", "Slash", "Double Underline", "Overline", "Mine"), names(fancy).toSet())
        // The 22 built-in names plus Mine make 23, so the custom entry is added exactly once.
        assertEquals(23, fancy.size)
        assertTrue(fancy.first { it.styleName == "Mine" }.isCustom)
        assertFalse(fancy.first { it.styleName == "Italic" }.isEnabledForWindow)
        assertTrue(fancy.first { it.styleName == "Script" }.isFavorite)
        val deco = deco()
        // The 7 decorative rows include the custom <<  >>; the hidden 【  】 is still listed but
        // disabled for the window.
        assertEquals(7, deco.size)
        assertTrue(deco.first { it.styleName == "<<  >>" }.isCustom)
        assertFalse(deco.first { it.styleName == "【  】" }.isEnabledForWindow)
        val numbers = run { tdm().loadNumbersList(ctx) }.value!!
        assertEquals(setOf("⓪①②③④⑤⑥⑦⑧⑨"), numbers.filter { it.isFavorite }.map { it.styleName }.toSet())
        // Two number sets, and only the favourited one is flagged.
        assertEquals(2, numbers.size)
        val emoticons = onWorker { TextToolkit.loadEmotiIconsConfig(ctx) }
        // The stored (x_x) is kept alongside the built-in emoticons, 11 in all.
        assertEquals(11, emoticons.size)
        assertTrue(emoticons.any { it.text == "(x_x)" } && emoticons.any { it.name == "Shrug" && it.text == "¯\\_(ツ)_/¯" })

        // A second start must not seed again: every table keeps the same count.
        start()
        assertEquals(listOf(23, 7, 2, 11), onWorker { listOf(dao.getFancyList().size, dao.getDecorativeList().size, dao.getNumberList().size, dao.getEmotiIconsList().size) })
    }

    @Test
    fun fancyRenderingMapsLettersAppliesTheCaseModeEmojisAndSpacing() {
        // With mapped lists set, a character is looked up by its index there and replaced by the
        // entry at that index in the style lists. For example, a sits at index 25 of the reversed
        // alphabet, so it becomes fullWidth[25], ｚ; H is index 7 of the capital mapped list and
        // becomes Ｈ.
        val mapped = style("Mapped", fullWidth, ('Ａ'..'Ｚ').map { "$it" }).apply { styleListMapped = abc.reversed().toMutableList(); styleListMappedCapital = abc.map { it.uppercase() }.toMutableList() }
        assertEquals("Ｈｚ", render("Ha", mapped))
        assertEquals("Ｈｉ", render("Hi", style("Plain lists", fullWidth, ('Ａ'..'Ｚ').map { "$it" })))
        // Even without a capital list, the capital H still comes out as Ｈ.
        assertEquals("Ｈｉ", render("Hi", style("Small only", fullWidth)))
        // Blank input is replaced by the phrase Stylish Text before styling.
        assertEquals("Ｓｔｙｌｉｓｈ Ｔｅｘｔ", render("  ", style("Blank", fullWidth)))

        val plain = style("Plain", abc, abc.map { it.uppercase() })
        // The typed-style setting chooses the case mode applied before mapping. For the same
        // input, abcd_3 lowers every letter, aBcD_4 capitalises the last letter of each word, and
        // AbCd_6 capitalises each word's first letter and keeps the rest as typed.
        val modes = mapOf("Typed" to "hELLo wOrld", "Abcd_1" to "Hello World", "ABCD_2" to "HELLO WORLD",
            "abcd_3" to "hello world", "aBcD_4" to "hellO worlD", "AbCd_6" to "HELLo WOrld")
        for ((mode, expected) in modes) {
            PreferenceStore.getInstance(ctx).setTypedStyle(mode)
            assertEquals(mode, expected, render("hELLo wOrld", plain))
        }
        // aBCd_5 is random, so the check only requires each word to survive, compared in lower
        // case, with at least one capital.
        PreferenceStore.getInstance(ctx).setTypedStyle("aBCd_5")
        // Two spaces in a row leave an empty word between, in fancy and decorative styles alike.
        val frame = TextData("[  ]", "[  ]")
        val random = listOf(run { tdm().loadTextsByName(ctx, "hello  world", listOf(plain)) }[0].styleValue,
            run { sm().filterTextsForContext(ctx, "hello  world", listOf(plain)) }[0].styleValue,
            run { tdm().filterTexts(ctx, "hello  world", listOf(clone(frame))) }[0].styleValue,
            run { sm().filterTexts("hello  world", listOf(clone(frame))) }[0].styleValue)
        assertTrue(random.toString(), random.all { r -> r.split(" ").filter { it.any(Char::isLetter) }
            .let { words -> words.map { it.lowercase() } == listOf("hello", "world") && words.all { w -> w.any { it.isUpperCase() } } } })
        PreferenceStore.getInstance(ctx).setTypedStyle("Typed")

        // Word markers wrap each word and phrase markers wrap the whole result: ab   cd gives
        // [<ab> <cd>].
        val emoji = style("Emoji", abc).apply { startWordEmoji = "<"; endWordEmoji = ">"; startPhraseEmoji = "["; endPhraseEmoji = "]" }
        assertEquals("[<ab> <cd>]", render("ab   cd", emoji))
        // wordSpace 3 puts three spaces between words. A wordSpace of 0 falls back to the default
        // space setting, here 4.
        assertEquals("ab   cd", render("ab cd", style("Wide", abc, space = 3)))
        PreferenceStore.getInstance(ctx).setDefaultSpace(4)
        assertEquals("ab    cd", render("ab cd", style("Setting", abc, space = 0)))
        // The new-line setting puts each word on its own line.
        PreferenceStore.getInstance(ctx).setNewLineStyle(true)
        assertEquals("ab\ncd\nef", render("ab cd ef", style("Lines", abc)))
    }

    @Test
    fun decorativeTemplatesTakeTheTextAndNumberSetsMapEachDigit() {
        start()
        val deco = deco().filter { it.styleName == "【  】" || it.styleName == "★彡  彡★" }
        // The trimmed text goes into the gap of the template: Hi in 【  】 gives 【 Hi 】. The bubble
        // path fills an empty input with Stylish Text.
        assertEquals(setOf("【 Hi 】", "★彡 Hi 彡★"), run { tdm().filterTexts(ctx, " Hi ", deco) }.map { it.styleValue }.toSet())
        assertEquals(setOf("【 Stylish Text 】", "★彡 Stylish Text 彡★"), run { sm().filterTexts("", deco) }.map { it.styleValue }.toSet())

        val numbers = run { tdm().loadNumbersList(ctx) }.value!!
        // Index -1 styles with every set. A single space yields each set's own name, that is, its
        // ten digits.
        assertEquals(names(numbers), run { tdm().loadTextsByIndex(ctx, " ", numbers, -1) }.map { it.styleValue })
        // Digits map by value: 2024 becomes ②⓪②④.
        assertEquals("②⓪②④", run { tdm().loadTextsByIndex(ctx, "2024", numbers, -1) }.first { it.styleName.startsWith("⓪") }.styleValue)
        // The bubble hands on its list without hidden sets, favourites first: each set keeps its own glyphs.
        val bubble = run { sm().loadNumberList(ctx) }.sortedBy { it.styleName.startsWith("⓪") }
        assertEquals(listOf("𝟏𝟐", "①②"), run { sm().filterTextsByIndex(ctx, "12", bubble, -1) }.map { it.styleValue })
        assertEquals(listOf("𝟕"), run { sm().filterTextsByIndex(ctx, "7", bubble.take(1), -1) }.map { it.styleValue })
        assertEquals("𝟕", run { sm().filterTextsByIndex(ctx, "7", bubble, 1) }[0].styleValue)
    }

    @Test
    fun fancyListsSortCustomThenNewThenFavouritesAndTheMenusResort() {
        // Italic is hidden and Script is a favourite, so after seeding both carry the flags that
        // the sorts read.
        ctx.getSharedPreferences("PREF_STYLISH_TEXT", Context.MODE_PRIVATE).edit()
            .putString("PREFERENCE_KEY_HIDDEN_STYLE_LIST", Gson().toJson(HiddenStyle(mutableListOf("Italic"))))
            .putString("PREFERENCE_KEY_FAVORITE_STYLE_LIST", Gson().toJson(FavoriteStyles(mutableListOf("Script"))))
            .commit()
        start()
        // Waiting until Pushed is in the database, plus the 5 ms sleep, makes Mine strictly newer.
        // The expected head order depends on that.
        sm().insertText(style("Pushed", abc), ctx)
        idleUntil { onWorker { dao.getFancyList() }.any { it.styleName == "Pushed" } }
        Thread.sleep(5)
        tdm().saveFancyStyle(style("Mine", abc), ctx)
        // Both managers must start their fancy lists with this same sequence.
        val chained = listOf("Mine", "Pushed", "Script", "Italic")
        idleUntil { names(fancy()).take(4) == chained }
        idleUntil { names(run { sm().loadFancyList(ctx) }).take(4) == chained }

        // Each sort rewrites fancyTextDatList, which shown tracks: enabled-first moves the hidden
        // Italic to the end, favourites-first lifts Script to the top, and custom-first puts Mine
        // and Pushed back ahead of Script.
        tdm().sortFancyTextsEnabledFirst()
        val shown = tdm().fancyTextDatList
        idleUntil { shown.value!!.last().styleName == "Italic" }
        tdm().sortFancyTextsFavoritesFirst()
        idleUntil { shown.value!!.first().styleName == "Script" }
        tdm().sortFancyTextsCustomFirst()
        idleUntil { names(shown.value!!).take(3) == listOf("Mine", "Pushed", "Script") }

        // The sleep again separates timestamps, so the new decoration sorts first in both
        // managers.
        Thread.sleep(5)
        run { tdm().saveDecorativeStyle("<<  >>") }
        idleUntil { deco().firstOrNull()?.styleName == "<<  >>" }
        idleUntil { run { sm().loadDecorativeList(ctx) }.first().styleName == "<<  >>" }
    }

    /**
     * Searches all three tables by name; a deleted row gives null.
     */
    private fun row(name: String) = onWorker { dao.getFancyList() + dao.getDecorativeList() + dao.getNumberList() }.firstOrNull { it.styleName == name }
    private fun emoticon(text: String) = onWorker { TextToolkit.loadEmotiIconsConfig(ctx) }.firstOrNull { it.text == text }

    @Test
    fun changesReachTheDatabaseAndComeBackOnTheNextLoad() {
        start()
        val t = tdm()
        // Each change goes through TextDataManager and is then awaited in the database, because
        // the writes land asynchronously.
        t.toggleFavorite(fancy().first { it.styleName == "Bold" })
        idleUntil { row("Bold")!!.isFavorite }
        t.toggleEnabledForWindow(fancy().first { it.styleName == "Fraktur" })
        idleUntil { !row("Fraktur")!!.isEnabledForWindow }
        t.deleteStyle(fancy().first { it.styleName == "Squared" })
        idleUntil { row("Squared") == null }
        t.toggleFavorite(deco().first { it.styleName == "【  】" })
        idleUntil { row("【  】")!!.isFavorite }
        t.deleteDecorativeStyle(deco().first { it.styleName == "꧁༺  ༻꧂" })
        idleUntil { row("꧁༺  ༻꧂") == null }
        // The number set is chosen by its first glyph.
        t.toggleNumberEnabledForWindow(run { t.loadNumbersList(ctx) }.value!!.first { it.styleName.startsWith("𝟎") })
        idleUntil { !row("𝟎𝟏𝟐𝟑𝟒𝟓𝟔𝟕𝟖𝟗")!!.isEnabledForWindow }
        t.saveFancyStyle(style("Mine", fullWidth), ctx)
        // A style saved from the screen is custom, new and fancy; markSeen through the bubble
        // manager then clears new.
        idleUntil { row("Mine")?.let { it.isCustom && it.isNew && it.isFancy } == true }
        sm().markSeen(row("Mine")!!, ctx)
        idleUntil { row("Mine")?.isNew == false }
        run { t.saveDecorativeStyle("<<  >>") }
        // A decoration added through either manager becomes a custom decorative row.
        run { sm().addDecoration("~~  ~~") }
        idleUntil { listOf("<<  >>", "~~  ~~").all { row(it)?.let { d -> d.isDecorative && d.isCustom } == true } }
        sm().insertText(style("Pushed", abc), ctx)
        idleUntil { row("Pushed")?.let { it.isFancy && it.isNew } == true }
        t.saveEmotiIcon("(o_o)")
        t.deleteEmotiIcon("ಠ_ಠ")
        t.setEmotiHidden("(◕‿◕)", true)
        t.setEmotiFavorite("(^_-)", true)
        idleUntil { emoticon("(o_o)")?.isCustom == true && emoticon("ಠ_ಠ") == null &&
            emoticon("(◕‿◕)")!!.isHiddenFromWindow && emoticon("(^_-)")!!.isFaavorite }

        // Both managers rebuild from the database, so every earlier change must show up in their
        // fresh lists. Pushed is still new and sorts ahead of Mine, which was marked seen.
        reload()
        val fancy = fancy()
        assertEquals(listOf("Pushed", "Mine"), names(fancy).take(2))
        assertFalse(names(fancy).contains("Squared"))
        assertTrue(fancy.first { it.styleName == "Bold" }.isFavorite)
        assertFalse(fancy.first { it.styleName == "Fraktur" }.isEnabledForWindow)
        assertEquals(listOf(false, true), listOf("Mine", "Pushed").map { n -> fancy.first { it.styleName == n }.isNew })
        // Mine kept its full-width lists, so Hi becomes Ｈｉ.
        assertEquals("Ｈｉ", run { tdm().loadTextsByName(ctx, "Hi", fancy) }.first { it.styleName == "Mine" }.styleValue)
        val deco = deco()
        assertTrue(deco.first { it.styleName == "【  】" }.isFavorite)
        assertEquals(setOf("<<  >>", "~~  ~~"), names(deco).take(2).toSet())
        assertFalse(names(deco).contains("꧁༺  ༻꧂"))
        assertFalse(run { tdm().loadNumbersList(ctx) }.value!!.first { it.styleName.startsWith("𝟎") }.isEnabledForWindow)
        assertEquals(listOf("Pushed", "Mine"), names(run { sm().loadFancyList(ctx) }).take(2))
        assertTrue(names(run { sm().loadDecorativeList(ctx) }).containsAll(listOf("<<  >>", "~~  ~~")))
        assertFalse(run { sm().loadFancyList(ctx) }.first { it.styleName == "Fraktur" }.isEnabledForWindow)
    }

    @Test
    fun symbolGroupsFancyTextListsAndBigFontsLoad() {
        val t = tdm()
        // The argument picks a symbol group: 3 gives six bracket pairs, 31 a group starting with
        // ★, 32 nothing at all, and 0 all 240 symbols.
        assertEquals(listOf("【】", "「」", "『』", "《》", "〔〕", "⟨⟩"), run { t.loadSymbolTexts(ctx, 3) }.map { it.styleValue })
        assertEquals("★", run { t.loadSymbolTexts(ctx, 31) }.first().styleValue)
        assertEquals(listOf<TextData>(), run { t.loadSymbolTexts(ctx, 32) })
        val all = run { t.loadSymbolTexts(ctx, 0) }.map { it.styleValue }
        assertEquals(240, all.size)
        assertTrue(all.containsAll(listOf("☯", "©", "⟨⟩", "가", "☎")))
        assertTrue(run { sm().loadCustomList(ctx) }.map { it.styleValue }.containsAll(listOf("☯", "♛", "☎")))
        // Three big fonts of 27 entries each. Every entry is a grid of . and # rows joined by line
        // breaks; the first entry of font1 is five rows of four.
        val fonts = run { t.loadSymbolMap() }
        assertEquals(setOf("font1", "font2", "font3"), fonts.keys)
        assertTrue(fonts.values.all { it.size == 27 })
        assertEquals(".#..\n#.#.\n###.\n#.#.\n#.#.", fonts["font1"]!![0])
    }
}
