/*
 * Checks the log capture started at launch. Given a sample log with lines from two pids, only this
 * process's lines may end up in the single file ending in _logcat.log. That file sits under the
 * crash folder for this package on external storage, and lines keep their order.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogcatTest {

    @Test
    public void writesThisProcessLinesToTheHourFile() throws Exception {
        ShadowProcess.setPid(4242);
        // The sample log is written to the file named by the ANDROID_LOG environment variable. Two
        // lines carry pid 4242, which matches the pid set above, and one carries 777.
        Files.write(new File(System.getenv("ANDROID_LOG")).toPath(), List.of(
                "12-12 10:00:00.000 I/Game( 4242): table opened",
                "12-12 10:00:01.000 I/Other(  777): not ours",
                "12-12 10:00:02.000 E/Game( 4242): hand dealt"));
        AppActivity activity = Launch.app();

        File dir = new File(Environment.getExternalStorageDirectory(), "EmasDominoCrash/" + activity.getPackageName());
        List<String> lines = List.of();
        // Writing happens in the background, so this polls for about five seconds until exactly
        // one file holds two lines.
        for (int i = 0; i < 100 && lines.size() < 2; i++) {
            Thread.sleep(50);
            File[] files = dir.listFiles((d, name) -> name.endsWith("_logcat.log"));
            lines = files.length == 1 ? Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8) : List.of();
        }
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith("I/Game( 4242): table opened"));
        assertTrue(lines.get(1).endsWith("E/Game( 4242): hand dealt"));
    }
}
