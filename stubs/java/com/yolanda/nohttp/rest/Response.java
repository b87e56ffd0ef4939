/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp.rest): the outcome of one request.
 */
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T mResult;
    private final int mResponseCode;
    private final Exception mException;

    Response(T result, int responseCode, Exception exception) {
        mResult = result;
        mResponseCode = responseCode;
        mException = exception;
    }

    /**
     * The parsed answer body; null when no answer came.
     */
    public T get() {
        return mResult;
    }

    /**
     * The HTTP status code; -1 when no answer came.
     */
    public int responseCode() {
        return mResponseCode;
    }

    /**
     * Why the request failed; null on success.
     */
    public Exception getException() {
        return mException;
    }
}
