package com.ixtafen.ads

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

// Adds the current channel as APP_STORE meta-data to every returned ApplicationInfo
class AppStorePackageManager(manager: PackageManager): ForwardingPackageManager(manager) {

    override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo {
        return super.getApplicationInfo(packageName, flags).apply {
            // The bundle is created when it is null, so the key can be added even to an
            // ApplicationInfo that has no meta-data.
            if(metaData == null) metaData = Bundle()
            // This replaces any APP_STORE value already in the meta-data.
            metaData.putString("APP_STORE", SdkX.getChannel())
        }
    }
}
