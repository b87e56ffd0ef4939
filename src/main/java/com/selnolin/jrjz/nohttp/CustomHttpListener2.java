package com.selnolin.jrjz.nohttp;

import android.content.Context;

/**
 * What a screen does with the answer of one request. CallServer calls doWork on the main thread
 * with the answer body, or with "" when the request failed.
 * <p>
 * The screens subclass it anonymously and call their own methods (dismiss, finish, getData, …)
 * unqualified from doWork, so this class declares no other public or protected name that such
 * a call could land on.
 */
public abstract class CustomHttpListener2<T> {

    private final boolean isOne;

    /**
     * @param context   the screen that made the request
     * @param isOne     handed on to doWork
     * @param dataClass the type the body stands for (the screens pass null and parse it in doWork)
     */
    public CustomHttpListener2(Context context, boolean isOne, Class<T> dataClass) {
        this.isOne = isOne;
    }

    /**
     * @param data  the answer body, "" when the request failed
     * @param isOne the flag given to the constructor
     */
    public abstract void doWork(String data, boolean isOne);

    /**
     * Package-private, so it is not inherited by the screens' subclasses in other packages.
     */
    void deliver(String body) {
        doWork(body == null ? "" : body, isOne);
    }
}
