/*
 * Encodes and decodes the index records of the file cache and writes them through a FileChannel at
 * each entry's stored offset, with decode turning record bytes back into a CacheEntry.
 */
package com.taobao.munion.cache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Index records: a 128-byte header (flag byte, expiry, last access time, rest zero), then the
 * file name in UTF-8 and '\n'. A record keeps its length for the same file name, so it is
 * rewritten in place.
 */
class EntryCodec {

    static final int HEADER = 128;

    private static final byte LIVE = 1;

    private static final byte DELETED = 0;

    /** Returns null for a record that is too short, malformed or marked deleted. */
    static CacheEntry decode(byte[] b, int off, int len) {
        // A record must be longer than the header, so it carries at least one name byte, and it
        // must start with the live flag.
        if (len <= HEADER || b[off] != LIVE) {
            return null;
        }
        // The view starts after the flag byte and spans two longs, expiry then last access, read
        // big-endian, the ByteBuffer default.
        ByteBuffer buf = ByteBuffer.wrap(b, off + 1, 16);
        try {
            CacheEntry entry = new CacheEntry(new String(b, off + HEADER,
                    len - HEADER, "UTF-8"), buf.getLong());
            entry.lastAccess = buf.getLong();
            return entry;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Inserts (at the end of the index), updates, reads (stamping the access time) or deletes
     * (clearing the flag byte) the entry's record, and returns the entry. A failed write leaves
     * the index record behind; the entry is returned all the same.
     */
    static CacheEntry apply(int op, CacheEntry entry, FileChannel channel) {
        try {
            if (op == FileCache.OP_DELETE) {
                // A delete writes only the flag byte and leaves the rest of the record in the
                // file.
                channel.write(ByteBuffer.wrap(new byte[] { DELETED }),
                        entry.getPos());
                return entry;
            }
            if (op == FileCache.OP_READ) {
                entry.lastAccess = System.currentTimeMillis();
            } else if (op == FileCache.OP_INSERT) {
                // An insert places the record at the current end of the index, so its position
                // equals the file size before the write.
                entry.setPos(channel.size());
            }
            channel.write(encode(entry), entry.getPos());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entry;
    }

    private static ByteBuffer encode(CacheEntry entry)
            throws UnsupportedEncodingException {
        byte[] name = entry.getFileName().getBytes("UTF-8");
        ByteBuffer buf = ByteBuffer.allocate(HEADER + name.length + 1);
        buf.put(LIVE).putLong(entry.getExpires()).putLong(entry.lastAccess);
        // Skipping to the header end leaves the unused header bytes zero, as allocate made them.
        // Example: a 5-byte name gives a record of 128 + 5 + 1 = 134 bytes.
        buf.position(HEADER);
        buf.put(name).put((byte) '\n');
        // flip limits the buffer to the bytes just written, so the channel writes exactly one
        // record.
        buf.flip();
        return buf;
    }
}
