/*
 * Shows a dialog anchored to the bottom of the screen, with tabbed symbol pages and a remove
 * button whose actions go to the listener. onViewCreated first styles the window. Then, only if a
 * listener is set, it fills a ViewPager with symbol tabs through AppUtility, links the TabLayout,
 * wires the remove button and restores the last selected page from PreferenceStore. Finally it
 * registers PageChangeListener, which saves each newly selected page back to PreferenceStore.
 */
package app.stylish.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elneTra.R
import com.elneTra.notification.AppUtility
import app.logging.AppLogger
import app.styling.PreferenceStore

/**
 * Set the listener before the view is created, because the remove click dereferences it with !!.
 * Restored by the system after a configuration change or a process restart, the dialog has no
 * listener (no Bundle carries one) and closes.
 */
class TextStyleDialogFragment : DialogFragment() {

    var listener: AppUtility.OnTextLeftRightSelectListener? = null

    fun setOnTextLeftRightSelectListener(onTextLeftRightSelectListener: AppUtility.OnTextLeftRightSelectListener) {
        listener = onTextLeftRightSelectListener
    }


    companion object {
        fun newInstance(): TextStyleDialogFragment {
            return TextStyleDialogFragment()
        }
    }

    private fun onRemoveClicked(view: View) {
        listener!!.onRemoveClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_text_style, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Window styling failures are logged, and the tabs are still set up.
        try {
            val window = dialog!!.window
            val layoutParams = window!!.attributes
            window.setWindowAnimations(R.style.DialogAnimation)
            layoutParams.gravity = Gravity.BOTTOM
            // Clearing only the FLAG_DIM_BEHIND bit keeps the content behind the dialog from being
            // darkened, while every other flag stays as it was.
            layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = layoutParams
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        val removeTextView: TextView = view.findViewById(R.id.removeTextView)
        // With no listener the dialog is dismissed without a state check, and the rest of the
        // setup is skipped.
        val listener = listener ?: return dismissAllowingStateLoss()
        // Pages are added through the child fragment manager, so they belong to this dialog.
        val adapter = AppUtility.TabFragmentAdapter(childFragmentManager)
        AppUtility.addSymbolTabs(adapter, listener)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        removeTextView.visibility = View.VISIBLE
        removeTextView.setOnClickListener { onRemoveClicked(it) }
        try {
            // If reading the saved page throws, the error is logged and the pager stays on its
            // first page.
            viewPager.currentItem = PreferenceStore.getInstance(view.context).viewPagerPositionEmoji
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        // The listener is added after the saved page is restored, so restoring does not write the
        // same position back.
        viewPager.addOnPageChangeListener(PageChangeListener(view))
    }

    /**
     * Keeps the view only to get a Context for PreferenceStore.
     */
    internal class PageChangeListener(private val view: View) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            try {
                PreferenceStore.getInstance(view.context).setViewPagerPositionEmoji(position)
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }
}
