/*
 * Empty checks that accept null; a string of spaces counts as not empty.
 */
package com.elritia.cloud.product.kit;

/**
 * String checks that accept null.
 */
public class AppKit {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }
}
