package com.ixtafen.dialog.rate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * True when the class can be loaded, so an optional library is on the class path.
 */
internal fun hasClass(className: String): Boolean = try {
    Class.forName(className)
    true
} catch (e: Throwable) {
    false
}

/**
 * Opens this app's page in the Play Store app; without a store app the web page is opened instead.
 */
internal fun openStore(context: Context) {
    val packageName = context.packageName
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
