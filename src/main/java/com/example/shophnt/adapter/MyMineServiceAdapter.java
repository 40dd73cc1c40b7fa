/*
 * Builds rows from string maps: the "title" value becomes the text, and the "img" value is parsed
 * as a drawable resource id for the icon.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class MyMineServiceAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    private Context mContext;

    public MyMineServiceAdapter(Context mContext, @Nullable List<Map<String, String>> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // "img" must hold a decimal resource id, such as String.valueOf of an R id. A missing
            // key or non-numeric text makes parseInt throw after the title is already set, so the
            // icon stays as before.
            helper.setText(R.id.tv, item.get("title"))
                    .setImageResource(R.id.iv, Integer.parseInt(item.get("img")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
