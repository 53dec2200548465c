package lazy

/** A value made on first use (what util.CoroutineUtils.lazy gives); the files' other names for it point here. */
interface LazyValue : Lazy<Any?>

/** A value made once by [initializer] on first use, whichever thread asks first. */
class ItemSelectedListener(initializer: () -> Any?) : LazyValue, lazyvalues.ItemSelectedListener, Lazy<Any?> by lazy(initializer)

class LazyValueImpl(lazy: Lazy<Any?>) : LazyValue, Lazy<Any?> by lazy
