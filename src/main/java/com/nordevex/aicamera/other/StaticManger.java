/*
 * Holds process-wide mutable statics for Bluetooth use: the current device type, the device name,
 * the OTA firmware folder, and a service, write and notify UUID string for each of three device
 * type codes.
 */
package com.nordevex.aicamera.other;

public class StaticManger {
    /**
     * 当前蓝牙连接状态类型
     */
    public static int BLUETOOTH_CONNECTED_TYPE = 1;
    public static String DEVICE_NAME = "";
    /**
     * Folder of the downloaded firmware (spy.bin), ends with "/".
     */
    public static String SD_PATH_OTA = com.blankj.utilcode.util.Utils.getApp().getFilesDir().getPath() + "/ota/";


    public final static int YHSQ = 3;
    public static String BLUETOOTH_S_YHSQ = "00010203-0405-0607-0809-0a0b0c0d1910";
    public static String BLUETOOTH_WRITE_C_YHSQ = "00010203-0405-0607-0809-0a0b0c0d2b10";
    public static String BLUETOOTH_NOTIFY_C_YHSQ = "00010203-0405-0607-0809-0a0b0c0d2b10";


    /**
     * 手柜机
     */
    public final static int SGJ = 1;
    public static String BLUETOOTH_S_SGJ = "00010203-0405-0607-0809-0a0b0c0d1910";
    public static String BLUETOOTH_WRITE_C_SGJ = "00010203-0405-0607-0809-0a0b0c0d2b10";
    public static String BLUETOOTH_NOTIFY_C_SGJ = "00010203-0405-0607-0809-0a0b0c0d2b10";


    /**
     * 门禁
     */
    public final static int MJ = 2;
    public static String BLUETOOTH_S_MJ = "00010203-0405-0607-0809-0a0b0c0d1910";
    public static String BLUETOOTH_WRITE_C_MJ = "00010203-0405-0607-0809-0a0b0c0d2b10";
    public static String BLUETOOTH_NOTIFY_C_MJ = "00010203-0405-0607-0809-0a0b0c0d2b10";




}
