/*
 * Static wrapper around one SharedPreferences file, "common" by default, with every write
 * committed synchronously. init or getInstance must run before any other call, because all methods
 * use the static sp and editor they set, and getInstance switches every later call to another
 * file. On top of the typed accessors sit fixed-key helpers that store JSON strings and parse them
 * with Gson on read, some supplying defaults when nothing is stored.
 */
package com.nordevex.aicamera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.nordevex.aicamera.mui.bean.FaceDistanceBean;
import com.nordevex.aicamera.sgj.bean.FacilityBean;
import com.nordevex.aicamera.sgj.bean.InstrumentsBean;
import com.nordevex.aicamera.sgj.bean.NlsgjInstrumentConfig;
import com.nordevex.aicamera.sgj.bean.NlsgjQuestionBean;
import com.nordevex.aicamera.sgj.bean.SkincareAdviceBean;
import com.nordevex.aicamera.sgj.bean.SpyLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SPUtils {
    private static SharedPreferences sp;//存档
    private static SharedPreferences.Editor editor;//编辑器
    public static void init(Context context) {
        //统一使用 ApplicationContext
        if (context != context.getApplicationContext()) {
            sp = context.getApplicationContext().getSharedPreferences("common", Context.MODE_PRIVATE);
        } else {
            sp = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        }
        // One editor is reused for every write, and each write commits immediately, blocking until
        // it is written.
        editor = sp.edit();
    }

    public static void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
    public static void getInstance(Context context, String sp_name) {
        // Replaces the shared sp and editor, so every caller of this class reads and writes
        // sp_name afterwards, including keys such as the token.
        sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 读取boolean 标示
     *
     * @param key 存入的键值
     * @param dv  key 不存在的情况下返回的默认值
     * @return 读取到的值
     */
    public static boolean getBoolean(String key, Boolean dv) {
        return sp.getBoolean(key, dv);
    }

    /**
     * 保存 String 标示
     *
     * @param key   键值
     * @param value 值
     */
    public static void putString(String key, String value) {
        // A null key is ignored; a null value makes SharedPreferences remove the key.
        if (key==null) {
            return;
        }
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * 读取 String
     *
     * @param key 存入的键值
     * @param dv  key 不存在的情况下返回的默认值
     * @return 读取到的值
     */
    public static String getString(String key, String dv) {
        return sp.getString(key, dv);
    }
    /**
     * 保存 int 标示
     *
     * @param key   键值
     * @param value 值
     */
    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * 读取 int
     *
     * @param key 存入的键值
     * @param dv  key 不存在的情况下返回的默认值
     * @return 读取到的值
     */
    public static int getInt(String key, int dv) {
        return sp.getInt(key, dv);
    }

    /**
     * 获取全部
     */
    public static Map<String, ?> getAll(){
        return sp.getAll();
    }


    public static void removeAll() {
        // Clears the whole current file, not just the keys written by one feature.
        editor.clear();
        editor.commit();
    }

    public static void putStrListValue(String key,  List<String> strList)
    {
        if (strList==null) {
            return;
        }
        int size = strList.size();
        // Stores the size under key+"size" and each item under key+index, e.g. key "tags" with
        // ["a","b"] writes tagssize=2, tags0="a" and tags1="b".
        putInt(key + "size",size);
        for (int i = 0; i < size; i++)
        {
            // Writing a shorter list later leaves the old higher-index entries in place; reads
            // ignore them because they stop at the stored size.
            putString(key + i, strList.get(i));
        }
    }

    public static boolean contains(@NonNull String key) {
        return sp.contains(key);
    }

    public static List<String> getStrListValue(String key)
    {
        List<String> strList =  new ArrayList<String>();
        int size  =  getInt(key + "size", 0);
        for (int i = 0; i < size; i++)
        {
            // A missing entry is read back as null, and with no stored size the list is empty.
            strList.add(getString(key + i, null));
        }
       return strList;
    }

    public static void putGuideTime(int time) {
        putInt("GuideTime", time);
    }
    public static int getGuideTime() {
        // Read by GoYhsqUtil: values below 3 send the user to the guide screen first.
        return getInt("GuideTime", 0);
    }
    public static void putInstrumens(String value) {
        putString("Instrumens", value);
    }
    public static List<InstrumentsBean> getInstrumen(String type) {
        List<InstrumentsBean> data = new ArrayList<>();
        String json = getString("Instrumens", "");
        if (json==null||"".equals(json)) {
            return data;
        }
        List<InstrumentsBean> all = GsonUtils.fromJson(json, new TypeToken<List<InstrumentsBean>>() {}.getType());
        // Only the types "01", "02" and "03" are matched; any other type, or nothing stored,
        // returns an empty list.
        if ("01".equals(type)) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getInstrumentType().equals("01")) {
                    data.add(all.get(i));
                }
            }
        } else if ("02".equals(type)) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getInstrumentType().equals("02")) {
                    data.add(all.get(i));
                }
            }
        } else if ("03".equals(type)) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getInstrumentType().equals("03")) {
                    data.add(all.get(i));
                }
            }
        }
        return data;
    }

    /**
     * 获取首页功能列表，未存储时返回默认列表
     */
    public static List<FacilityBean>  getFacilitys() {
        List<FacilityBean> facilityBeans =new ArrayList<>();
        String json = getString("Facilitys", "");
        // The defaults are returned without being saved, so each read builds them again until
        // putFacilitys stores a list.
        if (json.isEmpty()) {
            facilityBeans.add(new FacilityBean("智能光学测肤镜","让护肤可视化","mj",0));
            facilityBeans.add(new FacilityBean("智能逆龄射频仪","逆龄抗衰，智能控温","sgj",1));
            facilityBeans.add(new FacilityBean("瞬时塑颜活肤仪","18分钟，4步精致塑颜","yhsq",2));
        }else {
            facilityBeans = GsonUtils.fromJson(json, new TypeToken<List<FacilityBean>>() {}.getType());
        }
        return facilityBeans;
    }
    public static void putFacilitys(String facilityBean) {
        putString("Facilitys", facilityBean);
    }

    public static String getToken(){
        return getString("Token","");
    }

    public static void putToken(String token){
        putString("Token",token);
    }

    public static boolean getMessageType(){
        return getBoolean("MessageType",false);
    }

    public static void putMessageType(boolean type){
        putBoolean("MessageType",type);
    }

    public static FaceDistanceBean getFaceDistance() {
        String json = getString("FaceDistance", "");
        FaceDistanceBean entity;
        if (json.isEmpty()) {
            // Unlike getFacilitys, the default is written back, so later reads parse the stored
            // JSON.
            entity = new FaceDistanceBean(300, 450, 650);
            putFaceDistance(GsonUtils.toJson(entity));
        }else {
            entity = GsonUtils.fromJson(json , FaceDistanceBean.class);
        }
        return entity;
    }
    public static void putFaceDistance(String faceDistanceBean) {
        putString("FaceDistance", faceDistanceBean);
    }


    /**
     * The JSON list stored under key; empty when nothing is stored.
     */
    private static <T> List<T> getList(String key, Class<T> cls) {
        // TypeToken.getParameterized builds the List-of-cls type at runtime, because T is erased
        // and an anonymous TypeToken of List<T> could not carry the element class.
        List<T> list = GsonUtils.fromJson(getString(key, ""), TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }
    public static void putSkincareAdvice(String json) {
        putString("SkincareAdvice", json);
    }
    /**
     * Null when no advice is stored.
     */
    public static SkincareAdviceBean getSkincareAdvice() {
        return GsonUtils.fromJson(getString("SkincareAdvice", ""), SkincareAdviceBean.class);
    }
    public static void putNlsgjQuestList(String json) {
        putString("NlsgjQuestList", json);
    }
    public static List<NlsgjQuestionBean> getNlsgQuestList() {
        return getList("NlsgjQuestList", NlsgjQuestionBean.class);
    }
    public static void putNlsgjMoistureQuestList(String json) {
        putString("NlsgjMoistureQuestList", json);
    }
    public static List<NlsgjQuestionBean> getNlsgMoistureQuestList() {
        return getList("NlsgjMoistureQuestList", NlsgjQuestionBean.class);
    }
    public static void putNlsgjInstrumentConfig(String json) {
        putString("NlsgjInstrumentConfig", json);
    }
    public static List<NlsgjInstrumentConfig> getNlsgjInstrumentConfig() {
        return getList("NlsgjInstrumentConfig", NlsgjInstrumentConfig.class);
    }
    public static void putSpyLevel(String json) {
        putString("SpyLevel", json);
    }
    public static List<SpyLevel> getSpyLevel() {
        return getList("SpyLevel", SpyLevel.class);
    }
    public static void putPlanBleOrder(String order) {
        putString("PlanBleOrder", order);
    }
    public static void putNlsgjGuideSkip(boolean skip) {
        putBoolean("NlsgjGuideSkip", skip);
    }

}
