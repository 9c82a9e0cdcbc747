package app.types;

/**
 * Marker interface for captured types.
 * 捕获类型的标记接口。
 */
public interface CapturedTypeMarker extends SimpleTypeMarker {
    // Marker interface for captured types
    // 捕获类型的标记接口
}
