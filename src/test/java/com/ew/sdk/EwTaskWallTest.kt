package com.ew.sdk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.WebView
import com.ew.sdk.plugin.AppStart
import com.ew.sdk.task.manager.TaskManager
import com.ew.sdk.task.model.TaskDataImpl
import com.ew.sdk.task.presenter.TaskPresenterImpl
import com.ew.sdk.task.service.ReceiverHandler
import com.ew.sdk.task.util.TaskConstant
import com.ew.sdk.task.view.TaskBrowser
import com.ew.sdk.task.view.WebActivity
import com.f518.ixtafen.draw_magic.HostTestRunner
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The task wall as the SDK opens it (TaskManager.showTaskList), its page's bridge calls, the browser a web
 * task opens, and the broadcast that completes the task.
 */
@RunWith(HostTestRunner::class)
class EwTaskWallTest {

    private fun webViewOf(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewOf(g.getChildAt(it)) } }

    /** What the page gets back when it prompts the bridge with [call]. */
    private fun bridge(page: WebView, call: String): String? {
        var answer: String? = null
        val result = JsPromptResult { answer = (it as JsPromptResult).stringResult }
        assertTrue(shadowOf(page).webChromeClient.onJsPrompt(page, page.url, "OfferBridge://offer/$call", "", result))
        return answer
    }

    @Test
    fun wallListsTheTasksAndAWebTaskRunsInTheBrowserUntilItsCompletion() {
        // the server's tasks and control as the SDK keeps them, and the wall's template unpacked
        AppStart.cache.put("last_app_task", """[{"ad_pubid": "p1", "tasks": [
            {"id": "t1", "name": "Visit", "weight": 60, "content": {"task_type": "web", "web_url": "http://127.0.0.1:9/task",
             "run_by_webview": true}, "branch": [{"action_name": "Visit", "rewards_name": "coins", "rewards_count": 5,
             "verify_by_app": true}]},
            {"id": "t2", "name": "Off", "weight": 0, "content": {"task_type": "web"}, "branch": [{"rewards_count": 1}]}]}]""")
        AppStart.cache.put("last_app_task_control", """{"max_daily": 10, "template": {"path": "/res/template/wall.zip"}}""")
        val wallPage = File(TaskConstant.defaultTemplatePubPath, "wall/offerwall.html")
        wallPage.parentFile!!.mkdirs()
        wallPage.writeText("<html></html>")
        TaskPresenterImpl.getInstance().initTask()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TaskManager.getInstance().showTaskList(host, "allTask", "offer")
        val wall = Robolectric.buildActivity(WebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = webViewOf(wall.window.decorView)!!
        assertEquals("file://${wallPage.path}", shadowOf(page).lastLoadedUrl)

        // the page asks for its tasks: the one of weight 0 is left out
        val tasks = JSONArray(bridge(page, "getOfferDatas"))
        assertEquals(1, tasks.length())
        assertEquals("t1", tasks.getJSONObject(0).getString("id"))
        assertEquals(5, tasks.getJSONObject(0).getInt("rewards_count"))

        // a tap on the task runs it: a web task opens its page in the task browser
        bridge(page, "gotoTaskDetial?t1")
        val started = shadowOf(wall).nextStartedActivity
        assertEquals(TaskBrowser::class.java.name, started.component!!.className)
        val browser = Robolectric.buildActivity(TaskBrowser::class.java, started).setup().get()
        assertEquals("http://127.0.0.1:9/task", shadowOf(browser.webView).lastLoadedUrl)
        browser.onBackPressed()
        assertTrue(browser.isFinishing)

        // the task's app reports it done: completed, its rewards kept for the user
        ReceiverHandler.getInstance().onReceive(Intent("com.ew.sdk.task.action.COMPLETE_TASK").putExtra("taskId", "t1"))
        assertEquals(mapOf("coins" to 5), TaskDataImpl.getInstance().queryCompleteTaskRewardsMsg())

        // the page closes the wall
        bridge(page, "exit")
        assertTrue(wall.isFinishing)
    }
}
