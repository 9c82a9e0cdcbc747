package com.f518.ixtafen.draw_magic

import android.app.Dialog
import android.os.Looper
import android.view.View
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Method
import java.time.Duration

/**
 * Starts the app as a device would: the manifest's content providers (App Startup with
 * SdkXInitializer, FileProvider, ...) are created before App.onCreate.
 */
class HostTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/** Lets the app's background work and the main looper run until [done], for at most 30 s of app time. */
fun runLooperUntil(done: () -> Boolean): Boolean {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(300) {
        looper.idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}

/** The dialog on screen that holds a view with [id]. */
fun shownDialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs()
    .lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
