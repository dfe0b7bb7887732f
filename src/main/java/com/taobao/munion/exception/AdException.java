/*
 * Marks a failure while a request is built, before anything is sent; a MunionException subtype.
 */
package com.taobao.munion.exception;

/**
 * Thrown while an ad request is built.
 */
public class AdException extends MunionException {

    public AdException(String message) {
        super(message);
    }

    public AdException(Throwable cause) {
        super(cause);
    }
}
