package com.ew.sdk.utils.jsbridge;

import java.util.HashMap;

/**
 * The bridge's protocol (the scheme of the calls a page makes) and its registered modules by name.
 */
public class JsBridgeConfig {
    private String protocol = "JSBridge";
    private final HashMap<String, Class<? extends JsModule>> modules = new HashMap<>();

    public void clear() {
        modules.clear();
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public void registerModule(Class<? extends JsModule> module) {
        try {
            modules.put(module.newInstance().getModuleName(), module);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<? extends JsModule> getModule(String name) {
        return modules.get(name);
    }
}
