package app.data

import android.content.Context
import app.util.BitmapSaver
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import org.json.JSONObject

/**
 * Puts the app's data back in its first state after the works were reset.
 */
object ResetHandler {

    /**
     * Stores every template of assets mask/res.json (key = code; name, order, width, height and
     * the starting state, e.g. 1 for a locked one).
     */
    @JvmStatic
    fun onReset(context: Context) {
        val json = JSONObject(BitmapSaver.readAssetText(context, "mask/res.json") ?: return)
        val masks = json.keys().asSequence().map { key ->
            val item = json.getJSONObject(key)
            MaskPicture().apply {
                code = key.toLong()
                mask = "mask/" + item.optString("name")
                order = item.optInt("order")
                width = item.optInt("width")
                height = item.optInt("height")
                state = item.optLong("state")
            }
        }.toList()
        MaskPictureService().insertOrReplaceInTx(masks)
    }
}
