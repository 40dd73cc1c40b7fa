/*
 * Loads images into ImageViews through GlideApp, with ordinary or square placeholder and error
 * drawables depending on the method. The String and File methods record the last requested source
 * under the view's tag R.id.tag_glide and skip the request when asked for the same source again,
 * so rebinding a recycled list row with an unchanged URL does not reload it. Empty paths and
 * missing files go to showError, which clears the view and its tag. The resource-id methods
 * compare nothing and always issue a fresh request.
 */
package com.example.shophnt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.shophnt.GlideApp;
import com.example.shophnt.R;

import java.io.File;

public class ImgUtils {

    /**
     * 图片下载方法
     */
    public static void loader(Context mContext, String path, ImageView imageView) {
        if (!TextUtils.isEmpty(path)) {
            // The tag is written after into() returns, so it marks the source as requested, not as
            // loaded; if that load fails and shows the error image, a later call with the same
            // path is skipped and does not retry.
            if (!path.equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp
                    .with(mContext)
                    .load(path)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder_error)
                    .into(imageView);
                imageView.setTag(R.id.tag_glide, path);
            }
        } else {
            // A null or zero-length path clears whatever Glide was loading here and shows the
            // error drawable.
            showError(mContext, imageView, R.drawable.ic_placeholder_error);
        }
    }

    /**
     * 图片下载方法
     */
    public static void loader(Context mContext, int resId, ImageView imageView) {
        // Stores the Integer id as the tag; a later String call never equals it, so switching from
        // a resource to a URL always reloads.
        imageView.setTag(R.id.tag_glide, null);
        GlideApp
            .with(mContext)
            .load(resId)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder_error)
            .into(imageView);
        imageView.setTag(R.id.tag_glide, resId);
    }

    public static void loaderSquare(Context mContext, String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            showError(mContext, imageView, R.drawable.ic_placeholder_square_error);
        } else {
            if (!path.equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp
                    .with(mContext)
                    .load(path)
                    .placeholder(R.drawable.ic_placeholder_square)
                    .error(R.drawable.ic_placeholder_square_error)
                    .into(imageView);
                imageView.setTag(R.id.tag_glide, path);
            }
        }
    }

    public static void loaderSquare(Context mContext, int resId, ImageView imageView) {
        imageView.setTag(R.id.tag_glide, null);
        GlideApp
            .with(mContext)
            .load(resId)
            .placeholder(R.drawable.ic_placeholder_square)
            .error(R.drawable.ic_placeholder_square_error)
            .into(imageView);
        imageView.setTag(R.id.tag_glide, resId);
    }

    public static void loaderSquare(Context mContext, File file, ImageView imageView) {
        if (!file.exists()) {
            showError(mContext, imageView, R.drawable.ic_placeholder_square_error);
        } else {
            // Only the file name is kept as the tag, so this check compares names, not full paths.
            if (!file.getName().equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp
                    .with(mContext)
                    .load(file)
                    .placeholder(R.drawable.ic_placeholder_square)
                    .error(R.drawable.ic_placeholder_square_error)
                    .into(imageView);
                imageView.setTag(R.id.tag_glide, file.getName());
            }
        }
    }

    /**
     * Uses the same placeholders as loader with a String path and applies no rounding
     * transformation of its own.
     */
    public static void loaderRadius(Context mContext, String path, ImageView imageView) {
        if (!TextUtils.isEmpty(path)) {
            if (!path.equals(imageView.getTag(R.id.tag_glide))) {
                imageView.setTag(R.id.tag_glide, null);
                GlideApp.with(mContext).load(path)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder_error)
                    .into(imageView);
                imageView.setTag(R.id.tag_glide, path);
            }
        } else {
            showError(mContext, imageView, R.drawable.ic_placeholder_error);
        }
    }

    // No image: the view's pending load and tag are dropped (through the application, which also
    // works after the screen has been destroyed) and the error image shows.
    private static void showError(Context mContext, ImageView imageView, int error) {
        GlideApp.with(mContext.getApplicationContext()).clear(imageView);
        imageView.setTag(R.id.tag_glide, null);
        imageView.setImageResource(error);
    }

    public static void loadCirclePic(Context context, String url, ImageView imageView) {
    }
}
