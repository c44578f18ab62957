/*
 * Shows a share sheet at the bottom of the screen with four share targets and a cancel action. It
 * can also preview an image passed to the builder. When a bitmap is given, the preview section and
 * background image are made visible and the image is loaded with Glide. Each share tap calls the
 * matching method of the registered listener and then dismisses the dialog. Cancel only dismisses.
 */
package com.nordevex.aicamera.mui.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

public final class ShareDialogSpy {
    /**
     * 将要截图的控件对象生成Bitmap图片返回
     */
    private static Bitmap getBitmapByView(NestedScrollView nsv) {
        // The height is the sum of the children's heights, not the scroll view's own, so content
        // scrolled out of sight is included. For example, children of 600 and 900 pixels give a
        // 1500-pixel bitmap.
        int h = 0;
        Bitmap bitmap = null;
        // 将nsv各子view的高度相加，得到nsv中View的总高度
        for (int i = 0; i < nsv.getChildCount(); i++) {
            h += nsv.getChildAt(i).getHeight();
            // Each child gets a white background before drawing, and that background stays on the
            // view afterwards.
            nsv.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(nsv.getWidth(), h, Bitmap.Config.RGB_565);
        // RGB_565 stores no alpha, so the result is opaque. createBitmap above throws if the width
        // or the summed height is zero.
        nsv.draw(new Canvas(bitmap));

        return bitmap;
    }
    public static final class Builder
            extends MyDialogFragment.Builder<ShareDialogSpy.Builder>
            implements View.OnClickListener {
        private  OnClickShareListener mOnClickShareListener;


        public Builder(FragmentActivity activity, Bitmap bitmap) {
            super(activity);
            setContentView(R.layout.dialog_share_spy);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);

            // Without a bitmap, the preview section and background image keep the visibility set
            // in the layout.
            if(bitmap != null ){
                LinearLayout ll_fenxian = findViewById(R.id.ll_fenxian);
                ll_fenxian.setVisibility(View.VISIBLE);
                ImageView img_share = findViewById(R.id.img_share);
                // adjustViewBounds lets the preview keep the loaded image's aspect ratio.
                img_share.setAdjustViewBounds(true);
                Glide.with(activity)
                          .load(bitmap)
                          .into(img_share);
                ImageView iv_bg = findViewById(R.id.iv_bg);
                iv_bg.setVisibility(View.VISIBLE);
            }
            TextView share_wx = findViewById(R.id.share_wx);
            TextView share_friend = findViewById(R.id.share_friend);
            TextView share_qq = findViewById(R.id.share_qq);
            TextView share_qqkj = findViewById(R.id.share_qqkj);
            TextView share_cancel = findViewById(R.id.share_cancel);

            share_wx.setOnClickListener(this);
            share_friend.setOnClickListener(this);
            share_qq.setOnClickListener(this);
            share_qqkj.setOnClickListener(this);
            share_cancel.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Bitmap b =  null;
            LinearLayout ll_fenxian = findViewById(R.id.ll_fenxian);
            if(ll_fenxian.getVisibility() == View.VISIBLE){
                NestedScrollView scrollview = findViewById(R.id.fx_scroll_view);
                // 截屏生成bitmap
                b = getBitmapByView(scrollview);
            }else {
                b = null;
            }
            // The share cases call mOnClickShareListener with no null check, so
            // setOnClickShareListener must run before any share tap. Cancel works without it.
            switch (v.getId()){
                case R.id.share_cancel:
                    dismiss();break;
                case R.id.share_wx:
                    mOnClickShareListener.setOnClickShareWX();//微信
                    dismiss();break;
                case R.id.share_friend:
                    mOnClickShareListener.setOnClickShareFRIEND();
                    dismiss();break;
                case R.id.share_qq:
                    mOnClickShareListener.setOnClickShareQQ();//QQ
                    dismiss();break;
                case R.id.share_qqkj:
                    mOnClickShareListener.setOnClickShareQQKJ();//QQ空间
                    dismiss();break;
            }

        }

        public ShareDialogSpy.Builder setOnClickShareListener(OnClickShareListener mOnClickShareListener){
            this.mOnClickShareListener = mOnClickShareListener;
            return this;
        }
        @Override
        public ShareDialogSpy.Builder setCanceledOnTouchOutside(boolean cancel) {
            return super.setCanceledOnTouchOutside(cancel);
        }
    }
}
