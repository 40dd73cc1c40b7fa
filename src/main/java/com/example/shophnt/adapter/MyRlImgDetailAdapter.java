package com.example.shophnt.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

/**
 * Shows detail images at full screen width, with height kept to each image's aspect ratio.
 */
public class MyRlImgDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private FragmentActivity mContext;

    private int w;

    public MyRlImgDetailAdapter(FragmentActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_imgg, data);
        this.mContext = mContext;
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        try {
            // The image is fetched once as a bitmap only to learn its size, then loaded again into
            // the view; the try covers only starting the request, not code run later in
            // onResourceReady. The row keeps its item as tag, so a late answer for an item the row
            // no longer shows is dropped.
            helper.itemView.setTag(item);
            Glide.with(mContext).asBitmap().load(item).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (helper.itemView.getTag() != item) return;
                    // Height is w * height / width in integer math: w 1080 and an 800x1200 bitmap
                    // give 1620.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w * resource.getHeight() / resource.getWidth());
                    Log.e("convert", "convert----------item-----" + item + "-----w----" + w + "----height------" + (w * resource.getHeight() / resource.getWidth()));
                    ImageView iv = helper.getView(R.id.iv);
                    iv.setLayoutParams(lp);
                    ImgUtils.loader(mContext, item, iv);
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
