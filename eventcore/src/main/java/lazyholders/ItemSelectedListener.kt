package lazyholders

/** A value made by [initializer] when first read. */
class ItemSelectedListener(initializer: () -> Any?) : Lazy<Any?> by lazy(LazyThreadSafetyMode.NONE, initializer)
