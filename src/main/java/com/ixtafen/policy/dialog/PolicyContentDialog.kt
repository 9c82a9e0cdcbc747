/*
 * Shows a full-screen dialog whose WebView renders HTML built by a policy presenter from
 * EwPolicySDK. The nested Builder reads optional settings from a Bundle in makeDialog and applies
 * each present one to the new dialog's presenter. It then calls setupContent to render the page
 * and wire the close button. Each show that is not cancelled logs a popup event.
 */
package com.ixtafen.policy.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.EwPolicySDK.PolicyAccount
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.DialogBuilder
import com.ixtafen.policy.dialog.fragment.DialogEnum
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

class PolicyContentDialog private constructor(context: Context) : Dialog(
	context, R.style.EwPolicyFullScreenDialog
) {
	private val presenter = EwPolicySDK.createPolicyBuilder(context)
	private var dialogFragment: StateDialogFragment? = null


	private fun setupContent() {
		setContentView(R.layout.ew_policy_content)
		findViewById<View?>(R.id.ew_policy_close)?.setOnClickListener { v: View? ->
			onCloseClick(
				v
			)
		}
		findViewById<WebView>(R.id.ew_policy_content).loadDataWithBaseURL(
			null, presenter.build(), "text/html", "UTF-8", null
		)
	}

	private fun onCloseClick(v: View?) {
		// The elvis falls through to a plain dismiss() only when dialogFragment is null.
		dialogFragment?.dismissSafely() ?: dismiss()
	}

	class Builder(context: Context) : DialogBuilder(context, DialogEnum.policyContent) {

		override fun onShown(cancel: Boolean, dialog: Dialog) {
			if (!cancel) EwEventSDK.logEventWithMap(context, "popup_window", mapOf("popup_id" to "PolicyContent"))
			super.onShown(cancel, dialog)
		}

		override fun makeDialog(bundle: Bundle): Dialog {
			val dialog = PolicyContentDialog(context)
			if (bundle.containsKey("PolicyTextColor")) {
				// containsKey already passed, so the fallback colour is used only if the stored
				// value is not an Int.
				dialog.presenter.setTextColor(bundle.getInt("PolicyTextColor", 0x3D3D3D))
			}
			if (bundle.containsKey("PolicyBgColor")) {
				dialog.presenter.setBackgroundColor(bundle.getInt("PolicyBgColor", -0x1))
			}
			if (bundle.containsKey("PolicyAccount")) {
				// Compares the stored number with each PolicyAccount's no_. With no match, for
				// example 0 when no account has no_ 0, account is null and setAccount is skipped.
				val account = PolicyAccount.values()
					.firstOrNull { a: PolicyAccount -> a.no_ == bundle.getInt("PolicyAccount", 0) }
				if (account != null) {
					dialog.presenter.setAccount(account)
				}
			}
			// Both keys must be present. PolicyIsCNAccount is optional and defaults to false.
			if (bundle.containsKey("PolicyCustomAccount") && bundle.containsKey("PolicyEmail")) {
				dialog.presenter.setCustomAccount(
					bundle.getString("PolicyCustomAccount", ""),
					bundle.getString("PolicyEmail", ""),
					bundle.getBoolean("PolicyIsCNAccount", false)
				)
			}
			if (bundle.containsKey("PolicyContentType")) {
				dialog.presenter.setContentType(bundle.getInt("PolicyContentType", 1))
			}
			// Must follow every setter: setupContent calls presenter.build(), so a setting applied
			// after this line would not reach the loaded HTML.
			dialog.setupContent()
			return dialog
		}

		/**
		 * Overridden only to narrow the return type, so a chain of calls can continue into
		 * setContentType.
		 */
		override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
			super.setOnDismissListener(onDismissListener)
			return this
		}

		fun setContentType(contentType: Int): Builder {
			// Uses the same key that makeDialog checks for PolicyContentType.
			args.putInt("PolicyContentType", contentType)
			return this
		}
	}

}
