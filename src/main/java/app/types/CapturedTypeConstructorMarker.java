package app.types;

import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

/**
 * Marker interface for captured type constructors.
 * 捕获类型构造函数的标记接口。
 */
public interface CapturedTypeConstructorMarker extends TypeConstructorMarker {
    // Marker interface for captured type constructors
    // 捕获类型构造函数的标记接口
}
