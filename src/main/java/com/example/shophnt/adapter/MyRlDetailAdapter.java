/*
 * Shows each parameter as a single text row with its name. Failures raise a toast with the
 * exception message.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.ParamRoot;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

public class MyRlDetailAdapter extends BaseQuickAdapter<ParamRoot, BaseViewHolder> {
   private Context mContext;

    public MyRlDetailAdapter(Context mContext, @Nullable List<ParamRoot> data) {
        super(R.layout.item_rl_detail, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ParamRoot item) {
        try {
            // Only getName is displayed, and nothing else from the item is read.
            helper.setText(R.id.tv_text, item.getName());
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
