/*
 * Binds today's YAchieveTodayListRoot entries into item_y_achieve rows. Each row shows the name,
 * the order number after a fixed label and the payment after a ¥ sign, and ImgUtils loads the
 * avatar into iv_img. An exception while binding is only printed, so the row keeps whatever values
 * were set before the failure.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.YAchieveTodayListRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyYAchieveAdapter extends BaseQuickAdapter<YAchieveTodayListRoot.DataBean, BaseViewHolder> {
    private Context mContext;


    public MyYAchieveAdapter(Context context, @Nullable List<YAchieveTodayListRoot.DataBean> data) {
        super(R.layout.item_y_achieve, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, YAchieveTodayListRoot.DataBean item) {
        try {
            // Rescales the row's layout sizes for the screen before the values are filled in.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_ordersn, "订单号:" + item.getOrderSn())
                    .setText(R.id.tv_money, "¥" + item.getPayment());
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
