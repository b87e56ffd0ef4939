package com.selnolin.jrjz.nohttp;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * Sends the screens' requests through one NoHttp request queue. The answer comes back on the
 * main thread to the request's CustomHttpListener2.
 */
public class CallServer {

    private static CallServer instance;

    private RequestQueue queue;

    private CallServer() {
    }

    public static synchronized CallServer getRequestInstance() {
        if (instance == null) {
            instance = new CallServer();
        }
        return instance;
    }

    /**
     * Queues the request. The body of a successful answer goes to listener.doWork; a failed
     * request (no answer, or a status other than 2xx) gives doWork "".
     *
     * @param context   the screen that makes the request
     * @param what      the request's number, handed back by the queue
     * @param canCancel accepted for the call form; requests are not cancelled
     * @param isLoading accepted for the call form; the screens show their own loading HUD
     */
    public void add(Context context, int what, Request<String> request,
                    final CustomHttpListener2 listener, boolean canCancel, boolean isLoading) {
        synchronized (this) {
            if (queue == null) {
                queue = NoHttp.newRequestQueue();
            }
        }
        queue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                listener.deliver(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.deliver("");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
