package app.types;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

/**
 * Interface for type system context operations in Kotlin type system.
 * This interface defines methods for checking and manipulating types within a specific
 * type system context.
 * Kotlin类型系统中类型系统上下文操作的接口。
 * 此接口定义了在特定类型系统上下文中检查和操作类型的方法。
 */
public interface TypeSystemContext extends SubtypeChecker {
    /**
     * Checks if a type constructor represents an intersection type.
     * 检查类型构造函数是否表示交集类型。
     *
     * @param constructor the type constructor to check
     * @param constructor 要检查的类型构造函数
     * @return true if it's an intersection type, false otherwise
     * @return 如果是交集类型返回true，否则返回false
     */
    boolean isIntersection(TypeConstructorMarker constructor);

    /**
     * Checks if a type represents the Nothing type.
     * 检查类型是否表示Nothing类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's the Nothing type, false otherwise
     * @return 如果是Nothing类型返回true，否则返回false
     */
    boolean isNothing(KotlinTypeMarker type);

    /**
     * Checks if a simple type is marked as nullable.
     * 检查简单类型是否标记为可空的。
     *
     * @param type the simple type to check
     * @param type 要检查的简单类型
     * @return true if marked nullable, false otherwise
     * @return 如果标记为可空返回true，否则返回false
     */
    boolean isMarkedNullable(SimpleTypeMarker type);

    /**
     * Creates an intersection type from a list of types.
     * 从类型列表创建交集类型。
     *
     * @param types list of types to intersect
     * @param types 要相交的类型列表
     * @return the resulting intersection type
     * @return 结果交集类型
     */
    KotlinTypeMarker intersectTypes(List<KotlinTypeMarker> types);

    /**
     * Checks if a type is a dynamic type.
     * 检查类型是否为动态类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's a dynamic type, false otherwise
     * @return 如果是动态类型返回true，否则返回false
     */
    boolean isDynamic(KotlinTypeMarker type);

    /**
     * Creates a new type with specified nullability.
     * 创建具有指定可空性的新类型。
     *
     * @param type the original type
     * @param type 原始类型
     * @param markNullable whether to make the type nullable
     * @param markNullable 是否使类型可空
     * @return the new type with specified nullability
     * @return 具有指定可空性的新类型
     */
    KotlinTypeMarker withNullability(KotlinTypeMarker type, boolean markNullable);

    /**
     * Checks if a captured type is a stub type.
     * 检查捕获类型是否为存根类型。
     *
     * @param type the captured type to check
     * @param type 要检查的捕获类型
     * @return true if it's a stub type, false otherwise
     * @return 如果是存根类型返回true，否则返回false
     */
    boolean isCapturedStubType(CapturedTypeMarker type);

    /**
     * Checks if a type is an error type.
     * 检查类型是否为错误类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's an error type, false otherwise
     * @return 如果是错误类型返回true，否则返回false
     */
    boolean isError(KotlinTypeMarker type);

    /**
     * Checks if a type is an integer literal type.
     * 检查类型是否为整数字面量类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's an integer literal type, false otherwise
     * @return 如果是整数字面量类型返回true，否则返回false
     */
    boolean isIntegerLiteralType(KotlinTypeMarker type);

    /**
     * Checks if a type constructor represents an inline class.
     * 检查类型构造函数是否表示内联类。
     *
     * @param typeConstructor the type constructor to check
     * @param typeConstructor 要检查的类型构造函数
     * @return true if it's an inline class, false otherwise
     * @return 如果是内联类返回true，否则返回false
     */
    boolean isInlineClass(TypeConstructorMarker typeConstructor);

    /**
     * Creates a type argument from a type.
     * 从类型创建类型参数。
     *
     * @param type the type to convert to argument
     * @param type 要转换为参数的类型
     * @return the type argument
     * @return 类型参数
     */
    TypeArgumentMarker asTypeArgument(KotlinTypeMarker type);

    /**
     * Captures qualified types from arguments.
     * 从参数捕获限定类型。
     *
     * @param type the simple type to capture from
     * @param type 要从中捕获的简单类型
     * @return the corresponding type checker state object
     * @return 对应的类型检查状态对象
     */
    TypeCheckerState.SupertypesPolicy captureFromArguments(SimpleTypeMarker type);

