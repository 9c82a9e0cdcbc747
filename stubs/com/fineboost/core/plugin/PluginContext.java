// Stand-in for the Fineboost plugin core (proprietary): the context the host sets for the plugins.
package com.fineboost.core.plugin;

import android.content.Context;

public class PluginContext {
    public static Context context;
}
