package debugview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtafen.debugger.R
import com.ixtafen.debugger.item.ItemInfo
import org.json.JSONObject

/**
 * 调试面板中的一行：内容由 [bind] 每次绑定时填写，点击时执行 [onClick]
 */
class ActionItem(
    private val bind: (View) -> Unit,
    private val onClick: ((Context) -> Unit)? = null
) : ItemInfo(null), View.OnClickListener {

    override fun onBind(view: View) {
        view.setPadding(view.paddingRight * (depth + 1), 0, view.paddingRight, 0)
        // Rows are recycled, so the listener is always reset, also to null.
        view.setOnClickListener(if (onClick != null) this else null)
        bind(view)
    }

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_simple, parent, false)

    /**
     * The row shows live state only, so nothing is exported.
     */
    override fun addToJson(parent: JSONObject) {}

    override val type: Int get() = -3

    override fun onClick(v: View?) {
        if (v == null || v.tag != this) return
        onClick?.invoke(v.context)
    }
}
