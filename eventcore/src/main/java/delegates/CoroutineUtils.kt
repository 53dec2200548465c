package delegates

/** A value [initializer] makes when first read, with [mode]'s locking. */
object CoroutineUtils {
    @JvmStatic
    fun lazy(mode: LazyThreadSafetyMode, initializer: () -> Any?) = lazyvalues.LazyValue(mode, initializer)
}
