package com.ew.sdk.plugin;

import java.io.File;

/**
 * The SDK's settings that its config sets: the publisher, the server's domain, the user's tags (comma
 * lists), the user's consent (policy accepted, GDPR confirmed), and where the SDK keeps its files.
 */
public class Constant {
    public static String pubid;
    public static String currentDomain;
    public static String tags;
    public static String tagTask;
    public static String categoryTask;
    public static String ages;
    public static boolean agreePolicy;
    public static boolean confirm_gdpr;
    public static String publicResourceDir = new File(AppStart.mApp.getFilesDir(), "ew").getPath() + File.separator;
}
