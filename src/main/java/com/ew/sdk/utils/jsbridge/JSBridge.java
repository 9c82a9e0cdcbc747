package com.ew.sdk.utils.jsbridge;

import android.app.Activity;
import android.net.Uri;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls from a page into Java: the page prompts "protocol://module/method?data", and the module's public
 * static method of that name is called with (activity, data); what it returns goes back to the page.
 */
public class JSBridge {
    private static final JsBridgeConfig config = new JsBridgeConfig();

    public static JsBridgeConfig getConfig() {
        return config;
    }

    public static boolean isBridgeCall(String message) {
        return message != null && message.startsWith(config.getProtocol() + "://");
    }

    public static String callJava(Activity activity, String message) {
        Uri uri = Uri.parse(message);
        Class<? extends JsModule> module = config.getModule(uri.getHost());
        String path = uri.getPath();
        if (module == null || path == null || path.length() < 2) {
            return null;
        }
        String name = path.substring(1);
        for (Method method : module.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && types.length == 2
                    && types[0].isInstance(activity) && types[1] == String.class) {
                try {
                    Object result = method.invoke(null, activity, uri.getQuery());
                    return result == null ? null : String.valueOf(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
