/*
 * Static helpers that the game calls into on Android. Every method that reaches the activity uses
 * mActivity, so setActivity must run first. Saving a screenshot flips the image upside down,
 * writes it back to the same file and stores its path in save_path. It then either requests
 * storage permission, with onRequestPermissionsResultSavePicToAlbum resuming later, or calls
 * dealSave at once to add the file to the media store. unzip extracts a zip into the app's
 * gamecaches folder and tells the script side on the game thread. The other methods set
 * orientation, hash to MD5 hex, open a URL and fetch an advertising id off the main thread.
 */
package com.cocos.game;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.dailyw.domino.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Tool {
    private static String TAG="Tool";
    /**
     * Null until setActivity is called; every activity-based call below dereferences it.
     */
    private static AppActivity mActivity;
    /**
     * Passed to requestPermissions so the permission result that comes back to the activity
     * carries this code.
     */
    public static int REQUESTCODE_SAVEPIC = 2165;
    /**
     * Written by savePicToAlbum and read later by dealSave, so the path survives the asynchronous
     * permission request; a second save started before the result overwrites it.
     */
    public static String save_path;
    /**
     * Stays null until the thread started by initADID finishes, so readers may see null.
     */
    public static String ADID;

    public static void setActivity(AppActivity activity) {
        mActivity = activity;
    }

    /**
     * 设置横屏或者竖屏
     * 竖屏传0 横屏传1
     */
    public static void setOrientation(int toLand) {
        // Any value other than 0 or 1 leaves the orientation unchanged.
        if(toLand==0)
        {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if(toLand==1)
        {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static boolean checkSimulator() {
        return false;
    }

    public static void initADID() {
        // The lookup runs on its own thread and start returns at once; on failure ADID keeps its
        // old value and only a stack trace is printed.
        Thread t = new Thread(new Runnable(){
            @Override
            public void run() {
                try{
                    ADID = AdvertisingIdClient.getAdvertisingIdInfo(mActivity).getId();
                    Log.d(TAG, "ADID: " + ADID);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    public static String md5Encrypt(String n) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            md.update(n.getBytes());
            byte[] secretBytes = md.digest();
            StringBuffer md5code = new StringBuffer("");
            for (int i = 0; i < secretBytes.length; i++) {
                // Java bytes are signed; adding 256 maps -128..-1 to 128..255, so byte -1 becomes
                // 255 and then "ff".
                int value = secretBytes[i];
                if (value < 0) {
                    value += 256;
                }
                // Pads single-digit values so each byte gives two characters, e.g. 10 gives "0a",
                // for 32 characters in all.
                if (value < 16) {
                    md5code.append("0");
                }
                md5code.append(Integer.toHexString(value));
            }
            n = md5code.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, n was never replaced and the input itself is returned in upper
        // case.
        return n.toUpperCase();
    }

    public static void openBrowser(String url) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));//Url 就是你要打开的网址
            intent.setAction(Intent.ACTION_VIEW);
            // Failures such as no app handling the URL are caught and only printed.
            mActivity.startActivity(intent); //启动浏览器
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues the save that savePicToAlbum deferred, using the path it stored in save_path.
     */
    public static void onRequestPermissionsResultSavePicToAlbum() {
        dealSave();
    }

    /**
     * 保存截取的屏幕图片到系统相册
     */
    public static void savePicToAlbum(String path) {
        Tool.save_path = path;
        try {
            /**
             * 上下翻转图片后覆盖原文件
             */
            File mFile = new File(Tool.save_path);
            Bitmap bmp = BitmapFactory.decodeFile(mFile.getAbsolutePath());
            Matrix matrix = new Matrix();
            // Scale (1, -1) mirrors the rows, so the top row becomes the bottom; createBitmap
            // applies it with filtering on.
            matrix.setScale(1f,-1f);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            FileOutputStream fileOutputStream = new FileOutputStream(mFile);
            // Re-encodes as JPEG at quality 100 over the original file, whatever format it had.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // 如果没有授权，就去请求权限，授权成功后会继续执行
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, so the save continues only when the activity
                // reports the result.
                ActivityCompat.requestPermissions(mActivity
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE_SAVEPIC);
            } else {
                // 已经授权了
                dealSave();
            }
        } catch (Exception e) {
            // 不用处理
        }
    }

    public static void dealSave() {
        try {
            File mFile = new File(Tool.save_path);
            ContentResolver resolver = mActivity.getContentResolver();
            // One timestamp feeds the taken, modified and added columns alike.
            long timeMill = System.currentTimeMillis();
            ContentValues imageValues = getImageContentValues(mFile, timeMill);
            // Creates the media store entry; on Android 10 and above its URI receives the file
            // bytes below.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);

            // 保存到相册
            MediaStore.Images.Media.insertImage(resolver, Tool.save_path, "share_qr", "");

            // The scan broadcast asks the media scanner to index the file at its own path.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(mFile);
            // The picture is copied into the inserted album entry only when both the device and
            // the app target are at API 29 or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {// android10及以上
                // Mode "w" opens the entry's content for writing before the file bytes are copied
                // in.
                OutputStream os = resolver.openOutputStream(imageUri, "w");
                Files.copy(mFile.toPath(), os);
                os.close();
                // deleteOnExit removes the file only when the process's VM exits, not now.
                mFile.deleteOnExit();                // 删除图片
            }
            intent.setData(uri);
            // 把文件插入到系统图库
            mActivity.sendBroadcast(intent);

            // A toast must be shown from the UI thread, while dealSave may run on another thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, R.string.save_pic_success, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width, height and orientation are filled with 0; DATA holds the absolute path and SIZE the
     * file length, which is 0 if the file is missing.
     */
    public static ContentValues getImageContentValues(File mPath, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, "share_qr");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "share_qr");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATE_TAKEN, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time);
        values.put(MediaStore.MediaColumns.ORIENTATION, 0);
        values.put(MediaStore.MediaColumns.WIDTH, 0);
        values.put(MediaStore.MediaColumns.HEIGHT, 0);
        values.put(MediaStore.MediaColumns.DATA, mPath.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, mPath.length());
        return values;
    }


    public static void unzip(String zipFileName, String bundleName) {
        // Target folder lies under the app's internal files dir, with bundleName appended as
        // given.
        String targetPath = mActivity.getFilesDir() + "/gamecaches/" + bundleName;
        try {
            Log.e(TAG, "开始解压的文件：" + zipFileName + ",解压的目标路径：" + targetPath);
            File tarPath = new File(targetPath);
            if (!tarPath.exists()) {
                tarPath.mkdirs();
            }
            // The trailing separator keeps a sibling such as ".../bundleX" from passing the
            // startsWith check for ".../bundle".
            String canonicalTarget = tarPath.getCanonicalPath() + File.separator;

            InputStream in = new FileInputStream(zipFileName);
            ZipInputStream zin = new ZipInputStream(in);
            ZipEntry ze = null;
            // One 1 MiB buffer is reused for every entry.
            byte[] buffer = new byte[1024 * 1024];
            while ((ze = zin.getNextEntry()) != null) {
                String tempFilePath = targetPath;
                // 条目名按 / 分隔目录
                String[] tempStrs = ze.getName().split("/");
                String entryPath = targetPath;
                for (String part : tempStrs) {
                    entryPath += File.separator + part;
                }
                // Canonical paths resolve "..", so an entry like "../x" lands outside and the
                // exception ends the whole run; files already written remain and the script is not
                // called.
                if (!new File(entryPath).getCanonicalPath().startsWith(canonicalTarget)) {
                    throw new IOException("Zip entry outside target directory: " + ze.getName());
                }
                // A folder entry is only created; in a file entry every part but the last is a
                // folder and created in turn, and the last part is the file name.
                if (ze.isDirectory()) {
                    new File(entryPath).mkdirs();
                    continue;
                }
                // For entry "a/b/c.png", this creates a, then a/b, and the file c.png follows.
                for (int i = 0; i < tempStrs.length - 1; i++) {
                    tempFilePath += File.separator + tempStrs[i];
                    File temdir = new File(tempFilePath);
                    if (!temdir.exists()) {
                        temdir.mkdirs();
                    }
                }
                tempFilePath += File.separator + tempStrs[tempStrs.length - 1];
                File file = new File(tempFilePath);
                // createNewFile does nothing if the file exists; the FileOutputStream then
                // truncates it.
                file.createNewFile();

                FileOutputStream out = new FileOutputStream(file);
                int len;
                // zin.read returns bytes of the current entry only and -1 at its end, moving on to
                // the next entry.
                while ((len = zin.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }

                out.close();
            }
            zin.close();

            // bundleName is placed inside single quotes in a JavaScript call.
            final String script = "window.unzipBundle('" + bundleName + "')";
            // evalString must run on the game thread; it is posted only after every entry is
            // written, so the script sees complete files.
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CocosJavascriptJavaBridge.evalString(script);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure is only printed, and the script callback is skipped.
            e.printStackTrace();
        }
    }
}
