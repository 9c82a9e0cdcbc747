package com.ew.sdk.adboost;

import com.ew.sdk.plugin.Constant;

/**
 * Where the self-promotion ads keep their unpacked page templates.
 */
public class SelfConstant {
    public static String upZipTemplatePath = Constant.publicResourceDir + "adboost";
}
