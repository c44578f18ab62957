/*
 * Finds one face in a bitmap with the platform FaceDetector and crops the image to a full-width
 * horizontal band around it. The result goes back in a FaceBitmapBean, with an error type set when
 * detection or cropping does not succeed. The input is copied to RGB_565 and trimmed to an even
 * width before detection. The face box is sized from the eye distance, then extended downward by
 * 60 or 30 pixels where the image leaves room. The box bounds and image size are kept in static
 * fields that each call overwrites.
 */
package com.nordevex.aicamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.nordevex.aicamera.bean.FaceBitmapBean;

/**
 * @Description: 剪裁方式3太满
 */
public class FaceCJ3 {
    private static final boolean DEBUG_ENABLE = false;
    private static final String LOG_TAG = "FaceHelper";
    /**
     * These hold the size of the working image after any width trim, and every crop check below
     * compares against them rather than the original size.
     */
    private static int width,height;
    private static int cropTop,cropBottom;
    private static int cropLeft,cropRight;

    public static FaceBitmapBean genFaceBitmap(Bitmap srcImg, Context context,int index) {
        if (!checkBitmap(srcImg, "genFaceBitmap()")){
            // For a null, recycled or empty source, the bean carries the unchanged source
            // reference and no detection is attempted.
            return new FaceBitmapBean(srcImg,"SDK人脸检测失败");
        }
        Bitmap workImg = srcImg.copy(Bitmap.Config.RGB_565, false);
        final int imgOriginWidth = workImg.getWidth();
        final int imgOriginHeight = workImg.getHeight();
        int imgWidth = imgOriginWidth;
        int imgHeight = imgOriginHeight;
        FaceBitmapBean bean = new FaceBitmapBean();
        // FaceDetector needs an even width, so one column is dropped from the right edge, and a
        // width of 1 is not trimmed.
        if (imgWidth % 2 == 1 && imgWidth > 1) {
            Bitmap evenImg = Bitmap.createBitmap(workImg, 0, 0, imgWidth - 1, imgHeight);
            workImg.recycle();
            workImg = evenImg;
            imgWidth = imgWidth - 1;
        }
        width = workImg.getWidth();
        height = workImg.getHeight();
        FaceDetector faceDetector = new FaceDetector(imgWidth, imgHeight, 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // The returned face count is ignored, so a missed face is recognised only by faces[0]
        // staying null.
        faceDetector.findFaces(workImg, faces);
        PointF midPoint = new PointF();
        if (faces[0] != null){
            faces[0].getMidPoint(midPoint);
            // 得到中心点坐标
            float eyes = faces[0].eyesDistance();
            float eyesX = eyes/2; //眼睛距离除2得到左/右边剪切长度
            // The vertical half-size is the eye distance plus two thirds of it: with eyes 60 and
            // mid y 300 that is 100, giving top 200 and bottom 400 before clamping.
            float eyesY = eyes * 2/3; //眼睛距离/3*2剪切上/下边长度
            cropLeft = 0;
            cropRight  = width;
            // 左边取值
            if ((midPoint.x - (eyes + eyesX))<0){
                cropLeft = 0;
            }else {
                cropLeft = (int) (midPoint.x - (eyes + eyesX)) ;
            }
            if ((midPoint.x + (eyes +  eyesX))>width){
                cropRight = width;
            }else {
                cropRight = (int) (midPoint.x +(eyes + eyesX) );
            }

            if ((midPoint.y - (eyes +  eyesY))<0){
                cropTop = 0;
            }else {
                cropTop = (int) (midPoint.y - (eyes +  eyesY));
            }
            if ((midPoint.y + (eyes + eyesY))>height){
                cropBottom = height;
            }else {
                cropBottom = (int) (midPoint.y + (eyes +  eyesY));
            }
            Bitmap cropped;
            // Continuing the example with height 800, 400 rows lie below the box, so the band
            // becomes rows 200 to 459 (height 260), and it is accepted because 260 exceeds 800/4 =
            // 200.
            if (height - cropBottom >= 60){//裁剪下方的60像素
                if ((cropBottom - cropTop + 60) > (height/4)){
                    cropped = Bitmap.createBitmap(workImg, 0, cropTop, width, cropBottom - cropTop + 60);
                }else {
                    bean.setErorType("裁图失败");
                    bean.setErorMessage("眼间距-"+eyes);
                    cropped = workImg;
                }
            }else if ((height - cropBottom >= 30) && (height - cropBottom <60)){//裁剪下方的30像素
                if ((cropBottom - cropTop + 30) > (height/4)){
                    cropped = Bitmap.createBitmap(workImg, 0, cropTop, width, cropBottom - cropTop + 30);
                }else {
                    bean.setErorType("裁图失败");
                    bean.setErorMessage("眼间距-"+eyes);
                    cropped = workImg;
                }
            }else {
                // With fewer than 30 rows below the box, the band runs to the image bottom, and if
                // that is not taller than a quarter of the image the uncropped image is kept with
                // no error type set.
                if (height - cropTop>(height/4)) {
                    cropped = Bitmap.createBitmap(workImg, 0, cropTop, width, height - cropTop);
                }else {
                    cropped = workImg;
                }
            }
            // 未裁剪时返回的就是原图，不能回收
            if (cropped != workImg) {
                workImg.recycle();
            }
            workImg = cropped;
        }else {//SDK检测人脸失败
            bean.setErorType("SDK人脸检测失败");
        }
        bean.setBitmap(workImg);
        return bean;
    }

    private static boolean checkBitmap(Bitmap bitmap, String tip){
        if (bitmap == null){
            return false;
        }
        if (bitmap.isRecycled()){
            return false;
        }
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0){
            return false;
        }
        return true;
    }

}
