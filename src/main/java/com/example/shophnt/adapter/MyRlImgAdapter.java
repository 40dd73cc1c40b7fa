/*
 * Shows each URL or path string as a square image in a row. Failures raise a toast.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

public class MyRlImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
   private Context mContext;

    public MyRlImgAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_img, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        try {
            // The item string goes to the loader unchanged.
            ImgUtils.loaderSquare(mContext,item,(ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
