/*
 * Maps the type string from TaskTools.getTaskType to a new executor for app, follow, share, shop,
 * read or web tasks. An empty or unrecognised type gives null, so callers must check the result
 * before calling setTask.
 */
package com.ew.sdk.task.actuator;

import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.util.TaskTools;

public class TaskActuatorFactory {
    public static TaskActuator getTaskActuator(TaskBean task) {
        String type = TaskTools.getTaskType(task);
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        TaskActuator actuator = null;
        switch (type) {
            case "app":
                actuator = new TaskAppActuator();
                break;
            case "follow":
                actuator = new TaskFollowActuator();
                break;
            case "share":
                actuator = new TaskShareActuator();
                break;
            case "shop":
                actuator = new TaskShopActuator();
                break;
            case "read":
                actuator = new TaskReadActuator();
                break;
            case "web":
                actuator = new TaskWebActuator();
                break;
            // Unrecognised types leave actuator null.
            default:
                break;
        }

        return actuator;
    }
}
