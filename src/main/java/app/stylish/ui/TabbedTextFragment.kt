/*
 * Shows a tabbed pager of symbol pages and remembers which page was last open.
 * AppUtility.addSymbolTabs builds the pages, and a TabLayout is wired to the ViewPager. The host
 * must pass a left/right select listener through setSelectListener before onViewCreated runs;
 * without one the fragment removes itself instead of building tabs. PageChangeListener writes each
 * selected position to PreferenceStore, and onViewCreated reads it back the next time the view is
 * built.
 */
package app.stylish.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.styling.PreferenceStore
import com.google.android.material.tabs.TabLayout
import com.elneTra.R
import com.elneTra.notification.AppUtility
import app.logging.AppLogger

class TabbedTextFragment : Fragment() {
    /**
     * Held only in memory, so it is null again after the system recreates the fragment;
     * onViewCreated checks for that.
     */
    private var selectListener: AppUtility.OnTextLeftRightSelectListener? = null
    fun setSelectListener(onTextLeftRightSelectListener: AppUtility.OnTextLeftRightSelectListener) {
        selectListener = onTextLeftRightSelectListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_view_pager_emoji, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        val viewPager = view.findViewById<ViewPager>(R.id.container)
        // Built on childFragmentManager, so the page fragments belong to this fragment and are
        // torn down with it.
        val adapter: AppUtility.TabFragmentAdapter = AppUtility.TabFragmentAdapter(childFragmentManager)
        // setSelectListener must be called before the view is created. Restored by the system,
        // this fragment has no listener (no Bundle carries one) and leaves; its host adds a new
        // one.
        if (selectListener == null) {
            // commitAllowingStateLoss lets the removal go through even after state has been saved,
            // and the return below keeps the later !! from ever seeing null.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        AppUtility.addSymbolTabs(adapter, selectListener!!)
        viewPager.setAdapter(adapter)
        tabLayout.setupWithViewPager(viewPager)
        // A failing preference read is only logged, so setup continues and the pager keeps its
        // default first page.
        try {
            // Restore the last selected tab
            viewPager.setCurrentItem(
                PreferenceStore.getInstance(view.getContext())
                    .viewPagerPositionEmoji
            )
        } catch (ex: Exception) {
            AppLogger.d(ex)
        }
        // Added after the restore, so moving to the saved position does not write that same value
        // back.
        viewPager.addOnPageChangeListener(PageChangeListener(view))
    }

    /**
     * Keeps the view only to reach a Context for PreferenceStore.
     */
    class PageChangeListener(private val view: View) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            try {
                PreferenceStore.getInstance(view.getContext())
                    .setViewPagerPositionEmoji(position)
            } catch (ex: Exception) {
                AppLogger.d(ex)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }
}
