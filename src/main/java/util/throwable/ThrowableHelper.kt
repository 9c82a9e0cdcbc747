/*
 * Finds Throwable's addSuppressed and getSuppressed by reflection once, in a lazily initialized
 * object, and calls addSuppressed only if it exists, doing nothing otherwise. It also returns
 * Kotlin's internal FallbackThreadLocalRandom, which the file-level Suppress annotation makes
 * reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.throwable

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

/**
 * 通过反射访问 Throwable 的 suppressed 相关方法
 */
open class ThrowableHelper {
    private object ReflectCache {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find {
                // find keeps the first public method named addSuppressed whose last parameter is
                // Throwable, and yields null when there is none.
                it.name == "addSuppressed" &&
                        it.parameterTypes.last() == Throwable::class.java
            }
        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find { it.name == "getSuppressed" }
    }
    open fun addSuppressedSafe(cause: Throwable, exception: Throwable) {
        ReflectCache.addSuppressedMethod?.invoke(cause, exception)
    }
    
    open fun createRandom(): Random = FallbackThreadLocalRandom()
}
