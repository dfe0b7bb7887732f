/*
 * A parse failure, told apart from other request errors by its class.
 */
package com.taobao.munion.base.d;

/**
 * A response that could not be parsed.
 */
public class k extends s {

    public k(Throwable cause) {
        super(cause);
    }
}
