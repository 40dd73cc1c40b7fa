/*
 * Shows one score record per row: a label chosen from its numeric type, its createAt text, and the
 * score with a sign and colour. No image is loaded, so the Context is used only to look up
 * colours.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.MineIntegRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineIntegAdapter extends BaseQuickAdapter<MineIntegRoot.DataBean.ListBean, BaseViewHolder> {
private Context mContext;


    public MyMineIntegAdapter(Context mContext, @Nullable List<MineIntegRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_integ, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineIntegRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Types 0 to 3 each get their own label, and any other type gets the last label. Only
            // type 10 gets "-" and blue_d2, and every other type gets "+" and red. For example,
            // type 10 with score 50 shows the last label and "-50" in blue, while type 5 with
            // score 50 shows the same label and "+50" in red.
            helper.setText(R.id.tv_type, item.getType() == 0 ? "签到" :
                    item.getType() == 1 ? "推新人" :
                            item.getType() == 2 ? "消费自返" :
                                    item.getType() == 3 ? "下级升级返" : "商品兑换消耗")
                    .setText(R.id.tv_time, item.getCreateAt())
                    .setText(R.id.tv_integ, (item.getType() == 10 ? "-" : "+") + item.getScore())
                    .setTextColor(R.id.tv_integ, mContext.getResources().getColor(item.getType() == 10 ? R.color.blue_d2 : R.color.red));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
