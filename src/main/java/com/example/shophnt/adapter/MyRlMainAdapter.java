/*
 * Fills item_rl_main rows from string maps. The "title" entry becomes the text, and the "img"
 * entry is parsed as an int and used as the image resource id.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class MyRlMainAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private Context mContext;

    public MyRlMainAdapter(Context mContext, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The title is set before parseInt runs. If "img" is missing or not a number, the row
            // keeps its title, and the catch only prints the stack trace.
            helper.setText(R.id.tv, item.get("title"))
                    .setImageResource(R.id.iv, Integer.parseInt(item.get("img")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
