package androidx.lifecycle

/** A screen's view-model factory (the e-mail screen's name for it). */
interface h2_2 : ViewModelProvider.Factory {
    companion object {
        /**
         * Every create call goes unchanged to the wrapped factory.
         */
        @JvmStatic
        fun of(factory: ViewModelProvider.Factory): h2_2 = object : h2_2, ViewModelProvider.Factory by factory {}
    }
}
