/*
 * A mutable record of one cache file, read from the index and written back to it by EntryCodec.
 */
package com.taobao.munion.cache;

/**
 * One cached file as kept in the index: its name, expiry and last access time, and the offset of
 * its record in the index file.
 */
public class CacheEntry {

    private final String fileName;

    private final long expires;

    /**
     * Package-private so that EntryCodec can set it when decoding or when stamping a read.
     */
    long lastAccess;

    /**
     * Byte offset of this entry's record in the index file; set on insert and used to rewrite or
     * delete the record in place.
     */
    private long pos;

    public CacheEntry(String fileName, long expires) {
        this.fileName = fileName;
        this.expires = expires;
    }

    public String getFileName() {
        return fileName;
    }

    public long getExpires() {
        return expires;
    }

    public long getLastAccess() {
        return lastAccess;
    }

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }
}
