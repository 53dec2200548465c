package nu.veldezo.shared.data.network;

/** Outcome of an API call (see y7.safeApiCall). */
public enum Status {
    SUCCESS,
    ERROR
}
