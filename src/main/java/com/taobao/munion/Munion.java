/*
 * A single public, non-final static field holds the service address; it is fixed when the class
 * loads unless code reassigns it.
 */
package com.taobao.munion;

public final class Munion {
    /**
     * The ad service's base address that the providers prefix; the system property munion.host
     * replaces the stand-in server's default.
     */
    public static String HOST = System.getProperty("munion.host", "http://localhost:8765");
}
