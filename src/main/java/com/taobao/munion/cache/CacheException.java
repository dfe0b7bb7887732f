/*
 * A checked wrapper for I/O failures while cache files are written.
 */
package com.taobao.munion.cache;

/** Thrown by {@link FileIo#writeFile} when a cached file cannot be written. */
public class CacheException extends Exception {

    public CacheException(Throwable cause) {
        super(cause);
    }
}
