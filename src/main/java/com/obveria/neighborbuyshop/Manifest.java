/*
 * Declares the app's JPush message permission name as a string constant.
 */
package com.obveria.neighborbuyshop;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obveria.neighborbuyshop.permission.JPUSH_MESSAGE";
    }
}
