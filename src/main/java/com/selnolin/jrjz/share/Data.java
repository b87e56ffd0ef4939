package com.selnolin.jrjz.share;

import com.selnolin.jrjz.jianrenjianzhi.LoginActivity;

/**
 * Objects shared between screens.
 */
public class Data {

    /**
     * The login screen, published by LoginActivity when it is created.
     */
    public static LoginActivity loginactivity;
}
