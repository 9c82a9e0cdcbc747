/*
 * Shows a modal notice from a string resource formatted with an age value, picking one of two
 * string variants by whether IAP is enabled. The Builder fills age and iapEnabled from the Bundle
 * and writes the defaults back when a key is missing. setupContent then formats the string and
 * renders it as HTML with clickable links. It also blocks outside taps and every key, so only the
 * two buttons, which share one click handler, can dismiss it.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

class SchoolAgeDialog private constructor(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {
	/**
	 * These defaults apply when the Bundle lacks Age or IAP, and makeDialog copies them back into
	 * the Bundle.
	 */
	private var age: Int = 8
	private var iapEnabled: Boolean = false

	private var dialogFragment: StateDialogFragment? = null

	private fun setupContent() {
		setContentView(R.layout.ew_policy_dialog_school_age)

		findViewById<View?>(R.id.ew_policy_i_know)?.setOnClickListener(this)
		findViewById<View?>(R.id.ew_policy_close)?.setOnClickListener(this)
		setCanceledOnTouchOutside(false)
		setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> this.consumeKey(dialog, keyCode) }

		val tv = findViewById<TextView>(R.id.ew_policy_school_age_msg)
		// Without LinkMovementMethod, links in the HTML text would render but not respond to taps.
		tv.movementMethod = LinkMovementMethod.getInstance()
		val id = if (iapEnabled) R.string.ew_policy_school_age_msg_iap else R.string.ew_policy_school_age_msg
		// getString formats age into the chosen resource, for example 8 when no Age was supplied.
		val msg = context.resources.getString(id, age)
		tv.text = fromHtml(msg) as SpannableStringBuilder
	}

	// Swallows every key so the back key cannot close the dialog
	private fun consumeKey(dialog: DialogInterface?, keyCode: Int): Boolean {
		return true
	}

	@Suppress("DEPRECATION")
	private fun fromHtml(s: String): CharSequence {
		// From API 24 a mode flag is required. FROM_HTML_MODE_LEGACY matches the single-argument
		// form used on older versions.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(s)
	}

	override fun onClick(v: View?) {
		dialogFragment?.dismissSafely() ?: dismiss()
	}

	class Builder(context: Context) : DialogBuilder(context, DialogEnum.schoolAge) {

		override fun onShown(cancel: Boolean, dialog: Dialog) {
			if (!cancel) EwEventSDK.logEventWithMap(context, "popup_window", mapOf("popup_id" to "schoolAge"))
			super.onShown(cancel, dialog)
		}

		override fun makeDialog(bundle: Bundle): Dialog {
			val dialog = SchoolAgeDialog(context)
			if (bundle.containsKey("Age")) {
				dialog.age = bundle.getInt("Age", 8)
			} else {
				// After this branch the Bundle always holds Age, whether or not the caller set it.
				// The same holds for IAP below.
				bundle.putInt("Age", dialog.age)
			}
			if (bundle.containsKey("IAP")) {
				dialog.iapEnabled = bundle.getBoolean("IAP", false)
			} else {
				bundle.putBoolean("IAP", dialog.iapEnabled)
			}
			// Runs after both fields are set, because setupContent reads them to pick and format
			// the message.
			dialog.setupContent()
			return dialog
		}

		override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
			super.setOnDismissListener(onDismissListener)
			return this
		}
	}
}
