package com.dornevik.eventapp.api.callbacks;

/**
 * Callback for calls whose result is not needed.
 */
public class EmptyCallback<T> extends ApiCallback<T> {
}
