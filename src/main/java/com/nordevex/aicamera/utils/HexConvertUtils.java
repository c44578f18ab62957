/*
 * Helpers for Bluetooth frames: a 16-bit CRC and a 32-bit CRC, both returned as uppercase hex
 * text, plus conversion between spaced hex strings and byte arrays. getCRCString passes text
 * through the hex-to-bytes parser before getCRC, so the parser's rules on spaces and odd lengths
 * also apply to CRC input given as text. Both converters log each call at error level.
 */
package com.nordevex.aicamera.utils;

import android.util.Log;

/**
 * 蓝牙所需操作工具类
 */
public class HexConvertUtils {

    //CRC校验处理
    //传过来需要处理的字符串
    public static String getCRC(byte[] bytes) {
        // Reflected CRC-16 with polynomial 0xA001 and start value 0xFFFF, processed low bit first;
        // empty input leaves 0xFFFF and returns "FFFF".
        int CRC = 0x0000ffff;
        int POLYNOMIAL = 0x0000a001;
        int i, j;
        for (i = 0; i < bytes.length; i++) {
            CRC ^= ((int) bytes[i] & 0x000000ff);
            for (j = 0; j < 8; j++) {
                if ((CRC & 0x00000001) != 0) {
                    CRC >>= 1;
                    CRC ^= POLYNOMIAL;
                } else {
                    CRC >>= 1;
                }
            }
        }
        String CRCstr = Integer.toHexString(CRC).toUpperCase();
        // 不足4位时左侧补0
        if (CRCstr.length() != 4) {
            StringBuffer bf = new StringBuffer("0000");
            bf.replace(4 - CRCstr.length(), 4, CRCstr);
            CRCstr = bf.toString();
        }
        // 高低字节互换顺序
        return CRCstr.substring(2, 4) + CRCstr.substring(0,2);
    }


    /**
     * MAC 十六进制字符串 转 字节数组
     */
    public static byte[] Hex16StringToHex16Byte(String _hex16String) {
        String hex16String = _hex16String.replace(" ", "");
        int length = hex16String.length();
        // The length counts digits after spaces are removed; an odd count drops the last digit,
        // e.g. "ABC" yields one byte, 0xAB.
        int dta_len = length / 2;
        // With fewer than two digits, an empty string becomes " " and yields an empty array, while
        // a single digit becomes that digit plus a space, which parseInt rejects with
        // NumberFormatException.
        if (dta_len == 0) {
            hex16String += " ";
        }
        byte[] bytes = new byte[hex16String.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            //把十六进制数字放入字节数组
            bytes[i] = (byte) Integer.parseInt(hex16String.substring(i * 2, i * 2 + 2), 16);
            Log.e("bytes", "bytes[" + i + "]===" + bytes[i] + ";================_hex16String" + hex16String + "****" + hex16String.substring(i * 2, i * 2 + 2));

        }
        return bytes;
    }

    /**
     * mac 字节数组转十六进制字符串
     *
     * @param value 字节数组
     * @return 以空格分隔的十六进制字符串
     */
    public static String Hex16ByteToHex16String(byte[] value) {
        String ret_str = "";
        if (value != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < value.length; i++) {
                // Masking with 0xFF stops negative bytes from widening to eight digits, so -1
                // becomes "ff"; digits are lowercase and each pair is followed by a space, so
                // {0x0A, 0xFF} gives "0a ff ".
                String hex = Integer.toHexString(value[i] & 0xFF);
                if (hex.length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hex + " ");
            }
            ret_str = stringBuilder.toString();
        }
        Log.e("yhy", "16ByteToHex16String1: ===" + ret_str + "===");
        return ret_str;
    }

    /**
     * getCRC over the bytes a hex text stands for, e.g. "FE 01 00" (spaces allowed).
     */
    public static String getCRCString(String hex) {
        return getCRC(Hex16StringToHex16Byte(hex));
    }

    /**
     * CRC-32/MPEG-2 (poly 0x04C11DB7, init 0xFFFFFFFF, not reflected, no final xor) of
     * bytes[offset, offset + length), as 8 uppercase hex digits, high byte first.
     */
    public static String getCRC32_MPEG_2(byte[] bytes, int offset, int length) {
        int crc = 0xFFFFFFFF;
        for (int i = offset; i < offset + length; i++) {
            // The byte enters the top 8 bits because this CRC runs high bit first.
            crc ^= (bytes[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        // %08X prints the int's bit pattern, so negative results still give eight digits; an empty
        // range returns "FFFFFFFF".
        return String.format("%08X", crc);
    }
}
