/*
 * Renders a policy page in a WebView from XML attributes. applyAttributes reads colors, content
 * type and account, configures a PolicyBuilder, and 200 ms later loadPolicyHtml loads the built
 * HTML. Only the constructors that receive a non-null AttributeSet trigger any loading.
 */
package com.ixtafen.policy

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import html.PolicyBuilder

/**
 * 用于展示政策内容的WebView
 */
class EwPolicyWebView : WebView {

    /**
     * Instances created this way get no attributes, so no page is loaded.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null)
            applyAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        if (attrs != null)
            applyAttributes(context, attrs, defStyleAttr)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EwPolicyWebView, defStyle, 0)
        val foreColor = typedArray.getColor(R.styleable.EwPolicyWebView_foreColor, 0x3D3D3D)
        val bgColor = typedArray.getColor(R.styleable.EwPolicyWebView_bgColor, 0xFFFFFF)
        val type = typedArray.getInt(R.styleable.EwPolicyWebView_ewContentType, 1)
        val policyId = typedArray.getInt(R.styleable.EwPolicyWebView_policyAccount, 0)
        val policy = EwPolicySDK.PolicyAccount.values().find { it.no_ == policyId}
        val customName = typedArray.getString(R.styleable.EwPolicyWebView_customPolicyAccount)
        // An explicit isCNAccount wins; otherwise the account counts as mainland unless
        // customPolicyBriefAccount is present.
        val isCN = if (typedArray.hasValue(R.styleable.EwPolicyWebView_isCNAccount)) {
            typedArray.getBoolean(R.styleable.EwPolicyWebView_isCNAccount, false)
        }else !typedArray.hasValue(R.styleable.EwPolicyWebView_customPolicyBriefAccount)
        val email = typedArray.getString(R.styleable.EwPolicyWebView_customEmail)

        // Any content type other than 1 is normalized to 2, so a value of 3 becomes 2.
        val builder =  EwPolicySDK.createPolicyBuilder(context)
            .setTextColor(foreColor)
            .setBackgroundColor(bgColor)
            .setContentType( if (type != 1) 2 else 1 )

        // A preset account takes precedence; the custom account is used only when both name and
        // email are non-empty, otherwise neither is set.
        if (policy != null) {
            builder.setAccount( policy )
        }else if (!customName.isNullOrEmpty() && !email.isNullOrEmpty()) {
            builder.setCustomAccount( customName, email, isCN )
        }

        // The builder is captured, so recycling the typed array right after scheduling does not
        // affect the delayed load.
        postDelayed( {
            loadPolicyHtml( builder )
        }, 200 )
        typedArray.recycle()
    }

    private fun loadPolicyHtml( builder: PolicyBuilder ) {
        val html = builder.build()
        // A null base URL means relative links in the HTML have no origin to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
