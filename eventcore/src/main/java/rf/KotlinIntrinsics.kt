package rf

/** Kotlin's parameter null check. */
object KotlinIntrinsics {
    @JvmStatic
    fun checkNotNullParameter(name: String, value: Any?) = intrinsics.KotlinIntrinsics.checkParameter(name, value)
}
