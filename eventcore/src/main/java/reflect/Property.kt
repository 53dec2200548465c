package reflect

/** A delegated property of a screen (its view binding). */
interface Property
