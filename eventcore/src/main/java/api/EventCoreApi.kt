/*
 * A blocking JSON-over-HTTP client. get, post and delete all go through request, which builds the
 * URL, sets the headers and the session's bearer token, and writes any body with Moshi. It turns
 * non-2xx responses and I/O failures into ApiException, then parses the response into the
 * requested type, or returns Unit for Unit::class.java.
 */
package api

import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import nu.veldezo.shared.data.model.NetworkError
import session.SessionState

/** An API call that failed: HTTP status (0 when the server could not be reached) and the server's error body. */
class ApiException(val error: NetworkError) : IOException(error.message ?: "HTTP ${error.status}")

/**
 * Client of the event-core API: JSON over HTTP, read and written with the app's Moshi.
 * Calls block; repositories run them on Dispatchers.IO.
 */
class EventCoreApi(private val baseUrl: () -> String, private val moshi: Moshi) {

    /**
     * type is the target Moshi parses into; passing Unit::class.java skips parsing and returns
     * Unit.
     */
    fun <T> get(path: String, type: Type): T = request("GET", path, null, type)

    fun <T> post(path: String, body: Any?, type: Type): T = request("POST", path, body, type)

    fun <T> delete(path: String, type: Type): T = request("DELETE", path, null, type)

    private fun <T> request(method: String, path: String, body: Any?, type: Type): T {
        // Slashes are trimmed on both sides before joining, so a base ending in "/v1/" and the
        // path "/events" give ".../v1/events" with a single slash.
        val url = URL(baseUrl().trimEnd('/') + "/" + path.trimStart('/'))
        val connection = try {
            url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            // A failure to open the connection is reported with status 0, like an unreachable
            // server.
            throw ApiException(NetworkError(e.message, status = 0))
        }
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            connection.setRequestProperty("Accept", "application/json")
            // The Authorization header is only sent while a session token exists; otherwise the
            // request goes without it.
            SessionState.current()?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // The body is serialized through the Any adapter, which writes it according to its
                // runtime type.
                val json = moshi.adapter(Any::class.java).toJson(body)
                connection.outputStream.use { it.write(json.toByteArray()) }
            }
            // Reading responseCode sends the request and waits for the status.
            val status = connection.responseCode
            if (status !in 200..299) {
                // errorStream may be null, leaving text null and the error without a message.
                val text = connection.errorStream?.bufferedReader()?.use { it.readText() }
                val error = text?.let { runCatching { moshi.adapter(NetworkError::class.java).fromJson(it) }.getOrNull() }
                // If the error body parses as NetworkError it is used; otherwise the raw text
                // becomes the message. The real status always overrides, so a 404 with an HTML
                // body becomes NetworkError(html) with status 404.
                throw ApiException((error ?: NetworkError(text)).copy(status = status))
            }
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            @Suppress("UNCHECKED_CAST")
            return (if (type == Unit::class.java) Unit else moshi.adapter<T>(type).fromJson(text)) as T
        } catch (e: ApiException) {
            // ApiException is itself an IOException, so it is rethrown here before the next catch
            // would rewrap it with status 0.
            throw e
        } catch (e: IOException) {
            // Timeouts and read or write failures after connecting are reported with status 0.
            throw ApiException(NetworkError(e.message, status = 0))
        } finally {
            // Disconnects on every path, whether the call returned or threw.
            connection.disconnect()
        }
    }
}
