/*
 * Exercises MyAccessibilityService's floating bubble and its five-list style panel under
 * Robolectric. setUp seeds the style tables, makes Script a favourite and hides Italic from the
 * bubble, and locks the service to CHAT. It then builds the service and registers a dynamic proxy
 * as its system connection, so onServiceConnected can hand over its configuration, which is caught
 * in sentInfo. Tests act as the system would: they send focus events carrying fake editable nodes,
 * synthetic touches on the bubble and clicks on panel rows, then read the window manager shadow's
 * views, the node's text and AppSettings. Main-looper time moves only through idleFor and idle, so
 * delayed work such as the panel timeout runs only when a test advances the clock.
 */
package com.elneTra.service

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.styling.AppSettings
import app.styling.DatabaseHolder
import com.elneTra.DialogActivityRepeater
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.idleUntil
import com.elneTra.onWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BubbleServiceTest {
    /**
     * Both are getters, so every use goes back through RuntimeEnvironment and
     * AppSettings.getInstance instead of holding a value from before setUp ran.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings get() = AppSettings.getInstance(app)
    private lateinit var service: MyAccessibilityService
    /**
     * Set by the proxy's setServiceInfo branch when onServiceConnected pushes the service's
     * configuration; it stays null until then, so reading it relies on setUp having finished.
     */
    private var sentInfo: AccessibilityServiceInfo? = null

    @Before
    fun setUp() {
        freshProcess()
        val db = DatabaseHolder.getOrCreateDatabase(app)
        // The populate calls are wrapped in runBlocking so all four tables are filled before the
        // DAO reads and updates below run on the same worker.
        onWorker {
            runBlocking {
                db.populateFancyStyles(db, app); db.populateDecorativeStyles(db, app)
                db.populateNumberStyles(db, app); db.populateEmotiIcons(db, app)
            }
            // A favourite and a style hidden from the bubble.
            val fancy = db.stylishDao.getFancyList()
            // Script becomes the favourite that the fancy list must show first, and Italic is the
            // style the panel must leave out.
            db.stylishDao.updateTextData(fancy.first { it.styleName == "Script" }.apply { isFavorite = true })
            db.stylishDao.updateTextData(fancy.first { it.styleName == "Italic" }.apply { isEnabledForWindow = false })
            // The number sets, newest first, are seeded within a millisecond or two: their order is pinned.
            db.stylishDao.getNumberList().forEach { db.stylishDao.updateTextData(it.apply { create_date = if (styleName.startsWith("⓪")) 2 else 1 }) }
        }
        // The keys of this map become the package filter of the service's info: the bubble test
        // expects sentInfo.packageNames to be exactly CHAT.
        settings.setNameLocked(mapOf(CHAT to "Chat"))
        settings.setBubbleExpend(false)
        // create() alone does not connect the service, which is why the connection below is set up
        // by hand before onServiceConnected is called.
        service = Robolectric.buildService(MyAccessibilityService::class.java).create().get()
        // The system's side of the connection: it hands out the service's info and takes it back.
        val connection = Class.forName("android.accessibilityservice.IAccessibilityServiceConnection")
        // getServiceInfo hands out an empty info for the service to fill, setServiceInfo keeps
        // what the service sends, and every other connection call returns null.
        val proxy = Proxy.newProxyInstance(connection.classLoader, arrayOf(connection)) { _, method, args ->
            when (method.name) {
                "getServiceInfo" -> AccessibilityServiceInfo()
                "setServiceInfo" -> { sentInfo = args[0] as AccessibilityServiceInfo; null }
                else -> null
            }
        }
        // The id written into the service must equal the one registered in
        // AccessibilityInteractionClient below; with different ids the service's calls would not
        // reach the proxy.
        ReflectionHelpers.setField(service, "mConnectionId", 7)
        // Registers the proxy in the client's static connection table under id 7; the final
        // boolean argument is passed as false.
        ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.accessibility.AccessibilityInteractionClient"),
            "addConnection", ReflectionHelpers.ClassParameter.from(Int::class.java, 7),
            ReflectionHelpers.ClassParameter.from(connection, proxy), ReflectionHelpers.ClassParameter.from(Boolean::class.java, false))
        // Called through reflection because onServiceConnected is protected in
        // AccessibilityService; once it returns, sentInfo holds the info the service configured.
        ReflectionHelpers.callInstanceMethod<Any>(service, "onServiceConnected")
    }

    /**
     * Views the service has added to its window manager, in the order added, so the bubble comes
     * first and last() is the newest window, which is the panel once it is open.
     */
    private fun windows(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that time, which is
     * how timed behaviour is reached.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** An editable field of pkg; like the host app's field, it takes the text the service sets. */
    private fun field(text: String, pkg: String = CHAT) = AccessibilityNodeInfo.obtain().apply {
        isEditable = true; packageName = pkg; this.text = text
        val node = this
        // Copies the ACTION_SET_TEXT argument into the node's text so that node.text shows what
        // the service wrote; every action reports success by returning true.
        shadowOf(this).setOnPerformActionListener { action, args ->
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT)
                node.text = args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)
            true
        }
    }

    /**
     * Builds a TYPE_VIEW_FOCUSED event with node as its source and the node's package, delivers it
     * straight to the service, then idles the main looper so anything the service posted, such as
     * adding the bubble window, has happened on return.
     */
    private fun focus(node: AccessibilityNodeInfo) {
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        event.packageName = node.packageName
        Shadow.extract<ShadowAccessibilityRecord>(event).setSourceNode(node)
        service.onAccessibilityEvent(event)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each pair is an action and a coordinate; the event lands at x = at and y = at * 2, so a move
     * to 100f is at (100, 200).
     */
    private fun touch(view: View, vararg moves: Pair<Int, Float>) =
        moves.forEach { (action, at) -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at * 2, 0)) }

    /** Focuses the field, taps the bubble and waits for the panel's five lists. */
    private fun openPanel(node: AccessibilityNodeInfo): View {
        focus(node)
        // A down and an up at the same point, (5, 10), with no move between them, count as a tap
        // rather than a drag.
        touch(service.bubbleView!!, MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_UP to 5f)
        // The fixed wait runs delayed work after the tap; idleUntil then waits until all five
        // adapters have items, since they fill after the panel is shown.
        idleFor(600)
        idleUntil { lists().all { (it.adapter?.itemCount ?: 0) > 0 } }
        return windows().last()
    }

    /**
     * The index order matches TABS: fancy, decorative, numbers, symbols, emoticons; row and
     * tapWrites address lists by this index.
     */
    private fun lists(): List<RecyclerView> = listOf(service.getFirstRecycler()!!, service.secondRecycler!!,
        service.thirdRecycler!!, service.getFourthRecycler()!!, service.getFifthRecycler()!!)

    private fun fancy() = service.firstAdapter!!.items

    /** The row at position of a list, shown by its tab if hidden, and the part of it that takes taps. */
    private fun row(list: Int, position: Int): View {
        // Only the fancy list is visible when the panel opens, so any other list is first brought
        // up by clicking its tab.
        if (lists()[list].visibility != View.VISIBLE) windows().last().findViewById<View>(TABS[list]).performClick()
        // The view holder exists only after a later layout pass, so the list is scrolled to the
        // row and the holder is then waited for.
        lists()[list].scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        idleUntil { holder = lists()[list].findViewHolderForAdapterPosition(position); holder != null }
        return tappable(holder!!.itemView)!!
    }

    /**
     * A depth-first search that returns the view itself if it has a click listener, otherwise the
     * first such descendant, or null when none has one.
     */
    private fun tappable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tappable(g.getChildAt(it)) } }

    /**
     * Clicks the row and waits until the node's text differs from its earlier value, so it returns
     * the text the service set, converted to a String.
     */
    private fun tapWrites(node: AccessibilityNodeInfo, list: Int, position: Int): String {
        val before = node.text
        row(list, position).performClick()
        idleUntil { node.text != before }
        return "" + node.text
    }

    @Test
    fun theConfigurationNamesTheEventsAndContentTheServiceNeeds() {
        // Looks up the manifest's accessibility service entry for this package with its meta-data;
        // single() fails unless exactly one is declared, and the parsed info must ask for focus
        // events and window content.
        val found = app.packageManager.queryIntentServices(
            Intent("android.accessibilityservice.AccessibilityService").setPackage(app.packageName), PackageManager.GET_META_DATA)
        val info = AccessibilityServiceInfo(found.single(), app)
        assertEquals(MyAccessibilityService::class.java.name, info.resolveInfo.serviceInfo.name)
        assertTrue(info.eventTypes and AccessibilityEvent.TYPE_VIEW_FOCUSED != 0)
        assertTrue(info.capabilities and AccessibilityServiceInfo.CAPABILITY_CAN_RETRIEVE_WINDOW_CONTENT != 0)
    }

    @Test
    fun theBubbleShowsOverAChosenAppsFieldOnlyWhileEnabledAtTheStoredPoint() {
        // The service's package filter is the locked app, so a focus from any other package shows
        // nothing.
        assertArrayEquals(arrayOf(CHAT), sentInfo!!.packageNames)
        focus(field("hello", "com.example.other"))
        assertTrue(windows().isEmpty())
        // With the bubble disabled, even a field in CHAT gets no window.
        settings.setPopEnabled(false)
        focus(field("hello"))
        assertTrue(windows().isEmpty())

        settings.setPopEnabled(true)
        // The stored point becomes the bubble window's x and y.
        settings.setXPoint(30); settings.setYPoint(60)
        focus(field("hello"))
        val bubble = service.bubbleView!!
        assertEquals(listOf(bubble), windows())
        val params = bubble.layoutParams as WindowManager.LayoutParams
        assertEquals(30 to 60, params.x to params.y)
        // Dragged, it is kept where it was left (the last position setting is on by default).
        touch(bubble, MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
        // A drag stores the last position: the move was at (100, 200), and no panel opens because
        // the finger moved.
        assertEquals(100 to 200, settings.xPoint to settings.yPoint)
        assertEquals(listOf(bubble), windows())
    }

    @Test
    fun theBubblesTapOpensFiveListsForTheSelectionFavouritesFirstHiddenLeftOut() {
        // The selection covers "hello", so the styled values below are built from the selection
        // alone, not from the whole text.
        val node = field("hello world").apply { setTextSelection(0, 5) }
        val panel = openPanel(node)
        assertEquals(listOf(service.bubbleView, panel), windows())
        assertEquals("Script", fancy()[0].styleName)
        assertEquals("𝐡𝐞𝐥𝐥𝐨", fancy().first { it.styleName == "Bold" }.styleValue)
        // Italic, hidden from the bubble in setUp, is absent, while Script, the favourite, comes
        // first.
        assertFalse(fancy().any { it.styleName == "Italic" })
        assertTrue(service.secondAdapter!!.items.any { it.styleValue == "【 hello 】" })
        // Only the first list is visible on opening; the other four wait for their tabs.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE), lists().map { it.visibility })

        // Handed back its own list after a change in place, an adapter keeps it and shows it again.
        val decor = service.secondAdapter!!
        var shown = false
        // onChanged is the whole-data notification, so its firing shows that the adapter refreshed
        // after being handed its own list.
        decor.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { shown = true } })
        // The first item is removed from the adapter's own list in place and the count is taken
        // after removal, so replaceItems must keep that same shortened list.
        val count = decor.items.apply { removeAt(0) }.size
        decor.replaceItems(decor.items)
        assertTrue(shown && decor.itemCount == count)
    }

    @Test
    fun theLastPanelAndPositionComeBack() {
        // Index 3 is the symbols list in lists() order; the stored position must become its first
        // visible item, which happens only after layout, hence the wait below.
        settings.setLastUsedPanel(3)
        settings.setEmojiPositionWindow(100)
        openPanel(field("hello"))
        assertEquals(View.VISIBLE, lists()[3].visibility)
        idleUntil { (lists()[3].layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 100 }
    }

    @Test
    fun thePanelClosesAfterTheTimeoutUnlessATapOrFlingRestartsIt() {
        // With timer 2 the panel survives 1500 ms after each tap, tab click or fling but not 2100
        // ms: the tap about 1600 ms after opening keeps it up past the 2 s mark, the tab click and
        // the fling each restart it, and 600 ms after the last 1500 ms wait only the bubble is
        // left.
        settings.setNameTimer(2)
        val node = field("hello")
        val panel = openPanel(node)
        idleFor(1000)
        tapWrites(node, 0, 0)
        idleFor(1500)
        assertTrue(panel in windows())
        panel.findViewById<View>(R.id.emoticonsTab).performClick()
        idleFor(1500)
        lists()[4].fling(0, 8000)
        idleFor(1500)
        assertTrue(panel in windows())
        idleFor(600)
        assertEquals(listOf(service.bubbleView), windows())
    }

    @Test
    fun aFancyTapWritesTheFieldInThatStyleAndSpendsOneAndAtZeroTheFirstStyleIsWritten() {
        val node = field("hello")
        openPanel(node)
        val counter = settings.counter
        // A Bold tap writes the Bold value and spends one from counter.
        assertEquals("𝐡𝐞𝐥𝐥𝐨", tapWrites(node, 0, fancy().indexOfFirst { it.styleName == "Bold" }))
        assertEquals(counter - 1, settings.counter)
        // With counter at zero, the same Bold tap writes Script instead, the first style of the
        // list, and counter stays at zero.
        settings.counter = 0
        assertEquals("𝒽ℯ𝓁𝓁ℴ", tapWrites(node, 0, fancy().indexOfFirst { it.styleName == "Bold" }))
        assertEquals(0, settings.counter)
    }

    @Test
    fun decorativeNumberSymbolAndEmoticonTapsWriteIntoTheField() {
        val node = field("2024")
        openPanel(node)
        // The decorative row is found by name because the order of that list is not pinned; its
        // index is then kept as decorPosition.
        val decor = service.secondAdapter!!.items.indexOfFirst { it.styleName == "【  】" }
        assertEquals("【 2024 】", tapWrites(node, 1, decor))
        assertEquals(decor, settings.decorPosition)
        // Position 0 of the numbers list is the set starting with ⓪, pinned first by its
        // create_date in setUp.
        assertEquals("②⓪②④", tapWrites(node, 2, 0))
        // Symbol taps append to the field: two taps in a row add both symbols, the expected text
        // starts from 2024 rather than from the numbered text written just before, and the last
        // symbol position tapped, 1, is stored.
        val symbols = (0..1).map { row(3, it).findViewById<TextView>(R.id.name).text }
        tapWrites(node, 3, 0)
        assertEquals("2024" + symbols[0] + symbols[1], tapWrites(node, 3, 1))
        assertEquals(1, settings.emojiPositionWindow)
        val emoticon = row(4, 0).findViewById<TextView>(R.id.value).text
        // An emoticon tap writes its value as the whole field text.
        assertEquals("" + emoticon, tapWrites(node, 4, 0))
    }

    @Test
    fun aLongPressOnASymbolCopiesItWithItsToast() {
        openPanel(field("hello"))
        // row(3, 2) is the tappable part of the third symbol row; a long press copies its name to
        // the clipboard and shows a toast whose custom view holds the copied-text string.
        val symbol = row(3, 2)
        symbol.performLongClick()
        val copied = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertEquals(symbol.findViewById<TextView>(R.id.name).text, copied)
        assertEquals(app.getString(R.string.text_copied_to_clipboard),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun thePanelsRepeatOpensTheRepeaterWindowAndCloseRemovesTheBubble() {
        val panel = openPanel(field("hello"))
        // The repeat button starts DialogActivityRepeater and takes the panel down while the
        // bubble stays.
        panel.findViewById<View>(R.id.repeaterButton).performClick()
        assertEquals(DialogActivityRepeater::class.java.name, shadowOf(service).nextStartedActivity.component!!.className)
        assertEquals(listOf(service.bubbleView), windows())
        // A second panel opened the same way closes through closeBubble, which removes every
        // window and clears bubbleView.
        openPanel(field("hello")).findViewById<View>(R.id.closeBubble).performClick()
        assertTrue(windows().isEmpty())
        assertNull(service.bubbleView)
    }

    companion object {
        /**
         * CHAT is the only locked package in setUp and the default package of field.
         */
        const val CHAT = "com.example.chat"
        /**
         * Tab ids in the same order as lists(), so TABS[i] shows lists()[i].
         */
        val TABS = listOf(R.id.fancyTab, R.id.decorativeTab, R.id.numbersTab, R.id.symbolsTab, R.id.emoticonsTab)
    }
}
