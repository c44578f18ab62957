/*
 * Prepares firmware updates for a BLE device. It downloads the image to a file, then splits the
 * file's bytes into fixed-size frames encoded as hex strings, each with a header and a CRC. A
 * separate closing message carries the packet count. The download is asynchronous and reports
 * through OnDownloadListener. The framing methods are static and keep no state: bytes read with
 * toByteArray go to partitionOtaFile, which returns one string per frame with the list index as
 * the frame number.
 */
package com.nordevex.aicamera.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.telralor.h_ble.BleController;
import com.nordevex.aicamera.other.StaticManger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OTAUtils {
    /**
     * Hex base address of the first frame; each frame's address is this value plus its index times
     * the frame size.
     */
    public static String SAVE_ADDRESS = "08004000";// ota保存地址 0x 08004000
    public static String OTA_START = "8CC8"; // ota开始标示符
    public static String OTA_UP_TAGE = "055AA5";
    public static String OTA_DATA_LAST = "01"; // ota传输最后一帧
    public static String OTA_DATA_OTHER = "00"; // ota传输非最后一帧
    /**
     * Listener of the latest download; each postOtaDownFile call replaces it.
     */
    private OTAUtils.OnDownloadListener downloadCallBack;


    public static BleController mBleController;

    /**
     * 下载OTA文件
     */
    public void postOtaDownFile(Context mContext, String url, OnDownloadListener downloadCallBack) {
        // Every download is saved to the same path, spy.bin under the OTA directory; the callbacks
        // below use the listener passed to this call.
        this.downloadCallBack = downloadCallBack;
        // Tagging the request with the context lets it be cancelled by that tag; onError forwards
        // only the exception message.
        OkHttpUtils.get()
                .url(url)
                .tag(mContext)
                .build()
                .execute(new FileCallBack(StaticManger.SD_PATH_OTA, "spy.bin") {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.eTag("mOTA", "DownFileError:" + e.getMessage());
                        downloadCallBack.onDownloadError(e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogUtils.eTag("mOTA", "DownFileProgress:" + progress);
                    }

                    @Override
                    public void onResponse(File file, int i) {
                        LogUtils.eTag("mOTA", "DownFilePath:" + file.getAbsolutePath());
                        downloadCallBack.onDownloadSuccess(file.getAbsolutePath());
                    }
                });

    }

    /**
     * ota结束指令：FE + str_merchant + OTA_UP_TAGE + 包总数 + data + crc
     */
    public static String getOtaMessage(String str_merchant, File downFile, String data) {
        // The packet count assumes 2048-byte packets: a 5000-byte file gives ceil(2.44) = 3, hex
        // "3", which StringFormat then formats to width 2.
        int OtaPart = (int) Math.ceil(downFile.length() / 2048.0f);
        String packetCount = Integer.toHexString(OtaPart); // 包总数 -- 16进制表示
        packetCount = StringFormat.stringFormatNumber(packetCount, 2);
        String message = "FE" + str_merchant + OTA_UP_TAGE + packetCount + data;
        // The CRC is computed over the whole hex text built so far and appended at the end.
        message += HexConvertUtils.getCRCString(message);
        return message;
    }

    /**
     * Reads the stream to its end into memory. If a read throws, the stack trace is printed and
     * the bytes read so far are returned. The stream is not closed here.
     */
    public static byte[] toByteArray(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer;
        try {
            // available()可能为0，缓冲区至少留1024字节
            buffer = new byte[Math.max(input.available(), 1024)];
            int n;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }

    /**
     * ota文件分包
     */
    public static List<String> partitionOtaFile(String str_merchant, byte[] data, int zhen_zhi) {
        // Null or empty data returns an empty list without any framing.
        List<String> dataList = new ArrayList<>();
        if (null == data || data.length == 0) {
            LogUtils.eTag("mOTA", "OTA数据空");
            return dataList;
        }
        int downFileLength = data.length;
        LogUtils.eTag("mOTA", "downFileLength:" + downFileLength);
        int pos = 0;
        // Cuts the data into zhen_zhi-byte frames, and the last frame is always full length: 5
        // bytes with zhen_zhi 4 give the frames b0..b3 and b4 FF FF FF.
        while (pos < downFileLength) {
            byte[] res = new byte[zhen_zhi];
            // 不足一帧的部分用FF补齐
            for (int j = 0; j < zhen_zhi; j++) {
                if (pos < downFileLength) {
                    res[j] = data[pos++];
                } else {
                    res[j] = HexConvertUtils.Hex16StringToHex16Byte("FF")[0];
                }
            }
            String total = HexConvertUtils.Hex16ByteToHex16String(res);
            dataList.add(total);
        }
        // The true data length, not the padded length, is passed on for the frame headers.
        return addPartitionOtaOther(str_merchant, zhen_zhi, data.length, dataList);
    }

    // 分包添加其它内容
    private static List<String> addPartitionOtaOther(String str_merchant, int zhen_zhi, int downFileLength, List<String> sourceList) {
        // Each frame is built as: start marker, merchant, frame size (4 hex digits), index (4),
        // last-frame flag, address (8) and total length (8), separated by spaces. The data follows
        // with no space before it, and a CRC over that text is appended.
        List<String> messageList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            String res = sourceList.get(i);
            String str_index = Integer.toHexString(i);// 包序号 --16进制表示
            str_index = StringFormat.stringFormatNumber(str_index, 4);
            // With zhen_zhi 128, frame 2 gets 0x08004000 + 256 = 0x08004100, which is hex
            // "8004100" before width formatting.
            String frameAddress = Integer.toHexString(new BigInteger(SAVE_ADDRESS, 16).intValue() + i * zhen_zhi);
            frameAddress = StringFormat.stringFormatNumber(frameAddress, 8);
            String lastByte = OTA_DATA_OTHER;
            // Only the final frame carries OTA_DATA_LAST, so a file that fits in one frame marks
            // that frame as last.
            if (i == sourceList.size() - 1) {
                lastByte = OTA_DATA_LAST;
            }
            String result = OTA_START + " " + str_merchant + " " +
                    StringFormat.stringFormatNumber(Integer.toHexString(zhen_zhi), 4) + " " + str_index + " " +
                    lastByte + " " + frameAddress + " " +
                    StringFormat.stringFormatNumber(Integer.toHexString(downFileLength), 8) + res;
            result += HexConvertUtils.getCRCString(result);
            messageList.add(result);
            // Logs the list size, the length of the newest frame's text and the frame itself.
            LogUtils.eTag("mOTA", "partitionOtaFile:" + messageList.size() + "--"
                    + messageList.get(messageList.size() - 1).length() + "--" +
                    messageList.get(messageList.size() - 1));
        }
        return messageList;
    }

    /**
     * Receives the saved file's absolute path on success, or only the exception message on
     * failure.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String path);

        /**
         * 下载失败
         */
        void onDownloadError(String errorInfo);
    }


}
