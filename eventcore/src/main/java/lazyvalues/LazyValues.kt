package lazyvalues

/** A value made when first read. */
interface ItemSelectedListener : Lazy<Any?>

/** A value made when first read (the owner of a screen's view model). */
class LazyValue(mode: LazyThreadSafetyMode, initializer: () -> Any?) : Lazy<Any?> by lazy(mode, initializer)
