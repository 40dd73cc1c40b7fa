package com.example.shophnt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.GoodDetailRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Product detail images drawn at full screen width, each row as tall as its image's aspect ratio
 * needs.
 */
public class MyGoodDetailImgsAdapter extends BaseQuickAdapter<GoodDetailRoot.DataBean.DetailImgsBean, BaseViewHolder> {
    private Activity mContext;
    int w;

    public MyGoodDetailImgsAdapter(Activity context, @Nullable List<GoodDetailRoot.DataBean.DetailImgsBean> data) {
        super(R.layout.item_good_detail_img, data);
        mContext = context;
        // Screen width in pixels, used as the width of every detail image.
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.DataBean.DetailImgsBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            Log.e("MyGoodDetailImgsAdapter", "imgUrl--https://app.shop.example" + item.getImgurl());
            // Detail paths are relative and get the fixed host prepended. The bitmap is fetched
            // first so its real size is known before the view is sized. The row keeps its item as
            // tag, so a late answer for an item the row no longer shows is dropped.
            helper.itemView.setTag(item);
            Glide.with(mContext).asBitmap().load("https://app.shop.example" + item.getImgurl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (helper.itemView.getTag() != item) return;
                    // Integer math, multiplying first: a 750x1500 image on a 1080 px screen gets
                    // 1080*1500/750 = 2160 px.
                    Log.e("height", "height------------" + w * resource.getHeight() / resource.getWidth());

                    // scale the image to full width, keeping its aspect ratio
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w * resource.getHeight() / resource.getWidth());
                    ImageView iv = helper.getView(R.id.iv_detail_img);
                    iv.setLayoutParams(lp);
                    // The view is sized first, then the same URL loads again through ImgUtils into
                    // it.
                    ImgUtils.loader(mContext, "https://app.shop.example" + item.getImgurl(), iv);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
