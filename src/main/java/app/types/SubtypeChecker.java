package app.types;

/**
 * Interface for checking subtype relationships between types.
 * 检查类型之间子类型关系的接口。
 */
public interface SubtypeChecker {
    /**
     * Checks if the first type is a subtype of the second type.
     * 检查第一个类型是否是第二个类型的子类型。
     *
     * @param subType the potential subtype 潜在的子类型
     * @param superType the potential supertype 潜在的超类型
     * @return true if subType is a subtype of superType 如果subType是superType的子类型则返回true
     */
    boolean isSubtype(SimpleTypeMarker subType, SimpleTypeMarker superType);
}
