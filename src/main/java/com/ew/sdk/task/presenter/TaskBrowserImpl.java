/*
 * Builds and drives the in-app web browser screen for a TaskBrowser activity. The caller creates a
 * transparent RelativeLayout with initContentView and configures a WebView with initWebView.
 * initWebView reads the title view from the ActionBar's custom view, so showActionBar must have
 * installed that view first. showContentView then loads the URL and attaches both views to the
 * activity. The custom bar's back button walks web history or finishes the activity; its more
 * button opens a popup to reload, copy the link or open it in the system browser, with the link
 * read from the intent's webUrlKey extra.
 */
package com.ew.sdk.task.presenter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.task.manager.TaskLanguageManager;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.task.view.TaskBrowser;
import com.ew.sdk.task.view.TaskShowMsg;
import com.ew.sdk.utils.DLog;

public class TaskBrowserImpl {

    /**
     * Eager singleton shared by every browser screen.
     */
    private static final TaskBrowserImpl instance = new TaskBrowserImpl();
    private TaskBrowserImpl() {
    }
    public static TaskBrowserImpl getInstance() {
        return instance;
    }

    /**
     * 显示内容视图
     *
     * @param activity      上下文对象
     * @param contentLayout RelativeLayout
     * @param mWebView      WebView
     * @param webUrl        链接
     */
    public void showContentView(Activity activity, RelativeLayout contentLayout, WebView mWebView, String webUrl) {
        // If any argument is null nothing happens. The URL is loaded before the views are
        // attached, and addContentView lays the full-size layout over the activity's existing
        // content.
        if (activity != null && mWebView != null && contentLayout != null) {
            //1.设置加载页面
            mWebView.loadUrl(webUrl);
            //2、把WebView添加到RelativeLayout上
            contentLayout.addView(mWebView);
            //3、把RelativeLayout添加到Activity中
            activity.addContentView(contentLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 设置内容视图
     *
     * @param activity      上下文对象
     * @param contentLayout RelativeLayout
     */
    public RelativeLayout initContentView(Activity activity, RelativeLayout contentLayout) {
        // A layout passed in is reused rather than replaced, so repeated calls keep the same
        // instance; only its background is reset to fully transparent (ARGB 0).
        if (contentLayout == null) {
            contentLayout = new RelativeLayout(activity);
        }
        //设置内容的背景
        contentLayout.setBackgroundColor(0x00000000);
        return contentLayout;
    }

    /**
     * 设置WebView
     *
     * @param activity  上下文对象
     * @param mWebView  WebView
     * @param actionBar ActionBar
     */
    public WebView initWebView(Activity activity, WebView mWebView, ActionBar actionBar) {
        // The title TextView is looked up in the ActionBar's custom view and handed to
        // TaskWebActivityImpl.initWebView. Both actionBar and its custom view must therefore exist
        // before this call.
        if (mWebView == null) {
            mWebView = new WebView(activity);
        }
        //获取自定义ActionBar
        View customView = actionBar.getCustomView();
        TextView title = customView.findViewById(R.id.ew_task_actionbar_title);
        TaskWebActivityImpl.getInstance().initWebView(activity, mWebView, true, title);
        //注册JS方法
        TaskWebActivityImpl.getInstance().registerJsModule();
        mWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return mWebView;
    }

    /**
     * 显示ActionBar
     *
     * @param activity     上下文对象
     * @param contentLayout RelativeLayout
     * @param actionBar     ActionBar
     */
    public ActionBar showActionBar(TaskBrowser activity, View contentLayout, ActionBar actionBar) {
        // Without an activity there is no bar to fetch, so null is returned.
        if (activity == null) {
            return null;
        }
        // A non-null actionBar is returned untouched. The bar is set up and its clicks bound only
        // on the first call that passes null.
        if (actionBar == null) {
            //获取当前的这个Activity上的ActionBar
            actionBar = activity.getActionBar();
            // getActionBar can return null, for example under a theme without an action bar. In
            // that case null is returned and no clicks are bound.
            if (actionBar != null) {
                //设置自定义ActionBar
                setupActionBar(activity, actionBar);
                //设置事件
                bindActionBarClicks(activity, contentLayout, actionBar);
            }
        }
        return actionBar;
    }

    /**
     * 设置自定义ActionBar
     */
    private void setupActionBar(Activity activity, ActionBar actionBar) {
        //当前Actionbar设置一个返回按钮
        actionBar.setIcon(R.mipmap.ew_task_white_back);
        //定义ActionBar的样式
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available, the icon has been set but the custom layout and
        // DISPLAY_SHOW_CUSTOM are skipped.
        if (inflater == null) {
            return;
        }
        View customView = inflater.inflate(R.layout.ew_task_actionbar_view, null);
        actionBar.setCustomView(customView, layout);
        //取出自定义的ActionBar
        View customView1 = actionBar.getCustomView();
        // Passing DISPLAY_SHOW_CUSTOM alone replaces all display options. Home, title and the icon
        // set above are hidden, and only the custom view shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        customView1.findViewById(R.id.ew_task_actionbar_more);
        customView1.findViewById(R.id.ew_task_actionbar_title);
        actionBar.show();
    }

    /** 绑定ActionBar返回与更多按钮的点击事件 */
    private void bindActionBarClicks(final TaskBrowser activity, final View content, final ActionBar actionBar) {
        // Without a custom view neither button can be found, so no listeners are attached.
        final View customView = actionBar.getCustomView();
        if (customView == null) {
            return;
        }
        final ImageView backButton = customView.findViewById(R.id.ew_task_actionbar_back);
        final ImageView moreButton = customView.findViewById(R.id.ew_task_actionbar_more);
        // One listener serves both buttons and tells them apart by object identity. Both ids must
        // exist in ew_task_actionbar_view, or the setOnClickListener calls below fail.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == backButton) {
                    if (activity != null) {
                        goBackOrFinish(activity, activity.getWebView());
                    }
                }
                if (view == moreButton) {
                    showMoreMenu(activity, content, actionBar);
                }
            }
        };
        backButton.setOnClickListener(onClickListener);
        moreButton.setOnClickListener(onClickListener);
    }


