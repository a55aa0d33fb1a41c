package com.elneTra.repository.ads_repository

import android.content.Context
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.elneTra.notification.AppUtility
import app.stylish.ui.LottieLoadingDialog
import app.logging.AppLogger
import app.styling.PreferenceStore
import app.text.TextToolkit

/**
 * The context must be an AppCompatActivity, because the loading dialog casts it when the
 * repository is built.
 */
class AdsRepository(private val context: Context) {
    val loadingHelper: LottieLoadingDialog = LottieLoadingDialog.create(context as AppCompatActivity,false)
    fun loadFixedBanner(context: Context, adUnit: String, adView: AdView) {

        // Users with a purchase get no banner and no request.
        if (PreferenceStore.getInstance(context).hasSku()){
           adView.visibility = View.GONE
            return
        }
        val isNetwork = TextToolkit.isNetworkAvailable(context)
        // Stays hidden until onAdLoaded, so offline or failed loads leave no empty space.
        adView.visibility = View.GONE
        if (!isNetwork){
            return
        }
        adView.loadAd(createAdRequest())
        adView.setAdListener(object : AdListener(){
            override fun onAdClosed() {

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                adView.visibility = View.GONE
                AppLogger.log("Error Load Banner: ${adError.code}", AdsRepository::class.java)
            }
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }

            override fun onAdOpened() {
            }

        })
    }
    interface OnInterstitialAdsListener{
        fun onFailure()
        fun onInit(interstitialAd: InterstitialAd?)
        fun onClosed()
        fun onClicked()
        fun onLoaded()
        fun onPro()
    }

    private fun createAdRequest(): AdRequest {

        return AdRequest.Builder().build()
    }


    /**
     * Converts screen width to dp for an adaptive banner: 1080 px at density 2.75 gives 392 dp.
     */
    private fun createAdSize(context: Context, display: Display): AdSize {
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels;
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * Only loads the ad; the listener receives it through onInit and must show it itself.
     * Purchasers get onPro instead.
     */
    fun showInterstitial(adUnit: String, ad: InterstitialAd?, onInterstitialAdsListener: OnInterstitialAdsListener) {
        if (PreferenceStore.getInstance(context).hasSku()){
            onInterstitialAdsListener.onPro()
            return
        }

        if (!isNetworkAvailable(context)){
                // string resource with the offline message
                AppUtility.showToast(context,context.getString(2131820625))
            return
        }
        if (PreferenceStore.getInstance(context).hasSku()){
            onInterstitialAdsListener.onPro()
            return
        }
        if (!isNetworkAvailable(context)){
            return
        }
        // The dialog covers the load and is hidden on both success and failure.
        loadingHelper.show()
        InterstitialAd.load(context,adUnit,createAdRequest(),object : InterstitialAdLoadCallback(){
            override fun onAdLoaded(ad: InterstitialAd) {
                // onInit runs before onLoaded, so the ad is already handed over when onLoaded
                // fires.
                onInterstitialAdsListener.onInit(ad)
                loadingHelper.hide()
                onInterstitialAdsListener.onLoaded()
            }
            override fun onAdFailedToLoad(adError: LoadAdError) {
                loadingHelper.hide()
                AppLogger.log("Error Load Interstitial: ${adError.code}", AdsRepository::class.java)
                onInterstitialAdsListener.onFailure()
            }
        })
    }
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network gives null; a network that is still connecting counts as available.
        return networkInfo != null && (networkInfo.isConnectedOrConnecting)
    }
    /**
     * display must not be null, or the !! below throws.
     */
    fun loadBanner(context: Context, display: Display?, adUnitId: String?, adView: AdView, adContainerView: FrameLayout) {
        adView.adUnitId = adUnitId
        adContainerView.removeAllViews()
        adView.adSize = createAdSize(context, display!!)
        if (PreferenceStore.getInstance(context).hasSku()) {
            adView.visibility = View.GONE
            return
        }
        val isNetwork = TextToolkit.isNetworkAvailable(context)
        adView.visibility = View.GONE
        if (!isNetwork) {
            return
        }
        adView.loadAd(createAdRequest())
        adView.setAdListener(object : AdListener() {
            override fun onAdClosed() {

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                adView.visibility = View.GONE
                AppLogger.log("Error Load Banner: ${adError.code}", AdsRepository::class.java)
            }
            override fun onAdLoaded() {
                // Clearing first keeps only one copy of the banner in the container. If addView
                // fails, for example because the AdView already has another parent, the container
                // is left empty.
                adContainerView.removeAllViews()
                try {
                    adContainerView.addView(adView)
                    adView.visibility = View.VISIBLE
                }catch (e:Exception){
                    adContainerView.removeAllViews()
                }
            }

            override fun onAdOpened() {
            }

        })
    }

}
