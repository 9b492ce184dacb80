package com.jalteren.sdk;

/**
 * Receives the result of a request, or the error that ended it.
 * @param <T> Result type.
 */
public interface IDataResponseListener<T> {
    void onResult(T data);

    void onError(Error error);
}
