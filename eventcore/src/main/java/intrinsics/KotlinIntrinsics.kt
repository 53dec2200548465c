package intrinsics

/**
 * The null checks the Kotlin compiler puts into the app's code, as the decompiled Java calls them (name first, then
 * the value); the other names the files give them (runtime.KotlinIntrinsics, rf.KotlinIntrinsics, checks.NullChecks)
 * point here.
 */
object KotlinIntrinsics {
    @JvmStatic
    fun checkParameter(name: String, value: Any?) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: parameter $name")
    }

    @JvmStatic
    fun checkParameterNotNull(name: String, value: Any?) = checkParameter(name, value)

    @JvmStatic
    fun checkNotNullParameter(name: String, value: Any?) = checkParameter(name, value)

    @JvmStatic
    fun checkNotNull(name: String, value: Any?) = checkParameter(name, value)

    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    @JvmStatic
    fun checkExpressionValue(expression: String, value: Any?) {
        if (value == null) throw NullPointerException("$expression must not be null")
    }

    @JvmStatic
    fun checkNotNullExpressionValue(expression: String, value: Any?) = checkExpressionValue(expression, value)

    @JvmStatic
    fun checkExpressionNotNull(expression: String, value: Any?) = checkExpressionValue(expression, value)

    @JvmStatic
    fun throwUninitialized(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

    @JvmStatic
    fun throwUninitializedProperty(name: String): Nothing = throwUninitialized(name)

    @JvmStatic
    fun throwUninitializedPropertyAccessException(name: String): Nothing = throwUninitialized(name)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