    /**
     * Back steps through WebView history first and finishes the activity only when there is
     * nothing left to go back to. A null WebView makes back do nothing.
     */
    private void goBackOrFinish(Activity activity, WebView mWebView) {
        if (mWebView == null) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void showMoreMenu(TaskBrowser activity, View content, ActionBar actionBar) {
        // The popup is anchored at the top-end corner, just below the status bar plus action bar.
        // For example, a 72 px status bar and a 168 px action bar give offsetY 240.
        int offsetY = TaskTools.getStateHeight(activity) + actionBar.getHeight();
        int offsetX = TaskTools.dpToPx(activity);
        View menuView = activity.getLayoutInflater().inflate(R.layout.ew_task_actionbar_more_view, null);
        // A new menu view and popup are built on every tap of the more button.
        PopupWindow popupWindow = createMorePopupWindow(activity, menuView);
        bindMoreMenuClicks(activity, menuView, popupWindow);
        if (popupWindow != null) {
            popupWindow.showAtLocation(content, Gravity.END | Gravity.TOP, offsetX, offsetY);
        }
    }

    private void bindMoreMenuClicks(final TaskBrowser activity, final View menuView, final PopupWindow popupWindow) {
        if (menuView == null) {
            return;
        }
        TextView refresh = menuView.findViewById(R.id.ew_task_refresh);
        TextView copyLink = menuView.findViewById(R.id.ew_task_copy);
        // The clean entry gets a click listener but no localized text and no branch in
        // onMoreMenuClick. Tapping it only closes the popup.
        TextView clean = menuView.findViewById(R.id.ew_task_default_clean);
        TextView browser = menuView.findViewById(R.id.ew_task_default_browser);
        refresh.setText(TaskLanguageManager.getInstance().matchRefreshLangMsg());
        copyLink.setText(TaskLanguageManager.getInstance().matchCopyLinkLangMsg());
        browser.setText(TaskLanguageManager.getInstance().matchOpenByBrowserLangMsg());
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DLog.d("task browser click more menu");
                // The popup is dismissed before the chosen action runs, for every entry.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                onMoreMenuClick(activity, view);
            }
        };
        refresh.setOnClickListener(onClickListener);
        copyLink.setOnClickListener(onClickListener);
        clean.setOnClickListener(onClickListener);
        browser.setOnClickListener(onClickListener);
    }

    private PopupWindow createMorePopupWindow(Activity activity, View contentView) {
        // Wrap-content size; focusable true, together with outside touch, lets a tap outside the
        // menu close it.
        PopupWindow pwMyPopWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pwMyPopWindow.setOutsideTouchable(true);
        //添加弹出、弹入的动画
        pwMyPopWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A BitmapDrawable with a null bitmap gives the popup an empty background drawable.
        // PopupWindow needs a background drawable for outside taps and the Back key to dismiss it.
        Drawable dw = new BitmapDrawable(activity.getResources(), (Bitmap) null);
        //支持点击Back虚拟键退出
        pwMyPopWindow.setBackgroundDrawable(dw);
        return pwMyPopWindow;
    }

    private void onMoreMenuClick(TaskBrowser activity, View view) {
        if (view == null || activity == null) {
            return;
        }
        // Entries are told apart by view id. Any id not listed, such as the clean entry, falls
        // through with no action.
        if (view.getId() == R.id.ew_task_refresh) {
            DLog.d("task browser click more menu refresh");
            reloadWebView(activity);
        } else if (view.getId() == R.id.ew_task_copy) {
            copyPageLink(activity);
        } else if (view.getId() == R.id.ew_task_default_browser) {
            openInDefaultBrowser(activity);
        }
    }

    private void copyPageLink(TaskBrowser activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // The copied link is the one the activity was started with, from the webUrlKey extra. It
        // is not the page the WebView has since navigated to.
        String url = intent.getStringExtra("webUrlKey");
        TaskTools.setCopyText(activity, url);
        String copyLang = TaskLanguageManager.getInstance().matchCopyMsgLang();
        TaskShowMsg.getInstance().showCopySuccessMsg(activity, copyLang);
    }


    private void openInDefaultBrowser(TaskBrowser activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("webUrlKey");
        Intent webIntent = new Intent();
        webIntent.setAction(Intent.ACTION_VIEW);
        // Uri.parse throws on a null URL, and startActivity throws when nothing handles the VIEW
        // intent. Either exception is caught and only printed, so the tap has no visible effect.
        try {
            Uri uri = Uri.parse(url);
            webIntent.setData(uri);
            activity.startActivity(webIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void reloadWebView(TaskBrowser activity) {
        // Reloads only when the activity still holds a WebView.
        WebView webView = activity.getWebView();
        if (webView != null) {
            webView.reload();
        }
    }
}
