package com.hjq.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for com.hjq.image.ImageLoader (hjq image module): a fluent front for Glide,
 * {@code ImageLoader.with(context).circle().load(url).placeholder(d).error(d).into(view)}. Without {@link #gif()} an
 * animated image shows its first frame.
 */
public final class ImageLoader {

    private final Context mContext;
    private Object mModel;
    private Drawable mPlaceholder;
    private Drawable mError;
    private boolean mCircle;
    private boolean mGif;

    private ImageLoader(Context context) {
        mContext = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** A URL or file path. */
    public ImageLoader load(String url) {
        mModel = url;
        return this;
    }

    /** A drawable or raw resource. */
    public ImageLoader load(int id) {
        mModel = id;
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        mPlaceholder = drawable;
        return this;
    }

    public ImageLoader error(Drawable drawable) {
        mError = drawable;
        return this;
    }

    /** Crops the image to a circle. */
    public ImageLoader circle() {
        mCircle = true;
        return this;
    }

    /** Plays animated images (GIF). */
    public ImageLoader gif() {
        mGif = true;
        return this;
    }

    public void into(ImageView view) {
        RequestManager manager = Glide.with(mContext);
        if (mGif) {
            into(manager.asDrawable(), view);
        } else {
            into(manager.asBitmap(), view);
        }
    }

    private <T> void into(RequestBuilder<T> builder, ImageView view) {
        builder = mModel instanceof Integer ? builder.load((Integer) mModel) : builder.load(mModel);
        builder = builder.placeholder(mPlaceholder).error(mError);
        if (mCircle) {
            builder = builder.circleCrop();
        }
        builder.into(view);
    }
}
