// Stand-in for Google Mobile Ads' AdRequest: an empty request, since no ad service reads it.
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}
