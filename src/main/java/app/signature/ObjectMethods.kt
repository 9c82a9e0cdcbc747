package app.signature

private fun MethodElement.hasObjectParameter(): Boolean =
    (valueParameters.firstOrNull()?.type as? ClassifierTypeElement)
        ?.classifier
        ?.let { it as? ClassElement }
        ?.fqName
        ?.b() == "java.lang.Object"

/**
 * Matches toString and hashCode with no parameters, and equals whose first parameter is
 * java.lang.Object.
 */
private fun MethodElement.isObjectMethodSignature(): Boolean = when (name.e()) {
    "toString", "hashCode" -> valueParameters.isEmpty()
    "equals" -> hasObjectParameter()
    else -> false
}

/**
 * Only methods declared in interfaces qualify.
 */
fun MemberElement.isObjectOverride(): Boolean =
    containingClass.isInterface && this is MethodElement && isObjectMethodSignature()
