/*
 * Exercises FileCache in a temporary folder, with data files under files/ and the index at
 * info/wv_web_info.dat. Until open succeeds, every call fails or returns empty and nothing is
 * created on disk, so each test opens the cache first. The tests cover reads, in-place index
 * updates, and dropping an entry whose file was deleted. They also cover clearing on a failed
 * write, least-recently-read eviction, and reloading the index with deleted records squeezed out.
 */
package com.taobao.munion.cache;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir() {
        return new File(tmp.getRoot(), "files");
    }

    private File index() {
        return new File(tmp.getRoot(), "info/wv_web_info.dat");
    }

    /**
     * Only the index folder is passed; the cache names the file inside it, and index() predicts
     * that name.
     */
    private FileCache cache(int max) {
        return new FileCache(dir().getPath(), index().getParent(), max, true);
    }

    /**
     * Each entry stores its own name as its content, so a read can be checked against
     * name.getBytes().
     */
    private boolean write(FileCache c, String name, long expires) {
        return c.writeEntry(new CacheEntry(name, expires),
                ByteBuffer.wrap(name.getBytes()));
    }

    @Test
    public void storesReadsUpdatesAndDeletesFiles() throws Exception {
        FileCache c = cache(10);
        // Nothing is open yet, so writes, reads, deletes and clearAll all fail, and neither the
        // folder nor the index exists afterwards.
        assertFalse(write(c, "a", 1));
        assertNull(c.readEntry("a"));
        assertNull(c.getEntry("a"));
        assertFalse(c.deleteFile("a"));
        assertFalse(c.clearAll());
        assertEquals(0, c.size());
        assertFalse(dir().exists() || index().exists());

        assertTrue(c.open());
        assertTrue(dir().isDirectory() && index().isFile());
        assertTrue(write(c, "a", 1));
        assertTrue(write(c, "b", 1));
        assertArrayEquals("a".getBytes(), c.readEntry("a"));
        assertEquals(2, c.size());
        // The index length is taken before the updates to show that they rewrite records in place.
        // Updating a changes its expires to 5, the unknown name zz is ignored, and the file keeps
        // its size.
        long len = index().length();
        c.updateEntry(new CacheEntry("a", 5));
        c.updateEntry(new CacheEntry("zz", 5));
        assertEquals(5, c.getEntry("a").getExpires());
        assertNull(c.getEntry("zz"));
        assertEquals(len, index().length());

        // With b's data file removed behind the cache's back, a read of b returns null and drops b
        // from the index, so size falls from 2 to 1.
        new File(dir(), "b").delete();
        assertNull(c.readEntry("b"));
        assertNull(c.getEntry("b"));
        assertEquals(1, c.size());
        assertTrue(c.deleteFile("a"));
        assertFalse(new File(dir(), "a").exists());
        assertEquals(0, c.size());

        // A write that fails clears the cache, retries and gives up.
        assertTrue(write(c, "c", 1));
        // This file was never written by the cache, yet the folder is empty after the failed
        // write, so clearing removes it as well.
        assertTrue(new File(dir(), "stray").createNewFile());
        // The slash names a subfolder that does not exist, so the write fails even after the
        // clear.
        assertFalse(write(c, "none/x", 1));
        assertEquals(0, c.size());
        assertEquals(0, dir().list().length);
    }

    @Test
    public void evictsLeastRecentlyRead() {
        // With room for two, reading a makes b the least recently read, so writing c evicts b and
        // deletes its file.
        FileCache c = cache(2);
        c.open();
        write(c, "a", 1);
        write(c, "b", 1);
        c.readEntry("a");
        write(c, "c", 1);
        assertNull(c.getEntry("b"));
        assertFalse(new File(dir(), "b").exists());
        assertNotNull(c.getEntry("a"));
        assertNotNull(c.getEntry("c"));
    }

    @Test
    public void indexSurvivesReopenAndDropsDeletedRecords() throws Throwable {
        // Every byte of this expiry is 0x0A, the line-feed byte, to show that the value survives
        // the trip through the index unchanged.
        long newlines = 0x0A0A0A0A0A0A0A0AL;
        FileCache c = cache(10);
        c.open();
        write(c, "a", newlines);
        write(c, "b", 1);
        write(c, "c", 1);
        c.readEntry("a");
        c.deleteFile("b");
        // Each index record takes 130 bytes: a is at 0, b at 130 and c at 260. b's record still
        // sits in the file after deleteFile, so this length still counts it.
        long len = index().length();
        assertEquals(260, c.getEntry("c").getPos());
        c.finalize();

        // The reopened cache keeps only a and c, moves c's record from 260 to 130 and shortens the
        // file by one 130-byte record. Its limit of two makes the next write evict an entry.
        FileCache c2 = cache(2);
        assertTrue(c2.open());
        assertEquals(2, c2.size());
        assertEquals(newlines, c2.getEntry("a").getExpires());
        // a's last access time comes back from the index as a nonzero value.
        assertTrue(c2.getEntry("a").getLastAccess() > 0);
        assertEquals(0, c2.getEntry("a").getPos());
        assertEquals(130, c2.getEntry("c").getPos());
        assertEquals(len - 130, index().length());
        // The index keeps file order, so "a" is the oldest and goes first.
        write(c2, "d", 1);
        assertNull(c2.getEntry("a"));
        assertNotNull(c2.getEntry("c"));
    }
}
