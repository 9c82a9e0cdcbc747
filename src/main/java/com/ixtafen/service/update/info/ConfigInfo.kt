/*
 * A serializable holder for one notice: its id, title, content, button labels and URL, whether it
 * can be hidden, and an integer list that defaults to 3, 7, 14, 30.
 */
package com.ixtafen.service.update.info

import java.io.Serializable

class ConfigInfo: Serializable {
    var id: String = ""
    var title: String = ""
    var content: String = ""
    var hidable: Boolean = true
    var removeButton: String = ""
    var closeButton: String = ""
    var redirectButton: String = ""
    var url: String = ""
    var policies: MutableList<Int> = mutableListOf(3, 7, 14, 30)
}
