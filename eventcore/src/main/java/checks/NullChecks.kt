package checks

import intrinsics.KotlinIntrinsics

/** Kotlin's parameter null check (as KotlinIntrinsics.checkParameter). */
object NullChecks {
    @JvmStatic
    fun checkParameter(name: String, value: Any?) = KotlinIntrinsics.checkParameter(name, value)
}
