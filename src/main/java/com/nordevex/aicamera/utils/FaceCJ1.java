package com.nordevex.aicamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.Log;

/**
 * @Description:人脸剪裁
 */
public class FaceCJ1 {
    private static final boolean DEBUG_ENABLE = false;
    private static final String LOG_TAG = "FaceHelper";

    /**
     * Crops around the first face found. Returns null if the source is unusable, if trimming
     * leaves a width of 0, if no face is found, or if the face is too near the top edge to crop.
     * The source is never changed, and the working
     * copy is recycled before returning.
     */
    public static Bitmap genFaceBitmap(Bitmap srcImg, Context context) {
        if (!checkBitmap(srcImg, "genFaceBitmap()")){
            Log.e(LOG_TAG,"genFaceBitmap: 执行了这里");
            return null;
        }
        // android.media.FaceDetector only accepts RGB_565 bitmaps, so detection runs on this copy.
        Bitmap workImg = srcImg.copy(Bitmap.Config.RGB_565, false);
        Bitmap temp;
        final int imgOriginWidth = workImg.getWidth();
        final int imgOriginHeight = workImg.getHeight();
        int imgWidth = imgOriginWidth;
        int imgHeight = imgOriginHeight;
        // FaceDetector 要求图片宽度为偶数
        if (imgWidth % 2 != 0){
            // A 1-pixel-wide image would trim to width 0, which createBitmap rejects.
            if (--imgWidth == 0){
                return null;
            }
            // Drops the rightmost column, e.g. 1081 wide becomes 1080.
            temp = Bitmap.createBitmap(workImg, 0, 0, imgWidth, imgHeight);
            workImg.recycle();
            workImg = temp;
        }
        // The detector size must match the bitmap passed to findFaces, so it is built after the
        // trim.
        FaceDetector faceDetector = new FaceDetector(imgWidth, imgHeight, 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int numFaces = faceDetector.findFaces(workImg, faces);
        if (numFaces == 0){
            workImg.recycle();
            return null;
        }
        final FaceDetector.Face face = faces[0];
        PointF midPoint = new PointF();
        face.getMidPoint(midPoint);
        // The mid point is halfway between the eyes, truncated to whole pixels.
        final int faceX = (int) midPoint.x;
        final int faceY = (int) midPoint.y;
        final int xStartOffset = 50;
        final int yStartOffset = 60;
        final int xEndOffset = 100;
        final int yEndOffset = 120;
        // E.g. an image 1080 wide with faceX 400 gives maxWidth 680.
        final int maxWidth = imgWidth - faceX;//人脸中心到图片右边缘的距离
        final int maxHeight = imgHeight - faceY;//人脸中心到图片下边缘的距离
        int width,height;
        int x, y;//像素的x,y轴值
        //宽度 x轴
        if (faceX <= (maxWidth - xStartOffset)){//x轴与图片左对齐
            L.e("faceX<=");
            //y= faceX*2+Ax(大于0)  eg:faceX*2+100
            width = faceX * 2 + xEndOffset - xStartOffset;
            x = 0;
        }else {//左轴位置
            L.e("faceX》");
            //y= (maxWidth-100)*2
            x = faceX - (maxWidth-xStartOffset);
            width = (maxWidth - xStartOffset) * 2 - xEndOffset;
        }
        //高度 y轴
        if (faceY <= maxHeight + yStartOffset){
            L.e("faceY<=");
            //y= faceY*2 -Ay(大于0) eg:faceY*2 -120
            y = 60;
            height = faceY * 2 - yEndOffset;
            if (height <= 0){
                workImg.recycle();
                return null;
            }
        }else {
            L.e("faceY》");
            //y= (maxHeight-120)*2-120
            y = faceY - (maxHeight + yStartOffset);
            height = (maxHeight - yEndOffset) * 2 - yEndOffset;
        }
        L.e( "startX=" + x + ",startY=" + y + ",width=" + width + ",height=" + height);
        // createBitmap throws IllegalArgumentException if the rectangle leaves the image or a side
        // is not positive.
        Bitmap facePortrait = Bitmap.createBitmap(workImg, x, y, width, height);
        workImg.recycle();
        return facePortrait;
    }
    /**
     * True only for a non-null, unrecycled bitmap with both sides non-zero.
     */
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
