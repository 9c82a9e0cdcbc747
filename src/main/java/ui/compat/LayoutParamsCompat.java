package ui.compat;

import android.os.Build;
import android.view.WindowManager;

public class LayoutParamsCompat {
    /**
     * Display cutout modes exist from Android P; on older versions this does nothing.
     */
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = mode;
        }
    }
}
