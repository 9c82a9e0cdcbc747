package com.f518.ixtafen.draw_magic.brush.databean

import com.f518.ixtafen.draw_magic.bean.Point
import java.io.Serializable

/**
 * 用户的动作基类
 */
abstract class BaseAction(val points: ArrayList<Point>, val number: Int) : Serializable
