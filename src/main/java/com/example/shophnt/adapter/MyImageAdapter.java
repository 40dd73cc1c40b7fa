/*
 * Pager adapter for full-size images. Each page gets a new ImageView that shows one entry of
 * images, fitted inside the page. A tap anywhere on it calls the activity's onBackPressed.
 */
package com.example.shophnt.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.shophnt.utils.ImgUtils;

import java.util.List;

/**
 * 查看大图：每页一张图片，点击关闭
 */
public class MyImageAdapter extends PagerAdapter {
    private List<String> images;
    private Context mContext;
    private Activity activity;

    public MyImageAdapter(List<String> images, Context mContext, Activity activity) {
        this.images = images;
        this.mContext = mContext;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself, so identity is the match
        // test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImgUtils.loader(mContext, images.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are not reused; each one is built again by instantiateItem when it comes back.
        container.removeView((View) object);
    }
}
