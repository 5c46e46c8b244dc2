/*
 * Robolectric tests for the device jobs the game calls through Native and Tool. They check each
 * result against device state set up through Robolectric shadows. Each test starts from a fresh
 * activity with Tool.ADID cleared and a media store provider registered. The first album entry's
 * output stream is wired to an in-memory buffer, so a saved picture can be compared byte for byte
 * with its file. Native graphics mode lets real bitmaps be encoded to PNG, decoded again and read
 * pixel by pixel. This is what the album tests need to see a flip.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Parcel;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceJobsTest {
    private static final String AD_SERVICE = "com.google.android.gms.ads.identifier.service.START";
    private AppActivity activity;
    private final ByteArrayOutputStream album = new ByteArrayOutputStream();

    @Before
    public void launch() {
        // ADID is static and would otherwise keep a value from an earlier test. Clearing it lets
        // the advertising-id tests tell a fresh result from a stale one.
        Tool.ADID = null;
        activity = Launch.app();
        // Registered before any save, so media-store inserts are recorded in mediaStore.inserted
        // instead of going nowhere.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        // the picture written into the first album entry
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
    }

    @Test
    public void reportsDeviceBrandModelAndVersion() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("A1");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Acme", Native.getDeviceBrand());
        assertEquals("A1", Native.getSystemModel());
        assertEquals("15", Native.getSystemVersion());
    }

    @Test
    public void mapsLanguages() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh-cn", Native.getMobileLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zh-hk", Native.getMobileLanguage());
        Locale.setDefault(new Locale("th", "TH"));
        assertEquals("th", Native.getMobileLanguage());
        // French has no mapping of its own, so the expected answer is the en fallback.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("en", Native.getMobileLanguage());
    }

    @Test
    public void readsWifiMac() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("0A:1B:2C:3D:4E:5F");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("0A:1B:2C:3D:4E:5F", Native.getMacID());
    }

    /**
     * Sets roaming on the telephony service and the active network on the connectivity service,
     * then asks Native for the type. A negative type stands for no active network at all.
     */
    private static String netType(int type, int subtype, boolean roaming) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(roaming);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        return Native.getNetType();
    }

    @Test
    public void namesNetworkTypes() {
        assertEquals("wifi", netType(ConnectivityManager.TYPE_WIFI, 0, false));
        assertEquals("4G", netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false));
        assertEquals("3G", netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSDPA, false));
        assertEquals("2G", netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, false));
        // Roaming overrides the subtype: LTE while roaming is reported as 2G, not 4G.
        assertEquals("2G", netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
        // No active network info must yield no_connect rather than null or an exception.
        assertEquals("no_connect", netType(-1, 0, false));
    }

    @Test
    public void setsOrientation() {
        Tool.setOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Tool.setOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Value 2 gives landscape just as 1 does; only 0 gives portrait.
        Tool.setOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void md5IsUpperCaseHexWithLeadingZeros() {
        // The digest must be 32 upper-case hex digits. Its second byte is 01, so every byte has to
        // be written as two digits, or the result would be shorter.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Tool.md5Encrypt("abc"));
    }

    @Test
    public void opensBrowser() {
        Tool.openBrowser("https://example.com/help");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/help", intent.getDataString());
    }

    @Test
    public void readsAdvertisingIdFromPlayServices() throws Exception {
        // The binder answers only the intent AdvertisingIdClient sends, checks its interface
        // token, and returns the expected id only for call code 1. A wrong call code therefore
        // shows up as a wrong id.
        Intent intent = new Intent(AD_SERVICE).setPackage("com.google.android.gms");
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? "ad-id-42" : "wrong call");
                return true;
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.google.android.gms", "AdIdService"), service);
        Tool.initADID();
        // The lookup runs off the main thread, and its connection is delivered when the main
        // looper is idled. Polling 100 times at 50 ms allows about five seconds.
        for (int i = 0; i < 100 && Tool.ADID == null; i++) {
            Launch.idle();
            Thread.sleep(50);
        }
        assertEquals("ad-id-42", Tool.ADID);
    }

    @Test
    public void advertisingIdFailsWithoutPlayServices() throws Exception {
        // No service is registered, so bindService fails on this worker thread. The IOException
        // comes back wrapped in the FutureTask's ExecutionException.
        FutureTask<AdvertisingIdClient.AdInfo> lookup = new FutureTask<>(() -> AdvertisingIdClient.getAdvertisingIdInfo(activity));
        new Thread(lookup).start();
        for (int i = 0; i < 100 && !lookup.isDone(); i++) {
            Launch.idle();
            Thread.sleep(50);
        }
        try {
            lookup.get();
            throw new AssertionError("no advertising id service, yet an id came back");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
        // The lookup started by onCreate also finds no service, so ADID stays null.
        assertNull(Tool.ADID);
    }

    private File picture() throws Exception {
        // A 16 by 16 bitmap, red in rows 0 to 7 and blue in rows 8 to 15, so one sample from each
        // half shows whether it was flipped vertically.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 8; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the colours survive the round trip
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media store: keeps what is inserted. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Inserts are numbered from 1, so the first insert's URI ends in 1. That is the URI whose
         * output stream was registered as the album.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final MediaStoreProvider mediaStore = new MediaStoreProvider();

    /**
     * A save counts as complete when four things hold: the album buffer holds exactly the file's
     * bytes, the first media-store row points at the file's absolute path, a media-scanner
     * broadcast went out, and the confirmation toast appeared.
     */
    private void assertSaved(File file) throws Exception {
        byte[] picture = Files.readAllBytes(file.toPath());
        assertTrue(picture.length > 0);
        assertArrayEquals(picture, album.toByteArray());
        assertEquals(file.getAbsolutePath(), mediaStore.inserted.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(activity).getBroadcastIntents().get(0).getAction());
        assertEquals("Picture saved to the album", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesPictureWhenStorageIsGranted() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = picture();
        Tool.savePicToAlbum(file.getPath());
        // With storage already granted the save goes on at once. Idling lets any main-looper work
        // it queued finish before the checks.
        Launch.idle();
        assertSaved(file);
    }

    @Test
    public void flipsPictureThenAsksForStorageAndSaves() throws Exception {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = picture();
        Tool.savePicToAlbum(file.getPath());
        // With storage denied, the file on disk is already flipped before any permission is
        // granted, and no broadcast has gone out yet.
        Bitmap flipped = BitmapFactory.decodeFile(file.getPath());
        // the red top half is now at the bottom
        assertTrue(Color.blue(flipped.getPixel(8, 2)) > 200 && Color.red(flipped.getPixel(8, 13)) > 200);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Tool.REQUESTCODE_SAVEPIC, request.requestCode);
        assertTrue(shadowOf(activity).getBroadcastIntents().isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calls the activity's result handler directly, as the system would after a grant. The
        // request code must match Tool.REQUESTCODE_SAVEPIC for the save to resume.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Launch.idle();
        assertSaved(file);
    }

    /**
     * Names ending in a slash become directory entries with no data. Each file entry stores its
     * own name as content, so an unpacked file can be checked by reading it back.
     */
    private File zip(String... names) throws Exception {
        File file = new File(activity.getCacheDir(), "bundle.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes());
                }
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipsBundleIntoGameCaches() throws Exception {
        // Entries land under filesDir/gamecaches/<name>. The game is then told, through
        // window.unzipBundle with that name, that the bundle is ready.
        Tool.unzip(zip("main.js", "res/", "res/img/a.png").getPath(), "lobby");
        File target = new File(activity.getFilesDir(), "gamecaches/lobby");
        assertEquals("res/img/a.png", new String(Files.readAllBytes(new File(target, "res/img/a.png").toPath())));
        assertTrue(new File(target, "main.js").isFile());
        assertTrue(Launch.scripts().contains("window.unzipBundle('lobby')"));
    }

    @Test
    public void unzipRefusesEntriesThatClimbOut() throws Exception {
        // An entry named ../escape.js would resolve outside the lobby folder. The test expects no
        // file written beside it and no script sent to the game.
        Tool.unzip(zip("../escape.js").getPath(), "lobby");
        assertFalse(new File(activity.getFilesDir(), "gamecaches/escape.js").exists());
        assertTrue(Launch.scripts().isEmpty());
    }

    @Test
    public void deviceIdIsStableAndFirstLaunchIsOnce() {
        // getMac must give a non-empty id that repeats on the next call. isFirstLuanch is true on
        // the first call in this app's data and false after that.
        String id = MobileInfoUtil.getMac(activity);
        assertFalse(id.isEmpty());
        assertEquals(id, MobileInfoUtil.getMac(activity));
        assertTrue(MobileInfoUtil.isFirstLuanch(activity));
        assertFalse(MobileInfoUtil.isFirstLuanch(activity));
    }
}
