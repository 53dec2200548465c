package properties

/** A delegated property of the e-mail screen (its view binding). */
interface Property
