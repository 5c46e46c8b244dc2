/*
 * Works out a device identifier string, mostly a MAC address, by trying several sources in an
 * order that getMac picks from the Android version. Below API 23 it asks WifiManager; on API 23 it
 * reads the sysfs address file for wlan0 and then for eth0; from API 24 on it tries the interface
 * owning the first non-loopback IPv4 address, the eth0 hardware address, busybox ifconfig output,
 * an MD5 of Tool.ADID and finally a UUID kept in private SharedPreferences. isEmptyMac decides
 * when a source has failed, treating null, empty and 02:00:00:00:00:00 alike. A separate helper
 * records whether the app is starting for the first time.
 */
package com.cocos.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class MobileInfoUtil {

    /**
     * Gates log(), which stays silent until init(true) is called; isAccessWifiStateAuthorized
     * calls Log.e directly and is not affected.
     */
    private static boolean sLogable = false;
    /**
     * Name of the private SharedPreferences file that holds the persisted "uuid" value read and
     * written by getUUID.
     */
    private static String FILE_NAME = "glga";
    /**
     * Interface name used by getMachineHardwareAddress and by the last sysfs fallback in
     * getMacAddress(Context).
     */
    private static String localTag = "eth0";
    /**
     * Interface whose sysfs address file getMacAddress(Context) reads first.
     */
    private static String wifiTag = "wlan0";

    private static void log(String logStr)
    {
        if (sLogable)
        {
            Log.d("MobileInfoUtil", logStr);
        }
    }

    public static void init(boolean logable)
    {
        sLogable = logable;
    }

    /**
     * Formats each byte as two uppercase hex digits joined by colons: for {0x0A, 0xFF} the builder
     * holds "0A:FF:" and dropping the trailing colon gives "0A:FF". Null or empty input returns
     * null, which getMachineHardwareAddress uses to skip interfaces without a hardware address.
     */
    private static String bytesToString(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X:", b));
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


    // Returns the first output line containing keyword, or null when none does.
    private static String callCmd(String keyword) {
        // The command is fixed, so keyword only filters the output. It fails and falls back to
        // the accumulated text when busybox is absent.
        String cmd = "busybox ifconfig";
        String result = "";
        String str;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (; ; ) {
                str = reader.readLine();
                // A null line means the output ended without a match, so null is returned;
                // non-matching lines are concatenated without separators into result, which is
                // returned only after exec or reading throws.
                if (str == null || str.contains(keyword)) {
                    return str;
                }
                result += str;
            }
        } catch (Exception e) {
            log(e.toString());
        } finally {
            // Runs on every exit path, including the early return from inside the loop.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Scans interfaces in enumeration order for the first address that is not loopback and whose
     * text has no colon, i.e. an IPv4 address; isOK ends both loops once one is found. ip2 is
     * reset to null after each rejected address, so a scan with no match yields null rather than
     * the last address seen.
     */
    private static InetAddress getLocalInetAddress() {
        Enumeration<NetworkInterface> enNetI;
        InetAddress ip = null;
        try {
            enNetI = NetworkInterface.getNetworkInterfaces();
            boolean isOK = false;
            InetAddress ip2 = null;
            while (enNetI.hasMoreElements()) {
                NetworkInterface ni = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
                while (enumIpAddr.hasMoreElements() && !isOK) {
                    ip2 = enumIpAddr.nextElement();
                    if (!ip2.isLoopbackAddress() && !ip2.getHostAddress().contains(":")) {
                        isOK = true;
                    } else {
                        ip2 = null;
                    }
                }

                if (isOK) {
                    break;
                }
            }
            ip = ip2;
        } catch (SocketException e) {
            log(e.toString());
        }
        return ip;
    }

    // Returns the first non-loopback address of any interface.
    private static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            log(ex.toString());
        }
        return null;
    }

    /**
     * Returns whatever WifiInfo reports, with no permission check; getMac uses it only below API
     * 23.
     */
    private static String getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wifi.getConnectionInfo();
        return winfo.getMacAddress();
    }

    /**
     * Takes the first ifconfig line containing "HWaddr" and cuts from just after that word up to,
     * but not including, the last character; for "eth0 ... HWaddr 00:11:22:33:44:55 " this yields
     * " 00:11:22:33:44:55", leading space kept.
     */
    private static String getLocalMacAddressFromBusybox() {
        String result = callCmd("HWaddr");
        String mac = "";
        if (result == null) {
            return mac;
        }
        // Text without the keyword, such as an empty line or the concatenated output returned
        // after an exception, is passed back unchanged.
        if (result.length() <= 0 || !result.contains("HWaddr")) {
            return result;
        }
        mac = result.substring(result.indexOf("HWaddr") + 6, result.length() - 1);
        return mac;
    }

    /**
     * Looks for an interface named eth0, ignoring case, and formats its hardware address with
     * bytesToString. The starting placeholder is returned when no eth0 exists, and isEmptyMac
     * treats it as no address; null comes back when the interface list cannot be read or the last
     * eth0 seen has no hardware address.
     */
    private static String getMachineHardwareAddress() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            log(e.toString());
        }
        if (interfaces == null) {
            return null;
        }
        String hardWareAddress = "02:00:00:00:00:00";
        while (interfaces.hasMoreElements()) {
            NetworkInterface iF = interfaces.nextElement();
            try {
                if (iF.getName().equalsIgnoreCase(localTag)) {
                    hardWareAddress = bytesToString(iF.getHardwareAddress());
                    if (hardWareAddress == null) {
                        continue;
                    } else {
                        break;
                    }
                }
            } catch (SocketException se) {
                log(se.toString());
            }
        }
        return hardWareAddress;
    }

    @SuppressLint("HardwareIds")
    private static String getMacAddress0(Context context) {
        // checkCallingOrSelfPermission also passes when this app itself holds ACCESS_WIFI_STATE.
        if (isAccessWifiStateAuthorized(context)) {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wifiMgr.getConnectionInfo();
                return wifiInfo.getMacAddress();
            } catch (Exception e) {
                // Any exception, including a null manager or connection info, ends in the empty
                // string below.
                log("----->NetInfoManager getMacAddress0:" + e.toString());
            }
        }
        return "";
    }

    /**
     * Below API 23 WifiInfo is tried first; otherwise, or when that gives an empty MAC, the first
     * output line of cat on the wlan0 address file is kept, trimmed. Only if mac is still empty is
     * the eth0 address file read, upper-cased and cut to 17 characters, the length of a
     * colon-separated six-byte MAC.
     */
    private static String getMacAddress(Context context) {
        String mac = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacAddress0(context);
            if (!isEmptyMac(mac)) {
                return mac;
            }
        }
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/" + wifiTag + "/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            for (; line != null; ) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
            pp.destroy();
        } catch (Exception e) {
            log("----->NetInfoManager getMacAddress:" + e.toString());
        }
        if (mac.isEmpty()) {
            try {
                String loadedStr = loadFileAsString("/sys/class/net/" + localTag + "/address");
                // substring throws if the file holds fewer than 17 characters; the catch below
                // logs it and mac stays empty.
                mac = loadedStr.toUpperCase().substring(0, 17);
            } catch (Exception e) {
                log("----->NetInfoManager getMacAddress:" + e.toString());
            }
        }
        return mac;
    }

    /**
     * Looks up the interface owning the address from getLocalInetAddress and writes its hardware
     * address as uppercase hex pairs joined by colons. Any exception, such as no IPv4 address
     * being found or no hardware address, leaves the result null.
     */
    private static String getMacAddress() {
        String strMacAddr = null;
        try {
            InetAddress ip = getLocalInetAddress();
            byte[] b = NetworkInterface.getByInetAddress(ip)
                    .getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                // Pads single hex digits: byte 0x0A gives "a", then "0a", and "0A" after
                // upper-casing.
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {

        }
        return strMacAddr;
    }

    private static boolean isAccessWifiStateAuthorized(Context context) {
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE")) {
            Log.e("----->NetInfoManager", "isAccessWifiStateAuthorized:access wifi state is enabled");
            return true;
        }
        return false;
    }

    private static boolean isEmptyMac(String mac) {
        if (mac == null || mac.isEmpty() || "02:00:00:00:00:00".equals(mac)) {
            return true;
        }
        return false;
    }

    /**
     * From API 24 each source is called once to test it and again to return it, so a successful
     * probe, including the busybox process, runs twice. When every address source fails, an MD5 of
     * Tool.ADID is used if it is non-empty, otherwise the persisted UUID.
     */
    public static String getMac(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            log("=====6.0以下");
            return getLocalMacAddressFromWifiInfo(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            log("=====6.0以上7.0以下");
            return getMacAddress(context);
        } else {
            log("=====7.0以上");
            if (!isEmptyMac(getMacAddress())) {
                return getMacAddress();
            }
            if (!isEmptyMac(getMachineHardwareAddress())) {
                log("=====7.0以上2");
                return getMachineHardwareAddress();
            }
            if (!isEmptyMac(getLocalMacAddressFromBusybox())) {
                log("=====7.0以上3");
                return getLocalMacAddressFromBusybox();
            }
            if (!TextUtils.isEmpty(Tool.ADID)) {
                return Tool.md5Encrypt(Tool.ADID);
            }
            return getUUID(context);
        }
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the UUID stored under "uuid", creating and storing a random one when none exists, so
     * later calls return the same value. apply() writes to disk in the background, but the
     * in-memory preferences already hold the new value for the next read.
     */
    private static String getUUID(Context context) {
        String uuid = "";
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            uuid = preferences.getString("uuid", "");
        }
        if (isEmptyMac(uuid)) {
            uuid = UUID.randomUUID().toString();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("uuid", uuid);
                editor.apply();
            }
        }
        return uuid;
    }

    /**
     * Reads the whole file into one string via loadReaderAsString.
     */
    private static String loadFileAsString(String filePath) throws IOException {
        FileReader reader = new FileReader(filePath);
        String val = loadReaderAsString(reader);
        reader.close();
        return val;
    }

    private static String loadReaderAsString(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readSize;
        // Only the readSize characters filled on each pass are appended, so a short final chunk
        // adds no stale buffer content; the loop ends when read returns -1.
        while ((readSize = reader.read(buffer)) >= 0) {
            builder.append(buffer, 0, readSize);
        }
        return builder.toString();
    }

    /**
     * Returns true only on the first call: it finds the default true, stores false with a
     * synchronous commit and reports true; every later call reads false until these preferences
     * are cleared.
     */
    public static boolean isFirstLuanch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("APP_FIRST_LUANCH", Context.MODE_PRIVATE);
        if (preferences.getBoolean("FIRST_LUANCH", true)) {
            preferences.edit().putBoolean("FIRST_LUANCH", false).commit();
            return true;
        } else {
            return false;
        }
    }
}
