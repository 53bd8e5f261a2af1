/*
 * Checks that FileUtils.copyFileInto throws an IOException when the source file does not exist,
 * using a JUnit TemporaryFolder for both paths.
 */
package com.cy.privatespace.util;

import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;

/** 旧系统（API 26 以下）播放前把加密文件复制到缓存目录：复制失败要让播放方知道。 */
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyingAStoredFileThatIsGoneFails() {
        // Never created, so the source is missing.
        File gone = new File(folder.getRoot(), "gone.mp4");
        File cache = new File(folder.getRoot(), "cache");
        assertThrows(IOException.class,
                () -> FileUtils.copyFileInto(gone.getPath(), cache.getPath(), "song.mp3"));
    }
}
