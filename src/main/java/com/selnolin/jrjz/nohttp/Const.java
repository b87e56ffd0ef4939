package com.selnolin.jrjz.nohttp;

import com.yolanda.nohttp.RequestMethod;

/**
 * Request constants shared by the screens.
 */
public class Const {

    /**
     * Every call to the server is a POST.
     */
    public static final RequestMethod POST = RequestMethod.POST;
}
