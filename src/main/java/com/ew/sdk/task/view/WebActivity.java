/*
 * Full-screen activity whose single WebView shows the task list, a rule module or a task detail
 * page. Intent extras choose which: "taskListKey", "taskDetailKey" and "locationTypeKey". onResume
 * shows the list and then the detail, so a detail requested by the intent loads last. The flags
 * showRule, showDetail and isBack decide where back and a return to the activity lead. onDestroy
 * asks for fresh tasks, reports the list close, releases the WebView and sets the shared destroy
 * flag.
 */
package com.ew.sdk.task.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskActuatorManager;
import com.ew.sdk.task.manager.TaskManager;
import com.ew.sdk.task.model.TaskStatistics;
import com.ew.sdk.task.presenter.TaskActuatorImpl;
import com.ew.sdk.task.presenter.TaskCheck;
import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.presenter.TaskWebActivityImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.DLog;

/**
 * 显示任务网页
 */
public class WebActivity extends Activity implements IWebActivity {

    /**
     * Created in initContentView and released in onDestroy. Page methods check it for null.
     */
    private WebView webView;
    /**
     * 是否已展示过详情页，用于判断返回
     */
    public boolean isBack = true;
    /**
     * 是否展示Rule
     */
    public boolean showRule = false;
    /**
     * 是否展示详情
     */
    private boolean showDetail = false;


    @Override
    public void initContentView() {
        // The ad label uses type 0, the full-screen variant, and is added above the WebView in the
        // same frame.
        FrameLayout container = new FrameLayout(this);
        // fill
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams containerRv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (webView == null){
            if (DLog.isDebug()){
                DLog.d("task web new web");
            }
            webView = new WebView(this);
        }
        webView.setLayoutParams(containerRv);
        TaskWebActivityImpl.getInstance().registerJsModule();
        TaskWebActivityImpl.getInstance().initWebView(this, webView,true, null);
        relativeLayout.addView(webView);

        container.addView(relativeLayout,containerRv);

        View adRemind = TaskManager.getInstance().getAdLabel(this,0);

        container.addView(adRemind);
        addContentView(container,containerLayoutParams);
    }

