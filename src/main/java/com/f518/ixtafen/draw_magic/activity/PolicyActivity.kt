/*
 * Shows the privacy policy as HTML in a WebView, under a toolbar whose back arrow behaves like the
 * back button. The HTML comes from the policy SDK builder and is loaded as a data string rather
 * than from a URL. A banner area is sized to the ad banner height only when the shared StatePool
 * flag showBanner is set. The WebView is torn down when the window detaches.
 */
package com.f518.ixtafen.draw_magic.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ixtafen.ad.base.AdManager
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.pool.StatePool
import com.f518.ixtafen.draw_magic.R

class PolicyActivity : BaseActivity() {

    override fun getBannerContainer(): ViewGroup {
        return findViewById<View>(R.id.banner_contain) as ViewGroup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag exists only from API 23 (M), so older devices keep the default
        // status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.activity_webview)
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar.setTitle(R.string.policy_title)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back)
        supportActionBar!!.setHomeAsUpIndicator(drawable)
        toolbar.setNavigationOnClickListener { v: View? -> onBackPressed() }
        val webView = findViewById<WebView>(R.id.web_view)
        webView.loadDataWithBaseURL(null,
                EwPolicySDK.createPolicyBuilder(this)
                        .setBackgroundColor(Color.WHITE)
                        .setTextColor(Color.BLACK)
                        .setContentType(1)
                        .setAccount(EwPolicySDK.PolicyAccount.GP_Hydodo)
                        .build(), "text/html", "UTF-8", null)
        if (StatePool.getBoolean("showBanner")) {
            // Without the flag the container keeps the size from its layout; with it, the
            // container spans the full width at the ad SDK's banner height.
            findViewById<View>(R.id.banner_contain).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdManager.builder.getBannerHeight(this))
        }
    }

    /**
     * Returns early if the view cannot be found. Otherwise it first removes the WebView from its
     * parent, so the view is out of the view tree when destroy runs, and any exception thrown by
     * destroy is ignored.
     */
    private fun clearWebView() {
        val webView = findViewById<WebView?>(R.id.web_view) ?: return
        val parent = webView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(webView)
        }
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        try {
            webView.destroy()
        } catch (ignored: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearWebView()
    }

}
