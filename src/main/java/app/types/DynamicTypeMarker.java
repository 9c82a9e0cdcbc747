package app.types;

/**
 * Marker interface for dynamic types.
 * 动态类型的标记接口。
 */
public interface DynamicTypeMarker extends FlexibleTypeMarker {
    // Marker interface for dynamic types
    // 动态类型的标记接口
}
