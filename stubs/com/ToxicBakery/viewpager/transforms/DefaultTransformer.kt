// Stand-in for ToxicBakery's DefaultTransformer: leaves each page as the ViewPager places it.
package com.ToxicBakery.viewpager.transforms

import android.view.View
import androidx.viewpager.widget.ViewPager

class DefaultTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {}
}