    /**
     * Gets the type constructor of a captured type.
     * 获取捕获类型的类型构造函数。
     *
     * @param captured the captured type
     * @param captured 捕获类型
     * @return the captured type constructor
     * @return 捕获类型构造函数
     */
    CapturedTypeConstructorMarker captureTypeConstructor(CapturedTypeMarker captured);

    /**
     * Gets the classifier of a type parameter from a type constructor.
     * 从类型构造函数获取类型参数的分类器。
     *
     * @param typeConstructor the type constructor
     * @param typeConstructor 类型构造函数
     * @return the type parameter
     * @return 类型参数
     */
    TypeParameterMarker getTypeParameterClassifier(TypeConstructorMarker typeConstructor);

    /**
     * Checks if a simple type represents a single classifier.
     * 检查简单类型是否表示单一分类器。
     *
     * @param type the simple type to check
     * @param type 要检查的简单类型
     * @return true if it's a single classifier type, false otherwise
     * @return 如果是单一分类器类型返回true，否则返回false
     */
    boolean isSingleClassifierType(SimpleTypeMarker type);

    /**
     * Gets the lower bound if the type is flexible.
     * 如果类型是灵活的，则获取下界。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return the lower bound
     * @return 下界
     */
    SimpleTypeMarker lowerBoundIfFlexible(KotlinTypeMarker type);

    /**
     * Sets the capture status of a simple type.
     * 设置简单类型的捕获状态。
     *
     * @param type the simple type to update
     * @param type 要更新的简单类型
     * @param status the new capture status
     * @param status 新的捕获状态
     * @return the updated simple type
     * @return 更新后的简单类型
     */
    SimpleTypeMarker withCaptureStatus(SimpleTypeMarker type, CaptureStatus status);

    /**
     * Checks if the type is a captured dynamic type.
     * 检查类型是否为捕获的动态类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's a captured dynamic type, false otherwise
     * @return 如果是捕获的动态类型返回true，否则返回false
     */
    boolean isCapturedDynamic(SimpleTypeMarker type);

    /**
     * Checks if the type is denotable.
     * 检查类型是否可表示。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if the type is denotable, false otherwise
     * @return 如果类型可表示返回true，否则返回false
     */
    boolean isDenotable(KotlinTypeMarker type);

    /**
     * Removes annotations from a simple type.
     * 从简单类型中移除注解。
     *
     * @param type the simple type to process
     * @param type 要处理的简单类型
     * @return the simple type without annotations
     * @return 没有注解的简单类型
     */
    SimpleTypeMarker withoutAnnotations(SimpleTypeMarker type);

    /**
     * Checks if the type is a star projection.
     * 检查类型是否为星投影。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's a star projection, false otherwise
     * @return 如果是星投影返回true，否则返回false
     */
    boolean isStarProjection(TypeArgumentMarker type);

    /**
     * Gets the supertypes of a simple type.
     * 获取简单类型的父类型。
     *
     * @param type the simple type to find supertypes for
     * @param type 要查找父类型的简单类型
     * @return collection of supertypes
     * @return 父类型集合
     */
    Collection<KotlinTypeMarker> supertypes(SimpleTypeMarker type);

    /**
     * Gets the variance of a type argument.
     * 获取类型参数的变异性。
     *
     * @param type the type argument to check
     * @param type 要检查的类型参数
     * @return the variance of the type argument
     * @return 类型参数的变异性
     */
    TypeVariance getVariance(TypeArgumentMarker type);

    /**
     * Gets the upper bounds of a type parameter.
     * 获取类型参数的上界。
     *
     * @param type the type parameter to check
     * @param type 要检查的类型参数
     * @return list of upper bounds
     * @return 上界列表
     */
    List<KotlinTypeMarker> getUpperBounds(TypeParameterMarker type);

    /**
     * Gets a type parameter at a specific index in a type constructor.
     * 获取类型构造函数中指定索引处的类型参数。
     *
     * @param type the type constructor
     * @param type 类型构造函数
     * @param parameterIndex index of the parameter to get
     * @param parameterIndex 要获取的参数索引
     * @return the type parameter
     * @return 类型参数
     */
    TypeParameterMarker getParameter(TypeConstructorMarker type, int parameterIndex);

