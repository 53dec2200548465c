package initializers

/** Runs when a screen's view goes ([id]: which screen): its binding holds nothing to release. */
class ViewBindingInitializer(private val id: Int) : (Any?) -> Unit {
    override fun invoke(binding: Any?) = Unit
}
