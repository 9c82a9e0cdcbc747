/*
 * Shows centered toasts using the ew_policy_toast layout, whose root must be a TextView for the
 * cast to succeed. The three methods differ only in duration and in whether the text comes from a
 * string resource or a plain string.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.ixtafen.policy.R

object ToastUtil {
    fun showShortToast(context: Context, resId: Int) {
        // Inflated without a parent because the view is handed straight to the Toast through
        // setView.
        val view = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
        view.setText(resId)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setView(view)
        toast.show()
    }

    fun showLongToast(context: Context, resId: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
        view.setText(resId)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setView(view)
        toast.show()
    }

    fun showLongToastText(context: Context, res: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
        view.setText(res)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setView(view)
        toast.show()
    }
}
