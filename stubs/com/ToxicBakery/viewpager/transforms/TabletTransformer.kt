// Stand-in for ToxicBakery's TabletTransformer: turns each page about its upright centre line by its distance from the middle.
package com.ToxicBakery.viewpager.transforms

import android.view.View
import androidx.viewpager.widget.ViewPager

class TabletTransformer : ViewPager.PageTransformer {
    /** position is -1 one page left, 0 centred, 1 one page right; a page leaving turns up to 30 degrees. */
    override fun transformPage(page: View, position: Float) {
        page.pivotX = page.width / 2f
        page.pivotY = page.height / 2f
        page.rotationY = -30f * position.coerceIn(-1f, 1f)
    }
}
