/*
 * A checked exception for ad failures, made from a message or a wrapped cause.
 */
package com.taobao.munion.exception;

/**
 * An ad request that failed; the cause tells why.
 */
public class MunionException extends Exception {

    public MunionException(String message) {
        super(message);
    }

    public MunionException(Throwable cause) {
        super(cause);
    }
}
