package app.types;

/**
 * Marker interface for raw types.
 * 原始类型的标记接口。
 */
public interface RawTypeMarker extends FlexibleTypeMarker {
    // Marker interface for raw types
    // 原始类型的标记接口
}
