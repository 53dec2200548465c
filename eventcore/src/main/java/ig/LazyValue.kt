package ig

/** A value made by [initializer] when first read. */
class LazyValue(initializer: () -> Any?) : Lazy<Any?> by lazy(LazyThreadSafetyMode.NONE, initializer)
