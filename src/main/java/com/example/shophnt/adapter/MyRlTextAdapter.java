/*
 * Lists name/value pairs from ParamRoot, with the name in tv_name and the value in tv_msg of
 * item_rl_text.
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

/**
 * text
 */
public class MyRlTextAdapter extends BaseQuickAdapter<ParamRoot, BaseViewHolder> {

    private Context mContext;

    /**
     * This constructor gives no layout id and leaves mContext null, so the toast in convert's
     * catch receives a null context.
     */
    public MyRlTextAdapter(@Nullable List<ParamRoot> data) {
        super(data);
    }

    public MyRlTextAdapter(Context mContext, @Nullable List<ParamRoot> data) {
        super(R.layout.item_rl_text, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, ParamRoot item) {
        try {
            helper
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_msg, item.getValue());
        } catch (Exception e) {
            // Errors while binding show the exception message as a toast and print the stack
            // trace.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
