package com.ixtafen.lib.console;

import com.ixtafen.debugger.item.BoolValueInfo;
import com.ixtafen.debugger.item.GroupInfo;
import com.ixtafen.debugger.util.DebuggerInfos;
import com.ixtafen.lib.console.imp.SwitchCallback;

/**
 * 调试控制台：开关显示在调试器的“库信息”分组里；调试器未启用时不注册。
 */
public class IxtafenConsole {

    /**
     * The title is also the state key, so a switch keeps its position across launches.
     */
    public static void registerSwitch(String title, final SwitchCallback callback) {
        GroupInfo group = DebuggerInfos.INSTANCE.getLibInfo();
        if (group == null) {
            return;
        }
        group.appendItem(new BoolValueInfo(title, false, title, null, (context, newValue, oldValue) -> {
            callback.onSwitch(newValue);
            return newValue;
        }));
    }
}
