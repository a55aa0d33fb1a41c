// Stand-in for Google Mobile Ads' AdView: no ad service here, so every load fails.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
    private var adListener: AdListener? = null

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    /** Posts the failure, so a listener set right after this call still hears it. */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError()) }
    }

    /**
     * These are empty here, whereas the library's versions pause, resume and tear down the banner.
     */
    fun pause() {}

    fun resume() {}

    fun destroy() {}
}
