package listener

import android.view.View

/**
 * 点击处理：返回 true 表示点击已处理，弹框随后关闭
 */
interface ClickHandler {
    fun onClick(view: View?): Boolean
}
