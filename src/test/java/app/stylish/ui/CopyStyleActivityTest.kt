/*
 * Drives CopyStyleActivity from a plain host activity: it checks which start calls open the
 * screen, then checks the shown text, copying, sharing and going back. Copying by the copy button
 * and by tapping the text must each fill the clipboard and show the confirmation toast.
 */
package app.stylish.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.elneTra.R
import com.elneTra.freshProcess
import com.elneTra.views.CopyStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CopyStyleActivityTest {

    @Before
    fun setUp() = freshProcess()

    @Test
    fun showsTheTextCopiesItSharesItAndGoesBack() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        CopyStyleActivity.start(from, true, "Stylish Text", "Bold")
        // Starting with the text "Stylish Text" must queue no activity. Only the second call, with
        // styled text, is expected to start the copy screen.
        assertNull(shadowOf(from).nextStartedActivity)
        CopyStyleActivity.start(from, true, "𝐡𝐢", "Bold")
        // The screen is built from the intent the host queued, so it receives the same extras the
        // start call put there.
        val copy = Robolectric.buildActivity(CopyStyleActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertEquals("𝐡𝐢", copy.findViewById<TextView>(R.id.text).text.toString())

        val clipboard = copy.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        for (id in listOf(R.id.copy, R.id.text)) {
            // Clearing the clip before each click makes each pass prove its own copy, not one left
            // over from the previous click.
            clipboard.clearPrimaryClip()
            copy.findViewById<View>(id).performClick()
            assertEquals("𝐡𝐢", clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals(copy.getString(R.string.text_copied_to_clipboard),
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        }

        copy.findViewById<View>(R.id.share).performClick()
        val shared = shadowOf(copy).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("𝐡𝐢", shared.getStringExtra(Intent.EXTRA_TEXT))

        copy.findViewById<View>(R.id.back).performClick()
        assertTrue(copy.isFinishing)
    }
}
