/*
 * Produces a stable device identifier and keeps copies of it in three stores so it can be
 * recovered later. getDeviceId checks shared preferences, then a hidden file in external storage,
 * then a system settings entry, and copies any value it finds back into the earlier stores that
 * lacked it. Only when all three are empty does buildDeviceId combine the IMEI, a MAC address, the
 * Android id and the build serial, then hash them with MD5. The MAC comes from findValidMac, which
 * tries four sources in a fixed order and rejects the sentinel address each source returns on
 * failure.
 */
package com.lormevan.yunjiankang.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtils {

    /*
    * Concatenates IMEI, MAC, Android id and serial and returns their MD5,
    * or the raw concatenation if hashing failed.
    */
    private static String buildDeviceId(Context ctx){
        StringBuilder deviceId = new StringBuilder();
        String imei = getImei(ctx);
        String deviceMac = getDeviceMac();
        String androidId = getAndroidId(ctx);
        String serial = getSerial(ctx);

        // A null part is appended as the text "null", so a missing value still contributes to the
        // hash input instead of throwing.
        deviceId.append(imei).append(deviceMac).append(androidId).append(serial);

        String md5Str = HashUtils.md5(deviceId.toString());

        // md5 returns "" only when MD5 is unavailable; in that case the unhashed concatenation
        // becomes the id.
        if(!TextUtils.isEmpty(md5Str)){
            return md5Str;
        }else return deviceId.toString();

    }


    private static String getImei(Context ctx){
        String imei = "";
        // Any failure, such as a missing telephony service or a denied permission, is caught, and
        // imei keeps its initial "".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    private static String getAndroidId(Context ctx){
        String androidId = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }


    private static String getSerial(Context ctx){
        String serial = Build.SERIAL;
        return serial;
    }

    /**
     * Returns the first non-loopback IPv4 address on any interface that is up, or null if there is
     * none or enumeration fails.
     */
    private static InetAddress getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                if (!networkInterface.isUp()) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = inetAddress.getHostAddress().indexOf(':') < 0;
                    if (isIPv4) {
                        return inetAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads the wifi interface name from a system property, then reads that interface's address
     * file under sysfs. Falls back to the sentinel address if either command fails or produces no
     * output.
     */
    private static String getWifiMacFromShell(){
        ShellUtils.CommandResult getWifiInterfaceRes = ShellUtils.execute("getprop wifi.interface", false);
        if(getWifiInterfaceRes.exitCode == 0 && getWifiInterfaceRes.output != null){
            String wlanInterface = getWifiInterfaceRes.output;
            ShellUtils.CommandResult getWifiMacRes = ShellUtils.execute("cat /sys/class/net/" + wlanInterface + "/address", false);
            if(getWifiMacRes.exitCode == 0 && getWifiMacRes.output != null && getWifiMacRes.output.length() > 0){
                return getWifiMacRes.output;
            }
        }

        return "02:00:00:00:00:00";
    }



    /*
     * Looks the id up in shared preferences, then the external file, then system settings;
     * generates and stores a new one if none is found.
     */
    public static String getDeviceId(Context ctx){
        SpUtils spUtils = SpUtils.getInstance("yjk_sp");
        String deviceId = spUtils.getString("yjk_generate_device_id");

        // Shared preferences is the cheapest store, so it is checked first; the other two are read
        // only when it is empty.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = SettingsFileStore.readExternalFile(".yjk_device_id");
            if(TextUtils.isEmpty(deviceId)){
                deviceId = SettingsFileStore.getSettingsString(ctx,"yjk_generate_device_id");
                if(TextUtils.isEmpty(deviceId)){
                    // Reached only when no store holds an id, so the new id is written to all
                    // three to let any one of them restore it later.
                    deviceId = buildDeviceId(ctx);
                    spUtils.putString("yjk_generate_device_id",deviceId);
                    SettingsFileStore.putSettingsString(ctx,"yjk_generate_device_id",deviceId);
                    SettingsFileStore.writeExternalFile(".yjk_device_id",deviceId,false);
                }else{
                    // Found in settings: fill the two stores that lacked it; settings already
                    // holds the value.
                    spUtils.putString("yjk_generate_device_id",deviceId);
                    SettingsFileStore.writeExternalFile(".yjk_device_id",deviceId,false);
                }
            }else{
                // Found in the external file: only shared preferences is filled here, and settings
                // is not written back.
                spUtils.putString("yjk_generate_device_id",deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Reads the hardware address of the interface named wlan0 directly, whether or not that
     * interface is up.
     */
    private static String getWlanMac(){
        try {
            for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface
                    .getNetworkInterfaces(); networkInterfaceEnumeration.hasMoreElements(); ) {
                NetworkInterface networkinterface = networkInterfaceEnumeration
                        .nextElement();
                if(networkinterface != null && networkinterface.getName().equalsIgnoreCase("wlan0")){
                    byte [] macBytes = networkinterface.getHardwareAddress();
                    if(macBytes!= null && macBytes.length > 0){
                        StringBuilder macBuilder = new StringBuilder();
                        for(byte b : macBytes){
                            // Each byte becomes two lowercase hex digits plus a colon, e.g. bytes
                            // 0x0A,0x1B give "0a:1b:"; the substring below drops the trailing
                            // colon.
                            macBuilder.append(String.format("%02x:",b));
                        }
                        String macStr = macBuilder.substring(0,macBuilder.length() - 1);
                        return macStr;
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    /**
     * Finds the interface that carries the local IPv4 address and formats its hardware address the
     * same way getWlanMac does.
     */
    private static String getMacFromLocalIp(){
        try {
            InetAddress inetAddress = getLocalIpAddress();
            if(inetAddress != null){
                NetworkInterface netInterface = NetworkInterface.getByInetAddress(inetAddress);
                if(netInterface != null){
                    byte [] macBytes = netInterface.getHardwareAddress();
                    if(macBytes!= null && macBytes.length > 0){
                        StringBuilder macBuilder = new StringBuilder();
                        for(byte b : macBytes){
                            macBuilder.append(String.format("%02x:",b));
                        }
                        String macStr = macBuilder.substring(0,macBuilder.length() - 1);
                        return macStr;
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    /**
     * Queries WifiManager through the context held by Utils, so Utils.init must already have run.
     * The reported address is returned unchecked, and findValidMac decides whether it is usable.
     */
    private static String getWifiMac(){
        try {
            WifiManager wifiManager = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null){
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if(wifiInfo != null){
                    String macStr = wifiInfo.getMacAddress();
                    return macStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    private static String getDeviceMac(){
        // A null exclusion list makes isValidMac compare each candidate against the sentinel
        // address only.
        String macStr =  findValidMac((String[]) null);
        return macStr;
    }

    /*
    * Tries each MAC source in turn and returns the first valid one, or "" if none is.
    */
    private static String findValidMac(String ... preventSameMac){
        // Sources are tried from the WifiManager API, to the wlan0 interface, to the interface
        // bound to the local IP, and finally to shell commands.
        String macStr = getWifiMac();
        if (isValidMac(macStr,preventSameMac)) {
            return macStr;
        }

        macStr = getWlanMac();
        if (isValidMac(macStr,preventSameMac)) {
            return macStr;
        }

        macStr = getMacFromLocalIp();
        if (isValidMac(macStr,preventSameMac)) {
            return macStr;
        }

        macStr = getWifiMacFromShell();
        if (isValidMac(macStr,preventSameMac)) {
            return macStr;
        }

        return "";
    }

    private static boolean isValidMac(String mac, String ... preventSameMac){
        // With a non-empty exclusion list, a MAC is valid when it matches none of the listed
        // values, and the sentinel is not checked at all. With a null or empty list, a MAC is
        // valid whenever it differs from the sentinel.
        if(preventSameMac != null && preventSameMac.length != 0){
            for(String preventedMac : preventSameMac){
                if(mac.equals(preventedMac)){
                    return false;
                }
            }

            return true;
        }else return !"02:00:00:00:00:00".equals(mac);
    }
}
