/*
 * Keeps a bounded disk cache. Each entry's bytes live in a file named by its key under the cache
 * directory. A separate index file holds one newline-terminated record per entry. open() must
 * succeed first: it creates both directories, locks the index file and loads its records into an
 * in-memory map; until then the data operations return null, false or 0. Reads, writes and deletes
 * change the data file, then mirror the change into the index through EntryCodec.apply with an OP_
 * code. The map keeps insertion order and reads re-insert their key, so the front holds the least
 * recently used keys, which eviction removes first.
 */
package com.taobao.munion.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FileCache {

    /**
     * Cap on indexed entries; the constructor value replaces this default, and writes past it
     * evict from the front of entries.
     */
    private int maxEntries = 100;

    /**
     * Maps file name to CacheEntry in insertion order, so the first entry is always the next
     * eviction candidate.
     */
    private Map entries = Collections.synchronizedMap(new LinkedHashMap());

    public final static int OP_READ = 1;

    public final static int OP_UPDATE = 2;

    public final static int OP_DELETE = 3;

    public final static int OP_INSERT = 4;

    /**
     * Exclusive lock on the index file, held while open and released in finalize.
     */
    private FileLock fileLock;

    private RandomAccessFile accessFile;

    private FileChannel fileChannel;

    private boolean opened;

    private String directory;

    /**
     * When true, writeEntry clears the whole cache and retries once after a failed file write.
     */
    private boolean retryOnError = true;

    private static String cacheTag = "FileCache";

    private final static String INFO_FILE_NAME = "wv_web_info.dat";

    private String infoDirectory;

    private boolean persistent;

    public FileCache(String dir, String infoDir, int maxEntries,
            boolean persistent) {
        super();
        directory = dir;
        infoDirectory = infoDir;
        this.maxEntries = maxEntries;
        this.persistent = persistent;
        opened = false;
    }

    /**
     * Called by open with maxEntries; evictOldest trims against maxEntries, not nMax.
     */
    private void trimTo(int nMax) {
        if (entries.size() > nMax) {
            evictOldest();
        }
    }

    /**
     * Takes entries from the front until fewer than maxEntries remain: with 103 entries and a cap
     * of 100, sz runs 103, 102, 101, 100, so four are taken and 99 stay.
     */
    private void evictOldest() {
        ArrayList al = new ArrayList();

        Set set = entries.entrySet();
        Iterator i = set.iterator();

        int sz = entries.size();

        while (i.hasNext()) {
            if (sz < maxEntries) {
                break;
            }

            Map.Entry me = (Map.Entry) i.next();
            CacheEntry ce = (CacheEntry) me.getValue();
            if (ce != null) {
                al.add(ce);
            }
            sz--;
        }

        // Deletion waits for a second pass because deleteFile removes from entries, which would
        // break the first pass's iterator.
        i = al.iterator();
        while (i.hasNext()) {
            CacheEntry ce2 = (CacheEntry) i.next();
            String fileName = ce2.getFileName();
            deleteFile(fileName);
        }

    }

    /**
     * Reads the whole index file into entries; returns false only when reading fails, so an empty
     * file counts as success.
     */
    private boolean loadIndex() {

        boolean rc = false;

        byte[] b = null;

        try {
            ByteBuffer buf = ByteBuffer.allocate((int) fileChannel.size());
            fileChannel.read(buf);
            b = buf.array();
        } catch (IOException e) {

        }

        boolean bReset = false;

        if (b != null) {

            rc = true;

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int eofPos = 0;

            // Scan for newline-terminated records, skipping ahead 128 bytes after each.
            for (int i = 128; i < b.length; i++) {
                if (b[i] == '\n') {
                    CacheEntry entry = EntryCodec
                            .decode(b, eofPos, i - eofPos);
                    if (entry != null) {
                        String key = entry.getFileName();
                        if (!entries.containsKey(key)) {
                            // The position is the record's offset in bos; when nothing is dropped
                            // the records are contiguous from offset 0, so this equals its offset
                            // in the file.
                            entry.setPos(bos.size());
                            entries.put(key, entry);
                            bos.write(b, eofPos, i - eofPos + 1);
                        } else {
                            // A repeated file name keeps the first record and marks the file for
                            // rewriting.
                            bReset = true;
                        }

                    } else {
                        bReset = true;
                    }

                    eofPos = i + 1;
                    i += 128;
                }

            }

            // Rewrites the index with only the kept records, so the stored positions match it; I/O
            // failures here are ignored and the entries stay loaded.
            if (bReset) {

                try {
                    fileChannel.truncate(0);
                    fileChannel.position(0);

                    ByteBuffer buf = ByteBuffer.wrap(bos.toByteArray());
                    buf.position(0);

                    fileChannel.write(buf);
                } catch (IOException e) {

                }

            }

            try {
                bos.close();
            } catch (IOException e1) {

                e1.printStackTrace();
            }

        }

        return rc;

    }

    /**
     * Returns the entry only while its data file exists; a stale entry is dropped from the index
     * file and the map, so later calls return null too. Lookup does not change eviction order.
     */
    public CacheEntry getEntry(String key) {

        CacheEntry ret;

        if (!opened) {
            ret = null;
        } else {
            ret = (CacheEntry) entries.get(key);

            if (ret != null) {
                File f = new File(directory, key);
                if (!f.exists()) {
                    EntryCodec.apply(OP_DELETE, ret,
                            this.fileChannel);
                    entries.remove(key);
                    ret = null;
                }
            }
        }

        return ret;
    }

    public String getDirectory() {
        return directory;
    }

    /**
     * Only existing keys are rewritten; unknown keys are ignored. Reusing the old position lets
     * EntryCodec overwrite that record, and put on an existing key keeps its place in the order.
     */
    public void updateEntry(CacheEntry entryNew) {

        if (!opened) {
            return;
        }

        if (entryNew != null) {
            String key = entryNew.getFileName();

            if (key != null) {

                CacheEntry entry = (CacheEntry) entries.get(key);

                if (entry != null) {
                    entryNew.setPos(entry.getPos());
                    CacheEntry e = EntryCodec.apply(OP_UPDATE, entryNew,
                            this.fileChannel);
                    entries.put(key, e);
                }

            }

        }

    }

    /**
     * Returns true once the data file write succeeds, even if indexing afterwards throws.
     */
    public boolean writeEntry(CacheEntry entry, ByteBuffer bbuf) {

        boolean rc = false;

        if (entry != null) {

            String key = entry.getFileName();

            if (key != null) {

                if (!opened) {
                    return false;
                }

                File f = new File(directory, key);

                boolean bRes = false;

                try {
                    bRes = FileIo.writeFile(f, bbuf);
                } catch (CacheException ce) {
                    // After a failed write everything is deleted and the write is tried exactly
                    // once more; a second failure is only printed and rc stays false.
                    if (retryOnError) {

                        clearAll();

                        try {
                            bRes = FileIo.writeFile(f, bbuf);
                        } catch (CacheException e) {
                            e.printStackTrace();
                        }
                    }

                }

                if (bRes) {
                    rc = true;
                    try {

                        CacheEntry eTest = (CacheEntry) entries.get(key);

                        // An existing key keeps its record position and map order; a new key is
                        // appended at the back of the order.
                        if (eTest != null) {
                            entry.setPos(eTest.getPos());
                            CacheEntry eResult = EntryCodec.apply(
                                    OP_UPDATE, entry,
                                    this.fileChannel);
                            entries.put(key, eResult);
                        } else {
                            CacheEntry eNew = EntryCodec.apply(OP_INSERT,
                                    entry,
                                    this.fileChannel);
                            entries.put(key, eNew);
                        }

                    } finally {

                        // Runs even if indexing throws, and evicts at most one entry, the front
                        // one, per write.
                        if (entries.size() > this.maxEntries) {
                            Iterator it = entries.entrySet().iterator();
                            if (it.hasNext()) {
                                Map.Entry e = (Map.Entry) it.next();
                                CacheEntry ce = (CacheEntry) e.getValue();
                                String fn = ce.getFileName();
                                deleteFile(fn);
                            }
                        }

                    }
                }

            }

        }

        return rc;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public byte[] readEntry(String key) {
        byte[] ret;

        if (!opened) {
            ret = null;
        } else {
            CacheEntry entry = (CacheEntry) entries.get(key);

            if (entry == null) {
                ret = null;
            } else {

                // Removing before putting moves the key to the end of the insertion-ordered map,
                // so it is evicted last.
                entries.remove(key);

                CacheEntry eRet = EntryCodec.apply(OP_READ, entry,
                        fileChannel);
                entries.put(key, eRet);

                File f = new File(directory, key);

                ret = FileIo.readFile(f);
            }

        }

        return ret;
    }

    public int size() {
        return opened ? entries.size() : 0;
    }

    /**
     * Only regular files are deleted; a directory name gives false and stays.
     */
    public boolean deleteFile(String key) {

        boolean ret = false;

        if (!opened) {
            ret = false;
        } else {
            if (key != null) {

                File f = new File(directory, key);

                // 判断是文件夹还是文件
                if (f.isFile()) {
                    ret = f.delete();
                } else {
                    ret = false;
                }

                // Once the file is gone, whether deleted now or already absent, its index record
                // is removed and true returned; with no record, the result is whether delete
                // succeeded.
                if (ret || !f.exists()) {
                    CacheEntry entry = (CacheEntry) entries.get(key);
                    if (entry != null) {
                        EntryCodec.apply(OP_DELETE, entry, fileChannel);
                        entries.remove(key);
                        ret = true;
                    }
                }

            }
        }

        return ret;

    }

    /**
     * Releases the index lock and closes the file and channel when the object is collected.
     */
    protected void finalize() throws Throwable {
        if (fileLock != null) {
            fileLock.release();
        }

        if (accessFile != null) {
            try {
                accessFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finalize();
    }

    /**
     * After a successful open, later calls do nothing and return true; synchronized so two callers
     * cannot open at once.
     */
    public synchronized boolean open() {
        boolean ret = false;

        if (!opened) {

            File file = new File(infoDirectory, INFO_FILE_NAME);
            if (!file.exists()) {
                new File(infoDirectory).mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {

                    return ret;
                }
            }

            new File(directory).mkdirs();

            try {
                accessFile = new RandomAccessFile(file.getAbsolutePath(), "rw");
                if (fileChannel == null) {
                    fileChannel = accessFile.getChannel();
                }
                // tryLock gives null when another process holds the lock, and throws if this JVM
                // already holds an overlapping lock, which the catch turns into false.
                fileLock = fileChannel.tryLock();

                if (fileLock == null) {
                    accessFile.close();
                    fileChannel = null;
                    return ret;
                }

            } catch (Exception e) {
                return ret;
            }

            if (!loadIndex()) {
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }

                return ret;
            }

            // opened must be set first because trimTo and clearAll work through deleteFile, which
            // does nothing while closed.
            opened = true;

            trimTo(maxEntries);
            // With no indexed entries, any files left in the directory have no record, and
            // clearAll deletes them.
            if (entries.size() == 0) {
                clearAll();
            }

        }

        ret = true;

        return ret;
    }

    /**
     * Returns true only if the directory could be listed and every listed name was deleted.
     */
    public boolean clearAll() {

        boolean ret = false;

        if (!opened) {
            return ret;
        }

        File dir = new File(directory);
        String[] files = dir.list();

        if (files != null) {
            ret = true;
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i];
                // The non-short-circuit & keeps deleting after a failure instead of stopping at
                // the first false.
                ret = deleteFile(fileName) & ret;
            }
        }

        return ret;
    }
}
