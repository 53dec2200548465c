package runtime

/** Kotlin's null checks, as CheckableImageView calls them (see intrinsics.KotlinIntrinsics). */
object KotlinIntrinsics {
    @JvmStatic
    fun checkParameter(name: String, value: Any?) = intrinsics.KotlinIntrinsics.checkParameter(name, value)

    @JvmStatic
    fun checkNotNull(value: Any?) = intrinsics.KotlinIntrinsics.checkNotNull(value)
}
