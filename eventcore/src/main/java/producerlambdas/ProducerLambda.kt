package producerlambdas

/** The owner of a screen's view model, as [producer] gives it (1: the selfie actions sheet itself). */
class ProducerLambda(private val producer: () -> Any?, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = producer()
}
