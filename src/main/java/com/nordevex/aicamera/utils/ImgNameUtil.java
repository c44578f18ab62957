/*
 * Builds relative image paths from a prefix, an optional user ID segment, a date segment from
 * TimeUtils, then the current epoch milliseconds followed by ten random digits and the file
 * ending. The Id variants read the signed-in user from the JSON stored under "userbean", and
 * formateOriginalNameId differs from formateNameId only by the "_notcut" suffix.
 */
package com.nordevex.aicamera.utils;

import com.google.gson.Gson;
import com.nordevex.aicamera.bean.UserDataBean;

import java.util.Date;
import java.util.Random;

public class ImgNameUtil {
    /**
     * Prefixes passed as params; each ends in "/", so the next segment becomes a subfolder.
     */
    public static String PROFILE="profile/";
    public static String DETECT="detect/";
    public static String YIYUAN="yiyuan/";
    public static String FEED_BACK="feedback/";

    public static String formateName(String params) {
        String currentTime = params+TimeUtils.getNowDatemMore() + "/";
        // The time and the random digits are joined with no separator, so the file name is one run
        // of digits before .jpg.
        String ss = currentTime+ new Date().getTime();
        String name = String.valueOf(getRandom());
        ss = ss + name + ".jpg";
        return ss;
    }

    public static String formateNameId(String params) {
        Gson gson = new Gson();
        // Requires a user saved under "userbean": with no value Gson gives null and getUserId
        // throws NullPointerException.
        UserDataBean.UserDTO userBean = gson.fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
        //用户ID/时间/
        String currentTime = params+userBean.getUserId()+"/"+TimeUtils.getNowDatemMore() + "/";
        String ss = currentTime+ new Date().getTime();
        String name = String.valueOf(getRandom());
        ss = ss + name + ".jpg";
        return ss;
    }
    public static String formateOriginalNameId(String params) {
        Gson gson = new Gson();
        UserDataBean.UserDTO userBean = gson.fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
        //用户ID/时间/
        String currentTime = params+userBean.getUserId()+"/"+TimeUtils.getNowDatemMore() + "/";
        String ss = currentTime+ new Date().getTime();
        String name = String.valueOf(getRandom());
        ss = ss + name + "_notcut.jpg";
        return ss;
    }
    //获取随机数
    public static String getRandom() {
        // Each instance gets its own seed, so calls in the same millisecond return different digits.
        // nextInt(9) yields 0–8, never 9.
        Random random = new Random();
        String str = "";
        for (int i = 0; i < 10; i++) {
            str += random.nextInt(9);
        }
        return str;
    }
}
