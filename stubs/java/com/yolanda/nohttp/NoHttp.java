/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp): builds string requests and runs them
 * through a request queue. Only the members the app and its CallServer use are here.
 *
 * API for callers:
 *   NoHttp.initialize(Context)              once, from the Application (App.onCreate).
 *   NoHttp.createStringRequest(url, RequestMethod.POST)  -> rest.Request<String>
 *       request.addHeader(name, value)     an HTTP header (e.g. "token").
 *       request.add(key, String|int)       a form field (a null String value is left out).
 *       request.add(key, Binary)           a file part, e.g. new FileBinary(file); a file that
 *                                          does not exist or cannot be read is left out.
 *   NoHttp.newRequestQueue()                -> rest.RequestQueue (3 worker threads).
 *       queue.add(int what, Request<T>, OnResponseListener<T>)
 *   rest.OnResponseListener<T>: onStart(what), onSucceed(what, Response<T>),
 *       onFailed(what, Response<T>), onFinish(what), all called on the main thread, in that
 *       order (onSucceed or onFailed, never both).
 *   rest.Response<T>: get() (the body, decoded as UTF-8 for a string request; null when no
 *       answer came), responseCode() (-1 when no answer came), getException().
 *
 * Sending: HttpURLConnection on a worker thread. Fields go as application/x-www-form-urlencoded,
 * or as multipart/form-data when the request holds at least one readable file part. An answer
 * with a 2xx code is a success; any other code, or an I/O error, is a failure. The results
 * are posted to the main looper (under Robolectric, idle the main looper to receive them).
 */
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.nio.charset.StandardCharsets;

public class NoHttp {

    private static Context sContext;

    private NoHttp() {
    }

    /**
     * Keeps the application context. Must run before any request queue is made.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A request whose answer body is handed back as a String (UTF-8).
     */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            protected String parseResponse(byte[] body) {
                return new String(body, StandardCharsets.UTF_8);
            }
        };
    }

    /**
     * A new queue with three worker threads.
     */
    public static RequestQueue newRequestQueue() {
        if (sContext == null) {
            throw new IllegalStateException("NoHttp.initialize(Context) has not been called");
        }
        return new RequestQueue(3);
    }
}
