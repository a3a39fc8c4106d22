/*
 * Stand-in for Tencent Shadow's exception for a plug-in part that could not be loaded.
 */
package com.tencent.shadow.dynamic.host;

public class FailedException extends Exception {
    public FailedException(String message) {
        super(message);
    }
}
