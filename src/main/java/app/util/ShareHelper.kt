package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.f518.ixtafen.draw_magic.R
import java.io.File

/**
 * Hands a file or a text to another app. The type picks the target: 2 Instagram, 4 Facebook,
 * anything else (5) the system share sheet. A target app that is not installed falls back to the
 * share sheet.
 */
object ShareHelper {

    private const val PACKAGE_INSTAGRAM = "com.instagram.android"
    private const val PACKAGE_FACEBOOK = "com.facebook.katana"

    /**
     * Shares [videoPath] if given, else [imagePath], else [commonText]. Files must lie under the
     * FileProvider paths (cacheDir/share).
     */
    @JvmStatic
    fun share(type: Int, context: Context, imagePath: String? = null, videoPath: String? = null, commonText: String? = null) {
        val intent = Intent(Intent.ACTION_SEND)
        val path = videoPath ?: imagePath
        if (path != null) {
            intent.type = if (videoPath != null) "video/mp4" else "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, getUri(context, File(path)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        if (commonText != null) {
            intent.putExtra(Intent.EXTRA_TEXT, commonText)
        }
        val target = when (type) {
            2 -> PACKAGE_INSTAGRAM
            4 -> PACKAGE_FACEBOOK
            else -> null
        }
        if (target != null) {
            intent.setPackage(target)
            if (intent.resolveActivity(context.packageManager) == null) {
                intent.setPackage(null)
            }
        }
        val start = if (intent.`package` != null) intent else Intent.createChooser(intent, null)
        if (context !is Activity) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(start)
    }

    private fun getUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.getString(R.string.authorities), file)
}
