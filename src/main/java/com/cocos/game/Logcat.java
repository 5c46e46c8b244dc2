/*
 * Captures this app's own logcat output into an hourly-named file on external storage. getInstance
 * builds one shared Logcat, whose constructor records the process id and creates the target
 * directory. start() launches one background thread running LogcatWriter. The writer opens the
 * file for appending, runs a logcat command, and writes each line containing the pid with a
 * timestamp prefix until the stream ends. It then releases the process, reader and file.
 */
package com.cocos.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

public class Logcat {

    private int                     appid;
    private String                  dirPath;
    private Thread                  logThread;

    private static Logcat   instance;

    /**
     * The directory is the external storage root, then a fixed folder, then the package name, so
     * each app gets its own folder; mkdirs also creates missing parents.
     */
    private Logcat(Context act) {
        appid = android.os.Process.myPid();

        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirPath = sdcard + File.separator + "EmasDominoCrash" + File.separator
                + act.getPackageName();

        Log.d("Logcat", dirPath);
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    
    /**
     * Only the first call's Context sets the directory; later calls return the same instance and
     * ignore their argument.
     */
    public static Logcat getInstance(Context act) {
        if (instance == null) {
            instance = new Logcat(act);
        }
        return instance;
    }
    
    public void start() {
        // logThread is never reset, so repeated calls start one writer at most, and a call after
        // that writer ends starts nothing.
        if (logThread == null) {
            logThread = new Thread(new LogcatWriter(appid, dirPath));
            logThread.start();
            Log.d("Logcat", "writer started");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static class TimeFormatter {
        public static String getDateTime() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter.format(System.currentTimeMillis());
        }

        /**
         * Ten digits from year to hour, so every writer started within the same clock hour appends
         * to the same file.
         */
        public static String getHourStamp() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
            return formatter.format(System.currentTimeMillis());
        }
    }

    private static class LogcatWriter implements Runnable {

        private Process             process;
        private BufferedReader      reader;
        private FileOutputStream    output;
        private String              pidText;
        private String              command;

        public LogcatWriter(int appid, String dirPath) {
            pidText = appid + "";
            try {
                File file = new File(dirPath, TimeFormatter.getHourStamp() + "_logcat.log");
                if (!file.exists()) {
                    file.createNewFile();
                }
                output = new FileOutputStream(file, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The pid is wrapped in parentheses, so pid 1234 gives the pattern "(1234)".
            command = "logcat *:v | grep \"(" + pidText + ")\"";
        }

        @Override
        public void run() {
            String line;
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0 || output == null) {
                        continue;
                    }
                    // Matches the bare pid text anywhere in the line.
                    if (line.contains(pidText)) {
                        // The timestamp is joined to the line with no separator, and each entry
                        // ends with CRLF.
                        output.write((TimeFormatter.getDateTime() + line + "\r\n").getBytes());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Cleanup ends the process before closing the reader and output, each only if it
                // was created.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                try {
                    if (reader != null) {
                        reader.close();
                        reader = null;
                    }
                    if (output != null) {
                        output.close();
                        output = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
