/*
 * Picks share messages without early repeats: used indices are kept oldest first as
 * comma-separated text in a stored preference, nextMessage chooses an unused index with a seeded
 * Random, and formatMessage fills any placeholder.
 */
package com.ixtafen.draw_magic.helper

import android.content.Context
import com.ixtafen.shared_preferences.SpValue
import com.f518.ixtafen.draw_magic.R

object ShareMessages {

    private val lastMessage = SpValue("zb_last_msg", "")

    private val messageIds = arrayOf(
        R.string.share_msg_1,
        R.string.share_msg_2,
        R.string.share_msg_3,
        R.string.share_msg_4,
        R.string.share_msg_5,
        R.string.share_msg_5,
        R.string.share_msg_6,
        R.string.share_msg_7,
        R.string.share_msg_8,
        R.string.share_msg_9,
        R.string.share_msg_10,
        R.string.share_msg_11,
        R.string.share_msg_12,
        R.string.share_msg_13,
        R.string.share_msg_14,
        R.string.share_msg_15,
        R.string.share_msg_16,
        R.string.share_msg_17,
        R.string.share_msg_18,
        R.string.share_msg_19,
        R.string.share_msg_color,
        R.string.share_msg_number
    )

    private val colorIds = arrayOf(
        R.string.share_color_red,
        R.string.share_color_yellow,
        R.string.share_color_orange,
        R.string.share_color_green,
        R.string.share_color_indigo,
        R.string.share_color_blue,
        R.string.share_color_purple
    )


    fun nextMessage(context: Context, seed: Long): String {
        val lastMsg = lastMessage.load() as String
        val data = lastMsg.split(",").toTypedArray()
        // Splitting an empty string yields one empty element, so that case is handled apart; a
        // non-numeric stored entry makes toInt throw.
        val ids = if (lastMsg.isEmpty()) IntArray(0) else IntArray(data.size){data[it].toInt()}
        // Once every message is used only the newer half is excluded: with 22 ids stored, half is
        // 11 and recent is ids[11..21].
        if (ids.size >= messageIds.size) {
            val half = messageIds.size / 2
            val half2 = messageIds.size - half
            val recent = IntArray(half2) {ids[it + half]}
            val random = java.util.Random(seed)
            // The pick comes from the 11 indices outside recent, and is moved to the end of the
            // stored list.
            var index = random.nextInt(half)
            for (i in messageIds.indices) {
                if (recent.contains(i)) continue
                if (index == 0) {
                    val sb = StringBuilder()
                    for (id in ids) {
                        if (id != i) {
                            sb.append(id).append(',')
                        }
                    }
                    sb.append(i)
                    lastMessage.save(sb.toString())
                    return formatMessage(context, messageIds[i], seed)
                }
                index--
            }
        } else {
            val random = java.util.Random(seed)
            // Before the list fills, the pick is uniform over unused indices; e.g. 22 messages
            // with 5 used gives nextInt(17).
            var index = random.nextInt(messageIds.size - ids.size)
            for (i in messageIds.indices) {
                if (ids.contains(i)) continue
                if (index == 0) {
                    val sb = StringBuilder()
                    for (id in ids) {
                        sb.append(id).append(',')
                    }
                    sb.append(i)
                    lastMessage.save(sb.toString())
                    return formatMessage(context, messageIds[i], seed)
                }
                index--
            }
        }
        // Returned unformatted and without updating the stored list.
        return context.getString(messageIds[0])
    }



    private fun formatMessage(context: Context, messageId: Int, seed: Long): String {
        return if (messageId == R.string.share_msg_color) {
            // The same seed chooses both the message and, for these two templates, the colour name
            // or a number from 1 to 9.
            context.getString(messageId, context.getString(colorIds[java.util.Random(seed).nextInt(colorIds.size)]))
        } else if (messageId == R.string.share_msg_number) {
            context.getString(messageId, java.util.Random(seed).nextInt(9) + 1)
        } else {
            context.getString(messageId)
        }
    }







}
