/*
 * Shortens a numeric string for display: below 1000 it is returned as parsed, otherwise it is
 * divided by 1000, 10000 or 100000000 and given the suffix k, w or 亿. At most one decimal digit is
 * kept, by truncation, and a decimal of 0 is dropped.
 */
package com.nordevex.aicamera.utils;

import com.blankj.utilcode.util.StringUtils;

import java.math.BigDecimal;

public class MnumberFormat {

    public static String formatBigNum(String numberStr) {
// 数字字符串
        if (StringUtils.isEmpty(numberStr)) {
            return "0";
        }
        try {
            StringBuffer sb = new StringBuffer();
            BigDecimal bigThousand = new BigDecimal("1000");
            BigDecimal bigTenThousand = new BigDecimal("10000");
            BigDecimal bigHundredMillion = new BigDecimal("100000000");

            BigDecimal bg = new BigDecimal(numberStr);
            String bignumStr = "";
            String last = "";
            // Values under 1000, negatives included, are appended as BigDecimal prints them, e.g.
            // "999" stays "999".
            if (bg.compareTo(bigThousand) == -1) {

                last = "";
                sb.append(bg.toString());
            } else if (bg.compareTo(bigThousand) == 0 || bg.compareTo(bigThousand) == 1 && bg.compareTo(bigTenThousand) == -1) {
                // divide without a MathContext is exact here because dividing by a power of ten
                // always terminates, e.g. 1000 gives "1" and 1500 gives "1.5".
                bignumStr = bg.divide(bigThousand).toString();
                last = "k";
            } else if (bg.compareTo(bigTenThousand) == 0 && bg.compareTo(bigTenThousand) == 1 || bg.compareTo(bigHundredMillion) == -1) {
                bignumStr = bg.divide(bigTenThousand).toString();
                last = "w";
            } else if (bg.compareTo(bigHundredMillion) == 0 || bg.compareTo(bigHundredMillion) == 1) {
                bignumStr = bg.divide(bigHundredMillion).toString();
                last = "亿";
            }

            if (!"".equals(bignumStr)) {
                int intIndex = bignumStr.indexOf(".");
                if (intIndex == -1) {
                    sb.append(bignumStr);
                    sb.append(last);

                } else {
                    // Keeps one digit after the point unless it is 0: 1.2345 gives "1.2w", 1.05
                    // gives "1k", and 1.99 gives "1.9k", with no rounding.
                    if (!bignumStr.substring(intIndex + 1, intIndex + 2).equals("0")) {
                        sb.append(bignumStr.substring(0, intIndex + 2));
                        sb.append(last);
                    } else {
                        sb.append(bignumStr.substring(0, intIndex));
                        sb.append(last);
                    }
                }
            }
            if (sb.length() == 0) {
                return "0";
            } else {
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberStr;
    }

}
