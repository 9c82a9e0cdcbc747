package app.types;

import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

/**
 * Marker interface for intersection type constructors.
 * 交集类型构造函数的标记接口。
 */
public interface IntersectionTypeConstructorMarker extends TypeConstructorMarker {
    // Marker interface for intersection type constructors
    // 交集类型构造函数的标记接口
}
