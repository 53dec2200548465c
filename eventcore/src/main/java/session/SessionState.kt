package session

/** The signed-in SportId session: its access token, or null when nobody is signed in. */
object SessionState {
    @JvmStatic
    var accessToken: String? = null

    @JvmStatic
    fun current(): String? = accessToken
}
