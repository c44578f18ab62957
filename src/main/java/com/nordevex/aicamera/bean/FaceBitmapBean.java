package com.nordevex.aicamera.bean;

import android.graphics.Bitmap;

/**
 * Pairs a Bitmap with an error type and an error message string, so one object can report an image
 * together with any failure.
 */
public class FaceBitmapBean {
    private Bitmap bitmap;
    /**
     * Both error fields start as empty strings: the message stays empty with the two-argument
     * constructor, and both stay empty with the no-argument one.
     */
    private String erorType ="";
    private String erorMessage ="";

    public FaceBitmapBean() {
    }

    public FaceBitmapBean(Bitmap bitmap, String errorType) {
        this.bitmap = bitmap;
        this.erorType = errorType;
    }

    public FaceBitmapBean(Bitmap bitmap, String errorType, String erroMessage) {
        this.bitmap = bitmap;
        this.erorType = errorType;
        this.erorMessage = erroMessage;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getErorType() {
        return erorType;
    }

    public void setErorType(String erorType) {
        this.erorType = erorType;
    }

    public String getErorMessage() {
        return erorMessage;
    }

    public void setErorMessage(String erorMessage) {
        this.erorMessage = erorMessage;
    }
}
