/*
 * Reads and writes whole files for the cache: a failed write throws CacheException while a failed
 * read returns null, and both always close their stream.
 */
package com.taobao.munion.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Whole-file reads and writes for the cache folder. */
class FileIo {

    /**
     * Writes the remaining bytes of buf (through a duplicate, so buf is left as it was and a
     * retry writes them all again).
     */
    static boolean writeFile(File f, ByteBuffer buf) throws CacheException {
        ByteBuffer d = buf.duplicate();
        byte[] b = new byte[d.remaining()];
        d.get(b);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            out.write(b);
            // Only success reaches this line; every failure throws, so false is never returned.
            return true;
        } catch (IOException e) {
            throw new CacheException(e);
        } finally {
            close(out);
        }
    }

    /** Returns the file's bytes, or null if it cannot be read. */
    static byte[] readFile(File f) {
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(f, "r");
            // The array is sized from the file length at open, and readFully either fills it or
            // throws.
            byte[] b = new byte[(int) in.length()];
            in.readFully(b);
            return b;
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are swallowed so they cannot replace the read or write result.
     */
    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
