/*
 * Recognises interface members whose signatures match toString, hashCode or equals from
 * java.lang.Object, using Kotlin's Java structure model.
 */
package app.signature

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod

/**
 * Requires exactly one parameter whose type resolves to a JavaClass named java.lang.Object; no
 * parameters, several parameters or an unresolved classifier give false.
 */
private fun JavaMethod.hasObjectParameter(): Boolean =
    (valueParameters.singleOrNull()?.type as? JavaClassifierType)
        ?.classifier
        ?.let { it as? JavaClass }
        ?.fqName
        ?.asString() == "java.lang.Object"

/**
 * Matches toString and hashCode with no parameters, and equals whose only parameter is
 * java.lang.Object.
 */
private fun JavaMethod.isObjectMethodSignature(): Boolean = when (name.asString()) {
    "toString", "hashCode" -> valueParameters.isEmpty()
    "equals" -> hasObjectParameter()
    else -> false
}

fun JavaMember.isObjectOverride(): Boolean =
    containingClass.isInterface && this is JavaMethod && isObjectMethodSignature()
