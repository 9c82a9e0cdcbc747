/*
 * Holder typed to Void that adds nothing to BaseHolder's tag and click setup.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View

class EmptyHolder(itemView: View) : BaseHolder<Void>(itemView)
