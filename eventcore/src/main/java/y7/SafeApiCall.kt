package y7

import api.ApiException
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.network.Status

/** The result of an API call: its [data] on SUCCESS, its [error] on ERROR. */
data class Resource<out T>(val status: Status, val data: T?, val error: NetworkError?)

/** Runs [call]; a failed call becomes an ERROR resource instead of an exception. */
suspend fun <T> safeApiCall(call: suspend () -> T): Resource<T> = try {
    Resource(Status.SUCCESS, call(), null)
} catch (e: ApiException) {
    Resource(Status.ERROR, null, e.error)
}

/** The resource's data, or null when the call failed. */
fun <T> Resource<T>.dataOrNull(): T? = data
