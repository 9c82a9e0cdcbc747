package app.types;

/**
 * Marker interface for definitely not null types.
 * 确定不为空类型的标记接口。
 */
public interface DefinitelyNotNullTypeMarker extends SimpleTypeMarker {
    // Marker interface for definitely not null types
    // 确定不为空类型的标记接口
}