    /**
     * Converts a Kotlin type to a flexible type.
     * 将Kotlin类型转换为灵活类型。
     *
     * @param type the Kotlin type to convert
     * @param type 要转换的Kotlin类型
     * @return the flexible type
     * @return 灵活类型
     */
    FlexibleTypeMarker asFlexibleType(KotlinTypeMarker type);

    /**
     * Gets the lower bound of a type.
     * 获取类型的下界。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return the lower bound type
     * @return 下界类型
     */
    SimpleTypeMarker lowerBound(KotlinTypeMarker type);

    /**
     * Checks if a type is a raw type.
     * 检查类型是否为原始类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's a raw type, false otherwise
     * @return 如果是原始类型返回true，否则返回false
     */
    boolean isRawType(KotlinTypeMarker type);

    /**
     * Gets the type constructor of a simple type.
     * 获取简单类型的类型构造函数。
     *
     * @param type the simple type to get constructor for
     * @param type 要获取构造函数的简单类型
     * @return the type constructor
     * @return 类型构造函数
     */
    TypeConstructorMarker typeConstructor(SimpleTypeMarker type);

    /**
     * Checks if a type is unresolved.
     * 检查类型是否未解析。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if the type is unresolved, false otherwise
     * @return 如果类型未解析返回true，否则返回false
     */
    boolean isUnresolved(KotlinTypeMarker type);

    /**
     * Creates a new simple type with specified nullability.
     * 创建具有指定可空性的新简单类型。
     *
     * @param type the original simple type
     * @param type 原始简单类型
     * @param markNullable whether to make the type nullable
     * @param markNullable 是否使类型可空
     * @return the new simple type with specified nullability
     * @return 具有指定可空性的新简单类型
     */
    SimpleTypeMarker withNullability(SimpleTypeMarker type, boolean markNullable);

    /**
     * Checks if a type is a class type.
     * 检查类型是否为类类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's a class type, false otherwise
     * @return 如果是类类型返回true，否则返回false
     */
    boolean isClassType(KotlinTypeMarker type);

    /**
     * Converts a simple type to a captured type.
     * 将简单类型转换为捕获类型。
     *
     * @param type the simple type to convert
     * @param type 要转换的简单类型
     * @return the captured type
     * @return 捕获类型
     */
    CapturedTypeMarker asCapturedType(SimpleTypeMarker type);

    /**
     * Converts a flexible type to a dynamic type.
     * 将灵活类型转换为动态类型。
     *
     * @param type the flexible type to convert
     * @param type 要转换的灵活类型
     * @return the dynamic type
     * @return 动态类型
     */
    DynamicTypeMarker asDynamicType(FlexibleTypeMarker type);

    /**
     * Gets the upper bound of a flexible type.
     * 获取灵活类型的上界。
     *
     * @param type the flexible type to check
     * @param type 要检查的灵活类型
     * @return the upper bound type
     * @return 上界类型
     */
    SimpleTypeMarker upperBound(FlexibleTypeMarker type);

    /**
     * Checks if a type is a primitive type.
     * 检查类型是否为原始类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's a primitive type, false otherwise
     * @return 如果是原始类型返回true，否则返回false
     */
    boolean isPrimitiveType(KotlinTypeMarker type);

    /**
     * Checks if a simple type is definitely not null.
     * 检查简单类型是否确定不为null。
     *
     * @param type the simple type to check
     * @param type 要检查的简单类型
     * @return true if it's definitely not null, false otherwise
     * @return 如果确定不为null返回true，否则返回false
     */
    boolean isDefinitelyNotNullType(SimpleTypeMarker type);

    /**
     * Creates a definitely not null version of a type.
     * 创建类型的确定不为null的版本。
     *
     * @param type the type to make definitely not null
     * @param type 要设为确定不为null的类型
     * @return the definitely not null version of the type
     * @return 类型的确定不为null的版本
     */
    SimpleTypeMarker makeDefinitelyNotNull(KotlinTypeMarker type);