    /**
     * @return 用于判断前进后退
     */
    private boolean detailPageComeBack(String locationType) {
        // Runs when a detail is requested again after one was already shown, such as when
        // returning to the activity. A "list" location falls back to the list; any other location
        // reports the close and finishes. Returning true tells showDetailPage not to reload the
        // detail.
        if (isBack){
            if ("list".equals(locationType)){
                // 从列表前进点击的详情
                showTaskList();
            }else{
                //没有页面在前进了，调用关闭，并finish页面
                ITaskManger.getInstance().statisticsIntersPopClose(locationType);
                finish();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        if (DLog.isDebug()){
            DLog.d("onBackPressed: showRule:" + showRule + " showDetail:" + showDetail);
        }
        if (webView != null){
            // Back closes the rule module first, then a detail page, and only then the activity. A
            // detail with no list behind it falls through to the close below.
            if (showRule){
                //重置缓存为服务器请求新的数据
                TaskPresenterImpl.getInstance().preloadTask(false);

                // Calls the page's closeModule function before switching the WebView back to the
                // list.
                webView.loadUrl("javascript:closeModule()");
                showRule = false;
                showTaskList();//返回任务列表
                return;
            }

            if (showDetail){
                showDetail = false;
                if (getIntent().getBooleanExtra("taskListKey",false)){
                    showTaskList();
                    return;
                }
            }
        }

        // Reports the close under the intent's location type, which may be null.
        String locationType = getIntent().getStringExtra("locationTypeKey");

        ITaskManger.getInstance().statisticsIntersPopClose(locationType);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared so the first detail load in onResume is not taken as a return from a shown
        // detail.
        isBack = false;
        //锁定屏幕方向
        TaskManager.getInstance().stableScreen(this);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init view
        initContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DLog.isDebug()){
            DLog.d("web onDestroy");
        }
        if (DLog.isDebug()){
            DLog.d("Task_WebActivity onDestroy，markTaskListExecute:"+TaskActuatorManager.getInstance().isExecuteTaskList());
        }
        //重置缓存为服务器请求新的数据
        TaskPresenterImpl.getInstance().preloadTask(false);

        String locationType = getIntent().getStringExtra("locationTypeKey");
        boolean isTaskList = getIntent().getBooleanExtra("taskListKey",false);
        // The list close is reported only for a list screen, and not while a task from the list is
        // executing.
        if (!TaskActuatorManager.getInstance().isExecuteTaskList() && isTaskList){
            TaskStatistics.getInstance().taskListClose();
        }

        // Rewrites this activity's own intent so any later read of it sees a list rather than a
        // detail.
        if ("list".equals(locationType)){
            getIntent().putExtra("taskDetailKey",false);
            getIntent().putExtra("taskListKey",true);
        }

        TaskTools.clearWebView(webView);
        webView = null;
        // Read by showTaskList, which runs the experience-time check only while this flag is
        // unset.
        TaskActuatorManager.getInstance().setDestroy(true);
    }

    @Override
    protected void onPause() {
        if (DLog.isDebug()){
            DLog.d("task web onPause");
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Turns the "share executing" flag into "share restarted" once. onResume then clears the
        // executing flag either way.
        if(ITaskManger.getInstance().isExecuteShareTask()){
            ITaskManger.getInstance().setExecuteShareTask(false);
            ITaskManger.getInstance().setExecuteShareRestart(true);
        }

        if (DLog.isDebug()){
            DLog.d("task web onRestart");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DLog.isDebug()){
            DLog.d("task web onResume");
        }

        ITaskManger.getInstance().setExecuteShareTask(false);
        // When both the list and detail extras are set, the detail template loaded second is the
        // one left in the WebView.
        showTaskList();
        showDetailPage(null, null);

        TaskCheck.getInstance().checkHasInstallTask();
    }

    @Override
    public void showDetailPage(TaskBean taskBean, TaskBranchBean taskBranchBean){

        if (webView != null){

            // Any pending copy location and entry type are cleared whenever a detail is requested.
            if (!TextUtils.isEmpty(ITaskManger.getInstance().getCopyLocationType())){
                ITaskManger.getInstance().setCopyEnterType(null);
                ITaskManger.getInstance().setCopyLocationType(null);
            }

            //未传入任务时，从Intent中的位置类型获取详情任务
            if (taskBean == null && (this.getIntent().getBooleanExtra("taskDetailKey",false))){
                String locationType = getIntent().getStringExtra("locationTypeKey");
                if (detailPageComeBack(locationType)){
                    return;
                }

                TaskActuator taskActuator = TaskActuatorImpl.getInstance().queryTaskActuator(locationType);
                if (taskActuator != null){
                    taskBean = taskActuator.getTask();
                    taskBranchBean = TaskTools.getCurrentTaskBranch(taskBean);
                }
            }
            // With no branch nothing changes. Otherwise isBack is set, so a later call goes
            // through detailPageComeBack.
            if (taskBranchBean != null){
                isBack = true;
                TaskStatistics.getInstance().detailCopyPage(taskBean);

                String templateName =  taskBranchBean.getDetailTemplet();
                showDetail = true;
                // Shared flag that makes TaskPopWindow's dismiss skip its close statistic.
                TaskActuatorManager.getInstance().setShowDetailIng(true);
                TaskPresenterImpl.getInstance().showTask(webView,templateName,true);
            }
        }
    }

    @Override
    public void showTaskList(){
        showRule = false;
        showDetail = false;
        //当前是否需要返回任务列表 显示在最外层
        if(getIntent().getBooleanExtra("taskListKey",false)) { // 显示任务列表在最外层
            if (!TaskActuatorManager.getInstance().isDestroy()){
                TaskActuatorManager.getInstance().setDestroy(false);
                TaskCheck.getInstance().checkTaskExperienceTime(true);
            }

            // Shows any pending reward dialog before the list is loaded with a null template.
            TaskShowMsg.getInstance().showRewardsMsg(this);

            TaskPresenterImpl.getInstance().showTask(webView,null, false);
        }
    }
}
