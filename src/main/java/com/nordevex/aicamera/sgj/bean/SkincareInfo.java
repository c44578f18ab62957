/*
 * Holds one skincare record, with both trend fields kept as raw text and parsed into PointBean
 * lists only when read. The template getter turns a comma-separated code list into a readable
 * label, while every other getter returns its field unchanged.
 */
package com.nordevex.aicamera.sgj.bean;

import com.nordevex.aicamera.bean.PointBean;
import com.nordevex.aicamera.network.GsonUtils;

import java.util.List;

public class SkincareInfo {

    /**
     * Both trend fields store serialized text; each getter call parses it again, so repeated calls
     * repeat the parse.
     */
    private String reverseTrend;
    private String natureTrend; //自然时光皮肤趋势

    private String userId;
    private String skincareRecordNo;
    private int reverseHours;
    private int skincareSeconds;
    private String skincareBeginTime;
    private String skincareEndTime;
    private String skincareTemplate;
    private int wrinkleImprove; //皱纹改善度
    private int collagenImprove; //胶原蛋白改善度
    private int poreImprove;//毛孔细致度
    private int skinImprove; //肌肤光滑度
    private String text;

    /**
     * Returns the list GsonUtils.getPersons yields for the stored text with PointBean as element
     * type; changing that list leaves the stored text as it was.
     */
    public List<PointBean> getReverseTrend() {
        return GsonUtils.getPersons(reverseTrend, PointBean.class);
    }

    public void setReverseTrend(String reverseTrend) {
        this.reverseTrend = reverseTrend;
    }

    public List<PointBean> getNatureTrend() {
        return GsonUtils.getPersons(natureTrend, PointBean.class);
    }

    public void setNatureTrend(String natureTrend) {
        this.natureTrend = natureTrend;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSkincareRecordNo() {
        return skincareRecordNo;
    }

    public void setSkincareRecordNo(String skincareRecordNo) {
        this.skincareRecordNo = skincareRecordNo;
    }

    public int getReverseHours() {
        return reverseHours;
    }

    public void setReverseHours(int reverseHours) {
        this.reverseHours = reverseHours;
    }

    public int getSkincareSeconds() {
        return skincareSeconds;
    }

    public void setSkincareSeconds(int skincareSeconds) {
        this.skincareSeconds = skincareSeconds;
    }

    public String getSkincareBeginTime() {
        return skincareBeginTime;
    }

    public void setSkincareBeginTime(String skincareBeginTime) {
        this.skincareBeginTime = skincareBeginTime;
    }

    public String getSkincareEndTime() {
        return skincareEndTime;
    }

    public void setSkincareEndTime(String skincareEndTime) {
        this.skincareEndTime = skincareEndTime;
    }

    public String getSkincareTemplate() {
        // Splitting on commas keeps the codes in their stored order; the template must be
        // non-null, since split is called on it directly.
        String[] split = skincareTemplate.split(",");
        String s = "";
        for (int i = 0; i < split.length; i++) {
            // Each known code appends its label and a plus sign; any other code, including an
            // empty piece from a doubled comma, adds nothing.
            if ("DANWEN".equals(split[i]))
                s = s + "淡纹抗衰+";
            else if ("JINZHI".equals(split[i]))
                s = s + "紧致嫩肤+";
            else if ("ZHENDING".equals(split[i]))
                s = s + "镇定舒缓+";
        }
        // Drops the trailing plus sign: DANWEN,ZHENDING becomes 淡纹抗衰+镇定舒缓; when no code matched,
        // the empty string is returned as is.
        if (s.length() > 0)
            s = s.substring(0, s.length() - 1);
        return s;
    }

    public void setSkincareTemplate(String skincareTemplate) {
        this.skincareTemplate = skincareTemplate;
    }

    public int getWrinkleImprove() {
        return wrinkleImprove;
    }

    public void setWrinkleImprove(int wrinkleImprove) {
        this.wrinkleImprove = wrinkleImprove;
    }

    public int getCollagenImprove() {
        return collagenImprove;
    }

    public void setCollagenImprove(int collagenImprove) {
        this.collagenImprove = collagenImprove;
    }

    public int getPoreImprove() {
        return poreImprove;
    }

    public void setPoreImprove(int poreImprove) {
        this.poreImprove = poreImprove;
    }

    public int getSkinImprove() {
        return skinImprove;
    }

    public void setSkinImprove(int skinImprove) {
        this.skinImprove = skinImprove;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