    /**
     * Gets the upper bound if the type is flexible.
     * 如果类型是灵活的，则获取上界。
     *
     * @param type the flexible type to check
     * @param type 要检查的灵活类型
     * @return the upper bound
     * @return 上界
     */
    SimpleTypeMarker upperBoundIfFlexible(FlexibleTypeMarker type);

    /**
     * Gets the variance of a type parameter.
     * 获取类型参数的变异性。
     *
     * @param type the type parameter to check
     * @param type 要检查的类型参数
     * @return the variance of the type parameter
     * @return 类型参数的变异性
     */
    TypeVariance getVarianceOfTypeParameter(TypeParameterMarker type);

    /**
     * Checks if a type constructor represents the Nothing type.
     * 检查类型构造函数是否表示Nothing类型。
     *
     * @param type the type constructor to check
     * @param type 要检查的类型构造函数
     * @return true if it's the Nothing type constructor, false otherwise
     * @return 如果是Nothing类型构造函数返回true，否则返回false
     */
    boolean isNothingConstructor(TypeConstructorMarker type);

    /**
     * Checks if two type constructors are equal.
     * 检查两个类型构造函数是否相等。
     *
     * @param constructor1 first type constructor
     * @param constructor1 第一个类型构造函数
     * @param constructor2 second type constructor
     * @param constructor2 第二个类型构造函数
     * @return true if the constructors are equal, false otherwise
     * @return 如果构造函数相等返回true，否则返回false
     */
    boolean areEqualTypeConstructors(TypeConstructorMarker constructor1, TypeConstructorMarker constructor2);

    /**
     * Gets a type argument at a specific index in a type argument list.
     * 获取类型参数列表中指定索引处的类型参数。
     *
     * @param type the type argument list
     * @param type 类型参数列表
     * @param index index of the argument to get
     * @param index 要获取的参数索引
     * @return the type argument
     * @return 类型参数
     */
    TypeArgumentMarker getParameterArgument(TypeArgumentListMarker type, int index);

    /**
     * Checks if a type is a type parameter of a specific type constructor.
     * 检查类型是否为特定类型构造函数的类型参数。
     *
     * @param parameter the type parameter
     * @param parameter 类型参数
     * @param constructor the type constructor
     * @param constructor 类型构造函数
     * @return true if it's a type parameter of the constructor, false otherwise
     * @return 如果是构造函数的类型参数返回true，否则返回false
     */
    boolean isTypeParameterOf(TypeParameterMarker parameter, TypeConstructorMarker constructor);

    /**
     * Gets the type constructor of a Kotlin type.
     * 获取Kotlin类型的类型构造函数。
     *
     * @param type the Kotlin type to get constructor for
     * @param type 要获取构造函数的Kotlin类型
     * @return the type constructor
     * @return 类型构造函数
     */
    TypeConstructorMarker typeConstructorOf(KotlinTypeMarker type);

    /**
     * Checks if a type is a simple type.
     * 检查类型是否为简单类型。
     *
     * @param type the type to check
     * @param type 要检查的类型
     * @return true if it's a simple type, false otherwise
     * @return 如果是简单类型返回true，否则返回false
     */
    boolean isSimpleType(KotlinTypeMarker type);

    /**
     * Converts a simple type to a definitely not null type.
     * 将简单类型转换为确定不为null的类型。
     *
     * @param type the simple type to convert
     * @param type 要转换的简单类型
     * @return the definitely not null type
     * @return 确定不为null的类型
     */
    DefinitelyNotNullTypeMarker asDefinitelyNotNull(SimpleTypeMarker type);

    /**
     * Checks if a simple type represents a class type constructor.
     * 检查简单类型是否表示类类型构造函数。
     *
     * @param type the simple type to check
     * @param type 要检查的简单类型
     * @return true if it's a class type constructor, false otherwise
     * @return 如果是类类型构造函数返回true，否则返回false
     */
    boolean isClassTypeConstructor(SimpleTypeMarker type);

    /**
     * Checks if a simple type is nullable Nothing.
     * 检查简单类型是否为可空的Nothing。
     *
     * @param type the simple type to check
     * @param type 要检查的简单类型
     * @return true if it's nullable Nothing, false otherwise
     * @return 如果是可空的Nothing返回true，否则返回false
     */
    boolean isNullableNothing(SimpleTypeMarker type);

