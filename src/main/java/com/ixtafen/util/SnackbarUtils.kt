package com.ixtafen.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.ixtafen.glibrary.common.R as CommonR
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {

    /**
     * Shows a Snackbar with given message and optional color
     *
     * @param view The view to find parent from.
     * @param msg The message to show.
     * @param actionTextColor The color of the OK label.
     * @param backgroundColor The color of the Snackbar background.
     * @param textColor The color of the message
     */
    @JvmStatic
    fun showSnackbar(
        view: View,
        @StringRes msg: Int,
        @ColorInt actionTextColor: Int = 0xff3190ff.toInt(),
        @ColorInt backgroundColor: Int = 0xfff0f0f0.toInt(),
        @ColorInt textColor: Int = 0xff222222.toInt()
    ) {
        //Create the Snackbar
        val snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)

        snackbar.setAction("OK") { onSnackbarActionClick(it) }
        snackbar.setActionTextColor(actionTextColor)
        snackbar.view.setBackgroundColor(backgroundColor)
        ((snackbar.view.findViewById(R.id.snackbar_text)) as? TextView)?.apply {
            maxLines = 3
            setTextColor(textColor)
        }
        //Show the Snackbar
        snackbar.show()
    }

    private fun onSnackbarActionClick(view: View) {}

    /**
     * Shows a Snackbar with given message, open application settings button and optional color
     *
     * @param context The context.
     * @param view The view to find parent from.
     * @param msg The message to show.
     * @param actionTextColor The color of the action label.
     * @param backgroundColor The color of the Snackbar background.
     * @param textColor The color of the message
     */
    @JvmStatic
    fun showPermissionSnackbar(
        context: Context,
        view: View,
        @StringRes msg: Int,
        @ColorInt actionTextColor: Int = 0xff3190ff.toInt(),
        @ColorInt backgroundColor: Int = 0xfff0f0f0.toInt(),
        @ColorInt textColor: Int = 0xff222222.toInt()
    ) {
        //Create the Snackbar
        val snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)

        snackbar.setAction(CommonR.string.permission_setting) { openPermissionSettings(context, it) }
        snackbar.setActionTextColor(actionTextColor)
        snackbar.view.setBackgroundColor(backgroundColor)
        ((snackbar.view.findViewById(R.id.snackbar_text)) as? TextView)?.apply {
            maxLines = 3
            setTextColor(textColor)
        }
        //Show the Snackbar
        snackbar.show()
    }

    private fun openPermissionSettings(context: Context, view: View) {
        PermissionsUtil.openSettings(context)
    }

}
