/*
 * Holds the display name and optional description shown for a config key in the debugger.
 */
package com.ixtafen.config.debugger

data class ParamDesc(
    val key: String,
    val name: String,
    val desc: String?
)
