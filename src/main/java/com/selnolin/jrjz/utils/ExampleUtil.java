package com.selnolin.jrjz.utils;

/**
 * Helpers for the push messages.
 */
public class ExampleUtil {

    /**
     * True for null or a string of blanks only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
