package html

import android.content.Context
import android.text.TextUtils
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.util.ColorFormatter
import com.ixtafen.policy.util.RawResourceReader

/**
 * 生成隐私政策/用户协议页面的 HTML：按账号所属地区（国内/海外）与内容类型选择 raw 模板，
 * 填入应用名、公司名、联系方式与颜色
 */
class PolicyBuilder(private val context: Context) {

    private var textColor = 0x3D3D3D
    private var backgroundColor = 0xFFFFFF
    private var contentType = 1
    private var company: String? = null
    private var email: String? = null
    private var isCN = false

    fun setTextColor(color: Int) = apply {
        textColor = color
    }

    fun setBackgroundColor(color: Int) = apply {
        backgroundColor = color
    }

    /**
     * 1 = privacy policy, 2 = terms of service; any other value counts as 1.
     */
    fun setContentType(type: Int) = apply {
        contentType = type
    }

    /**
     * A preset account has a name but no email. MAINLAND_CHINA selects the CN texts.
     */
    fun setAccount(account: EwPolicySDK.PolicyAccount) = apply {
        company = account.accountName
        email = null
        isCN = account == EwPolicySDK.PolicyAccount.MAINLAND_CHINA
    }

    /**
     * Replaces any account set before.
     */
    fun setCustomAccount(name: String, email: String, isCN: Boolean) = apply {
        company = name
        this.email = email
        this.isCN = isCN
    }

    /**
     * Without an account the app's label stands in as the company and the GP texts are used.
     */
    fun build(): String {
        val rawId = when {
            isCN && contentType == 2 -> R.raw.ew_policy_cn_terms
            isCN -> R.raw.ew_policy_cn_policy
            contentType == 2 -> R.raw.ew_policy_gp_terms
            else -> R.raw.ew_policy_gp_policy
        }
        val template = RawResourceReader.readRawResource(context, rawId) ?: return ""
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        val mail = email?.takeIf { it.isNotEmpty() }?.let { TextUtils.htmlEncode(it) }
        val contact = if (mail != null) {
            "by email at <a href=\"mailto:$mail\">$mail</a>"
        } else {
            "through the contact details on the App's store page"
        }
        return template
            .replace("{{TEXT_COLOR}}", ColorFormatter.formatHexColor(textColor))
            .replace("{{BG_COLOR}}", ColorFormatter.formatHexColor(backgroundColor))
            .replace("{{APP_NAME}}", TextUtils.htmlEncode(appName))
            .replace("{{COMPANY}}", TextUtils.htmlEncode(company ?: appName))
            .replace("{{CONTACT}}", contact)
    }
}