    /**
     * Checks if a simple type is marked as not null.
     * 检查简单类型是否标记为不为null。
     *
     * @param type the simple type to check
     * @param type 要检查的简单类型
     * @return true if it's marked not null, false otherwise
     * @return 如果标记为不为null返回true，否则返回false
     */
    boolean isMarkedNotNull(SimpleTypeMarker type);

    /**
     * Checks if a captured type is equal to anything.
     * 检查捕获类型是否等于任何东西。
     *
     * @param capturedType the captured type to check
     * @param capturedType 要检查的捕获类型
     * @return true if it's equal to anything, false otherwise
     * @return 如果等于任何东西返回true，否则返回false
     */
    boolean isStubTypeEqualsToAnything(CapturedTypeMarker capturedType);

    /**
     * Gets the number of parameters of a type constructor.
     * 获取类型构造函数的参数数量。
     *
     * @param type the type constructor to check
     * @param type 要检查的类型构造函数
     * @return the number of parameters
     * @return 参数数量
     */
    int parametersCount(TypeConstructorMarker type);

    /**
     * Checks if a type constructor represents an intersection type.
     * 检查类型构造函数是否表示交集类型。
     *
     * @param type the type constructor to check
     * @param type 要检查的类型构造函数
     * @return true if it's an intersection type, false otherwise
     * @return 如果是交集类型返回true，否则返回false
     */
    boolean isIntersectionType(TypeConstructorMarker type);

    /**
     * Gets the type projection of a captured type constructor.
     * 获取捕获类型构造函数的类型投影。
     *
     * @param type the captured type constructor
     * @param type 捕获类型构造函数
     * @return the type projection
     * @return 类型投影
     */
    TypeArgumentMarker getTypeProjection(CapturedTypeConstructorMarker type);

    /**
     * Gets the type of a type argument projection.
     * 获取类型参数投影的类型。
     *
     * @param type the type argument to check
     * @param type 要检查的类型参数
     * @return the type of the projection
     * @return 投影的类型
     */
    KotlinTypeMarker getTypeOfProjection(TypeArgumentMarker type);

    /**
     * Gets all type parameters of a type constructor.
     * 获取类型构造函数的所有类型参数。
     *
     * @param type the type constructor to check
     * @param type 要检查的类型构造函数
     * @return list of type parameters
     * @return 类型参数列表
     */
    List<TypeParameterMarker> getParameters(TypeConstructorMarker type);

    /**
     * Gets the number of type arguments of a Kotlin type.
     * 获取Kotlin类型的类型参数数量。
     *
     * @param type the Kotlin type to check
     * @param type 要检查的Kotlin类型
     * @return the number of type arguments
     * @return 类型参数数量
     */
    int argumentsCount(KotlinTypeMarker type);

    /**
     * Returns all possible supertypes for the given type.
     * 返回给定类型的所有可能的父类型列表。
     *
     * @param type the simple type to find supertypes for
     * @param type 要查找父类型的简单类型
     * @param constructor the constructor to filter by
     * @param constructor 要用作过滤条件的构造函数
     * @return list of supertypes matching the constructor
     * @return 与构造函数匹配的父类型列表
     */
    List<SimpleTypeMarker> getSupertypesWithConstructor(SimpleTypeMarker type, TypeConstructorMarker constructor);

    /**
     * Converts a flexible type to a raw type.
     * 将灵活类型转换为原始类型。
     *
     * @param type the flexible type to convert
     * @param type 要转换的灵活类型
     * @return the raw type
     * @return 原始类型
     */
    RawTypeMarker asRawType(FlexibleTypeMarker type);

    /**
     * Gets all supertypes of a type constructor.
     * 获取类型构造函数的所有父类型。
     *
     * @param type the type constructor to find supertypes for
     * @param type 要查找父类型的类型构造函数
     * @return collection of supertypes
     * @return 父类型集合
     */
    Collection<KotlinTypeMarker> getSupertypesOf(TypeConstructorMarker type);

