package app.view;

import android.view.View;

/**
 * Listener for UI events raised by view components.
 * 视图事件监听器，用于处理UI组件发出的事件。
 */
public interface ViewEventListener {
    /**
     * Called when a view event occurs.
     * 当视图事件发生时调用。
     *
     * @param source the source of the event 事件源
     * @param eventType the type of event 事件类型
     * @param view the view that triggered the event 触发事件的视图
     * @param params additional parameters 附加参数
     */
    void onViewEvent(Object source, int eventType, View view, Object... params);
}
