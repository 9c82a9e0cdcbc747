/*
 * Thin singleton over TaskDataImpl for reading and storing the TaskActuator kept for each
 * show-location type. updateTaskActuator reads the actuator for a location, swaps in a new task
 * and saves it back. It does nothing when no actuator is stored for that location.
 */
package com.ew.sdk.task.presenter;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.model.TaskDataImpl;
import com.ew.sdk.utils.DLog;

/**
 * Description: 任务执行者接口实现
 */
public class TaskActuatorImpl {

    private static final TaskActuatorImpl instance = new TaskActuatorImpl();
    private TaskActuatorImpl() {
    }
    public static TaskActuatorImpl getInstance() {
        return instance;
    }

    public TaskActuator queryTaskActuator(String showLocationType) {
        return TaskDataImpl.getInstance().queryActuatorTask(showLocationType);
    }


    public void saveTaskActuator(String showLocationType, TaskActuator actuatorTask) {
        // taskId stays empty when the actuator or its task is null. It only feeds the debug log,
        // and a null actuator is still passed on to be saved.
        String taskId = "";
        if (actuatorTask != null) {
            TaskBean curTask = actuatorTask.getTask();
            if (curTask != null) {
                taskId = curTask.getId();
            }
        }
        if (DLog.isDebug()) {
            DLog.d("TaskActuatorImpl saveTaskActuator, locationType:" +
                    showLocationType + " taskId:" + taskId);
        }
        TaskDataImpl.getInstance().saveActuatorTask(showLocationType, actuatorTask);
    }


    /**
     * 更新任务执行者数据
     */
    public void updateTaskActuator(TaskBean curTask, String showLocationType) {
        TaskActuator actuatorTask = queryTaskActuator(showLocationType);
        if (actuatorTask != null) {
            actuatorTask.setTask(curTask);
            // Writes back through saveTaskActuator, so the update also goes through its debug
            // logging.
            getInstance().saveTaskActuator(showLocationType, actuatorTask);
        }
    }

}
