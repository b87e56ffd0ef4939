/*
 * Holds one custom permission name as a compile-time constant.
 */
package com.selnolin.jrjz;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.selnolin.jrjz.permission.JPUSH_MESSAGE";
    }
}
