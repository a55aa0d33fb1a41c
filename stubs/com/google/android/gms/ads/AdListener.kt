// Stand-in for Google Mobile Ads' AdListener: a banner's load events, all empty by default.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}
