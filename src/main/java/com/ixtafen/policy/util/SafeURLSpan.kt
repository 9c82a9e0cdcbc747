package com.ixtafen.policy.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.dialog.PolicyContentDialog

/**
 * 政策文本中的链接：ew:// 链接在应用内全屏展示隐私政策/用户协议，其他链接交给浏览器，
 * 没有可处理的应用时忽略点击而不崩溃
 */
class SafeURLSpan(url: String, private val oversea: Boolean) : URLSpan(url) {

    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        val context = widget.context
        if (uri.scheme == "ew") {
            // The last path segment names the page: ".../terms" is the terms of service, anything
            // else the privacy policy.
            val contentType = if (uri.lastPathSegment == "terms") 2 else 1
            // Mainland texts need the CN account; elsewhere the page names the app itself.
            val args = Bundle()
            if (!oversea) args.putInt("PolicyAccount", EwPolicySDK.PolicyAccount.MAINLAND_CHINA.no_)
            PolicyContentDialog.Builder(context)
                .setContentType(contentType)
                .setArguments(args)
                .show()
            return
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
