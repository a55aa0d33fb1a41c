/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled and lets that page call back into
 * the app. bindViews configures the WebView, installs LocalPageClient, exposes JsBridge to scripts
 * under the name "Android" and then loads the asset path read from a string resource. JsBridge
 * forwards share, copy and error requests from the page to TextToolkit.
 */
package app.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.R
import app.text.TextToolkit

class WebViewFragment : Fragment() {

    private lateinit var context: Context

    private lateinit var webView: WebView
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // view is the fragment's own view, which is not yet set while onCreateView runs, so each
        // call inflates and binds a new layout.
        if (view ==  null) {
            rootView = inflater.inflate(R.layout.fragment_webview, null)
            bindViews(rootView!!)
        }
        return rootView
    }

    private fun bindViews(rootView: View) {
        context = rootView.context
        webView = rootView.findViewById(R.id.webView)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccessFromFileURLs = true
        settings.allowUniversalAccessFromFileURLs = true
        webView.webViewClient = LocalPageClient()
        webView.addJavascriptInterface(JsBridge(), "Android")
        webView.loadUrl("file:///android_asset/" + context.getString(R.string.web_page_path))
    }

    /**
     * Its methods are called from page script, e.g. Android.onCopyText(text), on a WebView
     * background thread rather than the main thread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun onShareText(str: String) {
            TextToolkit.instance.shareText(context, str)
        }

        @JavascriptInterface
        fun onCopyText(str: String) {
            TextToolkit.instance.copyText(context, str)
        }

        @JavascriptInterface
        fun onErrorText(str: String) {
            TextToolkit.instance.showMessage(context, str)
        }
    }

    // Keeps page navigation inside the WebView
    inner class LocalPageClient : WebViewClient()
}
