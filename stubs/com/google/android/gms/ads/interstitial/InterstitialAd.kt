// Stand-in for Google Mobile Ads' InterstitialAd: no ad service here, so every load fails.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    abstract fun show(activity: Activity)

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Posted, so load returns before the callback runs, as with the library.
            Handler(Looper.getMainLooper()).post { callback.onAdFailedToLoad(LoadAdError()) }
        }
    }
}
