// Stand-in for Google Mobile Ads' AdSize: a banner size that no ad is ever drawn in.
package com.google.android.gms.ads

import android.content.Context

class AdSize {
    companion object {
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize()
    }
}