    /**
     * Gets the constructor parameters of a simple type.
     * 获取简单类型的构造函数参数。
     *
     * @param type the simple type to get constructor parameters for
     * @param type 要获取构造函数参数的简单类型
     * @return the constructor parameters list
     * @return 构造函数参数列表
     */
    TypeArgumentListMarker getConstructorParameters(SimpleTypeMarker type);

    /**
     * Removes annotations from a Kotlin type.
     * 从Kotlin类型中移除注解。
     *
     * @param type the Kotlin type to process
     * @param type 要处理的Kotlin类型
     * @return the type without annotations
     * @return 没有注解的类型
     */
    KotlinTypeMarker removeAnnotations(KotlinTypeMarker type);

    /**
     * Checks if a type constructor represents a final class.
     * 检查类型构造函数是否表示最终类。
     *
     * @param type the type constructor to check
     * @param type 要检查的类型构造函数
     * @return true if it's a final class, false otherwise
     * @return 如果是最终类返回true，否则返回false
     */
    boolean isFinalClass(TypeConstructorMarker type);

    /**
     * Gets the underlying type of a definitely not null type.
     * 获取确定不为null类型的下层类型。
     *
     * @param type the definitely not null type to check
     * @param type 要检查的确定不为null类型
     * @return the underlying type
     * @return 下层类型
     */
    SimpleTypeMarker getUnderlyingType(DefinitelyNotNullTypeMarker type);

    /**
     * Gets a type argument at a specific index from a simple type.
     * 从简单类型获取指定索引处的类型参数。
     *
     * @param type the simple type to check
     * @param type 要检查的简单类型
     * @param index the index of the argument to get
     * @param index 要获取的参数索引
     * @return the type argument
     * @return 类型参数
     */
    TypeArgumentMarker getArgument(SimpleTypeMarker type, int index);

    /**
     * Gets the size of constructor parameters list.
     * 获取构造函数参数列表的大小。
     *
     * @param type the constructor parameters list to check
     * @param type 要检查的构造函数参数列表
     * @return the size of the list
     * @return 列表大小
     */
    int constructorParametersSize(TypeArgumentListMarker type);

    /**
     * Gets the underlying type of a captured type.
     * 获取捕获类型的下层类型。
     *
     * @param type the captured type to check
     * @param type 要检查的捕获类型
     * @return the underlying type
     * @return 下层类型
     */
    KotlinTypeMarker getCapturedUnderlyingType(CapturedTypeMarker type);

    /**
     * Gets a type argument at a specific index from a Kotlin type.
     * 从Kotlin类型获取指定索引处的类型参数。
     *
     * @param type the Kotlin type to check
     * @param type 要检查的Kotlin类型
     * @param index the index of the argument to get
     * @param index 要获取的参数索引
     * @return the type argument
     * @return 类型参数
     */
    TypeArgumentMarker getArgumentAt(KotlinTypeMarker type, int index);

    /**
     * Checks if a type constructor represents the Any type.
     * 检查类型构造函数是否表示Any类型。
     *
     * @param type the type constructor to check
     * @param type 要检查的类型构造函数
     * @return true if it's the Any type constructor, false otherwise
     * @return 如果是Any类型构造函数返回true，否则返回false
     */
    boolean isAnyConstructor(TypeConstructorMarker type);

    /**
     * Gets all type arguments of a Kotlin type.
     * 获取Kotlin类型的所有类型参数。
     *
     * @param type the Kotlin type to check
     * @param type 要检查的Kotlin类型
     * @return list of type arguments
     * @return 类型参数列表
     */
    List<TypeArgumentMarker> getArguments(KotlinTypeMarker type);

    /**
     * Checks if a type constructor represents a type variable.
     * 检查类型构造函数是否表示类型变量。
     *
     * @param type the type constructor to check
     * @param type 要检查的类型构造函数
     * @return true if it's a type variable constructor, false otherwise
     * @return 如果是类型变量构造函数返回true，否则返回false
     */
    boolean isTypeVariableConstructor(TypeConstructorMarker type);

    /**
     * Gets the capture status of a captured type.
     * 获取捕获类型的捕获状态。
     *
     * @param type the captured type to check
     * @param type 要检查的捕获类型
     * @return the capture status
     * @return 捕获状态
     */
    CaptureStatus getCaptureStatus(CapturedTypeMarker type);
}
