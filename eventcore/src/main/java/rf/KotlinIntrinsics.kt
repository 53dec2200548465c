package rf

/** Kotlin's parameter null check and equality. */
object KotlinIntrinsics {
    @JvmStatic
    fun checkNotNullParameter(name: String, value: Any?) = intrinsics.KotlinIntrinsics.checkParameter(name, value)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
