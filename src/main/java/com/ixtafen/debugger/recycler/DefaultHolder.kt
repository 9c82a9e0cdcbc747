/*
 * Plain view holder that only wraps an inflated row view.
 */
package com.ixtafen.debugger.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DefaultHolder(view: View) : RecyclerView.ViewHolder(view)
