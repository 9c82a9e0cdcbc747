/*
 * Declares a holder for Boolean items whose no-argument constructor is protected.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

class TitleHolder protected constructor() : BaseHolder<Boolean>(null!!)
