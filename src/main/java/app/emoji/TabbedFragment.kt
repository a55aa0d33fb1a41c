/*
 * Hosts a set of text-tool pages in a swipeable ViewPager with matching tabs. The view is built
 * once and cached. setupTabs fills a TabPagerAdapter with fragments and titles and attaches it,
 * and then the tab layout is linked to the pager so each tab takes its page's title. Three pages
 * are always added, and three more only when the view's context is a DialogActivityRepeater.
 */
package app.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ToxicBakery.viewpager.transforms.TabletTransformer
import com.google.android.material.tabs.TabLayout
import com.elneTra.DialogActivityRepeater

class TabbedFragment : Fragment() {
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * Cached so that a recreated view reuses the same pager and adapter instead of building them
     * again.
     */
    private var rootView: View? = null
    lateinit var appContext: Context

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_viewpager, container, false)
            appContext = rootView!!.context
            setupViews(rootView!!)
        }
        return rootView
    }

    private fun setupViews(view: View) {
        viewPager = view.findViewById(R.id.viewpager)
        // The pager receives its adapter before the tab layout is linked, so the tabs are created
        // from the adapter's titles.
        setupTabs(viewPager)
        tabLayout = view.findViewById(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setupTabs(viewPager: ViewPager) {
        // Using the child fragment manager makes the pages children of this fragment.
        val adapter = TabPagerAdapter(childFragmentManager)
        adapter.addTab(ElneTraFragment(), getString(R.string.text_duplicator))
        adapter.addTab(GeneratorFragment(), getString(R.string.random_text))
        adapter.addTab(RepeatTextFragment(), getString(R.string.empty_text))

// appContext is the inflated view's context, so this tests the host's type. It must already be
// set, which onCreateView does before calling setupViews.
if (appContext is DialogActivityRepeater) {
    adapter.addTab(BigTextFragment(), getString(R.string.big_text))
    adapter.addTab(TextConvertFragment(), getString(R.string.decorative_letters))
    adapter.addTab(WebViewFragment(), getString(R.string.word_to_emoji))
}
        viewPager.adapter = adapter
        // Passing true draws the pages in reverse order while TabletTransformer animates the
        // swipe.
        viewPager.setPageTransformer(true, TabletTransformer())
    }

    inner class TabPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Pages and titles are kept in two parallel lists, so index i in each belongs to the same
         * tab. addTab is the only place that adds to them.
         */
        private val fragmentList = ArrayList<Fragment>()
        private val fragmentTitleList = ArrayList<String>()
        /**
         * Tabs must be added before the adapter is attached, because nothing here notifies the
         * pager of later additions.
         */
        fun addTab(fragment: Fragment, title: String) {
            fragmentList.add(fragment)
            fragmentTitleList.add(title)
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return fragmentTitleList[position]
        }
    }
}
