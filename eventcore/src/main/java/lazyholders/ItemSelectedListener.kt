package lazyholders

/** A value made by [initializer] when first read (also as a function giving it). */
class ItemSelectedListener(initializer: () -> Any?) : Lazy<Any?> by lazy(LazyThreadSafetyMode.NONE, initializer), () -> Any? {
    override fun invoke(): Any? = value
}
