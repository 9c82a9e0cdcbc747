package app.types;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

/**
 * Marker interface for flexible types.
 * 灵活类型的标记接口。
 */
public interface FlexibleTypeMarker extends KotlinTypeMarker {
    // Marker interface for flexible types
    // 灵活类型的标记接口
}
