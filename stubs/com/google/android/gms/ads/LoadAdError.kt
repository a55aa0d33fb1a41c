// Stand-in for Google Mobile Ads' LoadAdError: the code of a failed load.
package com.google.android.gms.ads

/** Code 3 is "no fill": no ad service answers here. */
class LoadAdError(val code: Int = 3)
