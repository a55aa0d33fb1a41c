/*
 * Hosts a tabbed ViewPager with four pages. onCreateView inflates the layout only once. bindViews
 * then attaches a StylesPagerAdapter holding the page fragments and their titles. It also links
 * the TabLayout to the pager, and the tabs take their labels from the adapter's page titles.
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

class StylesTabFragment : Fragment() {
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    // The context is not kept.
    fun setContext(context: Context) {}
    private fun bindViews(rootView: View) {
        viewPager = rootView.findViewById(R.id.viewpager)
        // The adapter is set before setupWithViewPager so the tabs can be created from its count
        // and titles.
        setupPager(viewPager)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun setupPager(pager: ViewPager) {
        val pagerAdapter = StylesPagerAdapter(childFragmentManager)
        // The order of these calls fixes each page's position and its place among the tabs.
        pagerAdapter.addFragment(BigTextFragment(), getString(R.string.big_text))
        pagerAdapter.addFragment(IconListFragment(), getString(R.string.ascii_text))
        pagerAdapter.addFragment(TextConvertFragment(), getString(R.string.decorative_letters))
        pagerAdapter.addFragment(WebViewFragment(), getString(R.string.word_to_emoji))
        pager.adapter = pagerAdapter
        // Passing true makes ViewPager draw pages from last to first while the transformer
        // animates swipes.
        pager.setPageTransformer(true, TabletTransformer())
    }

    /**
     * Only the page on screen reaches RESUMED; the others stop at STARTED.
     */
    inner class StylesPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        /**
         * fragments and titles stay index-aligned because addFragment appends to both together,
         * and getItem and getPageTitle rely on that.
         */
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            // This returns the instance added earlier rather than creating one.
            // FragmentPagerAdapter asks for it only when the manager holds no fragment for this
            // position.
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    private var rootView: View? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is kept across calls, so the pager and its adapter are built just once for this
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sliding_tab_layout, container, false)
            setContext(rootView!!.context)
            bindViews(rootView!!)
        }
        return rootView
    }
}
