package vmproducers

/** The owner [owner] holds: its view model store (28) and creation extras (29) are read by ViewModelDelegates. */
class ViewModelProducer(private val owner: Lazy<*>, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = owner.value
}
