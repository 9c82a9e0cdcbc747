package app.types;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

/**
 * Marker interface for Simple Types.
 * 简单类型的标记接口。
 */
public interface SimpleTypeMarker extends KotlinTypeMarker {
    // Marker interface for Simple Types
    // 简单类型的标记接口
}
