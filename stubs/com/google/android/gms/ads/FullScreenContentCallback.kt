// Stand-in for Google Mobile Ads' FullScreenContentCallback: never called, since no interstitial ever loads.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}
