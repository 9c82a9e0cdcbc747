package app.types;

/**
 * Marker interface for captured type constructors.
 * 捕获类型构造函数的标记接口。
 */
public interface CapturedTypeConstructorMarker extends TypeConstructorMarker {
    // Marker interface for captured type constructors
    // 捕获类型构造函数的标记接口
}
