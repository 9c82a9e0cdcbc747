/*
 * Looks up string resources by name at runtime, in the package that owns R.string.dummy_string.
 */
package com.ixtafen.ads

import android.content.Context
import android.content.res.Resources

class StringResolver(context: Context) {
  private val resources: Resources = context.resources
  private val packageName = resources.getResourcePackageName(R.string.dummy_string)

  fun resolve(name: String): String {
    val id = resources.getIdentifier(name, "string", packageName)
    // getIdentifier returns 0 for an unknown name, so a missing resource yields an empty string
    // rather than an exception.
    return if (id == 0) "" else resources.getString(id)
  }
}
