/*
 * Holds one DialogInstance per policy dialog. Each pairs a name and an integer with a lambda that
 * creates that dialog's builder or fragment from a Context. Builders hand their own entry back to
 * DialogBuilder, as PolicyContentDialog.Builder does with policyContent.
 */
package com.ixtafen.policy.dialog.fragment

import com.ixtafen.policy.dialog.AuthExitConfirmDialog
import com.ixtafen.policy.dialog.HealthTipsDialog
import com.ixtafen.policy.dialog.NetworkErrorDialog
import com.ixtafen.policy.dialog.PolicyContentDialog
import com.ixtafen.policy.dialog.PolicyExitConfirmDialog
import com.ixtafen.policy.dialog.PrivatePolicyDialog
import com.ixtafen.policy.dialog.RealNameAuthDialog
import com.ixtafen.policy.dialog.SchoolAgeDialog
import com.ixtafen.policy.dialog.fragment.StateDialogFragment.DialogInstance

object DialogEnum {

	val schoolAge = DialogInstance("SchoolAgeDialog", 4) { SchoolAgeDialog.Builder(it) }
	val policyContent = DialogInstance("PolicyContentDialog", 4) { PolicyContentDialog.Builder(it) }

	val privatePolicy = DialogInstance("PrivatePolicyDialog", 4) { PrivatePolicyDialog.Builder(it) }.apply {
		clearOnDismiss = false
	}
	/**
	 * Must stay below privatePolicy: object properties initialize in declaration order, so reading
	 * privatePolicy.holder earlier would find it not yet set.
	 */
	val exitConfirmPolicy = DialogInstance("ExitConfirmPolicyDialog", 0) {
		PolicyExitConfirmDialog.PolicyExitConfirmFragment(it)
	}.apply {
		holder = privatePolicy.holder
		clearOnDismiss = false
	}

	val realNameAuth = DialogInstance("RealNameAuthDialog", 5) { RealNameAuthDialog.Builder(it) }.apply {
		clearOnDismiss = false
	}
	val exitConfirm = DialogInstance("ExitConfirmDialog", 0) {
		AuthExitConfirmDialog.AuthExitConfirmFragment(it)
	}.apply {
		// Reuses realNameAuth's holder object, in the same pattern as the privatePolicy pair
		// above.
		holder = realNameAuth.holder
		clearOnDismiss = false
	}

	val networkError = DialogInstance("NetworkErrorDialog", 4) { NetworkErrorDialog.NetworkErrorFragment(it) }
	val healthTips = DialogInstance("HealthTipsDialog", 4) { HealthTipsDialog.HealthTipsFragment(it) }
}
