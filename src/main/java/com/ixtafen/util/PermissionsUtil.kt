package com.ixtafen.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Storage write permission, needed to save into the gallery up to Android 9; from Android 10 the
 * gallery takes files without it.
 */
object PermissionsUtil {

    const val REQUEST_WRITE = 0x0c01

    private var requester: WeakReference<Activity>? = null

    /**
     * Set once the user has refused with "don't ask again"; the system then answers every request
     * with a refusal at once.
     */
    private var deniedForever = false

    /**
     * 0 = granted (or not needed), 1 = asked, the answer comes to onRequestPermissionsResult,
     * 2 = refused for good, only the app settings can grant it.
     */
    @JvmStatic
    fun requestWritePermission(activity: Activity): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return 0
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return 0
        }
        if (deniedForever && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return 2
        }
        requester = WeakReference(activity)
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_WRITE)
        return 1
    }

    /**
     * 0 = not a request of this class, 1 = granted, 2 = refused (may be asked again),
     * 3 = refused for good.
     */
    @JvmStatic
    fun onRequestPermissionResult(requestCode: Int, grantResults: IntArray): Int {
        if (requestCode != REQUEST_WRITE) return 0
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return 1
        }
        val activity = requester?.get()
        if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            deniedForever = true
            return 3
        }
        return 2
    }

    /**
     * Opens this app's page in the system settings.
     */
    @JvmStatic
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
