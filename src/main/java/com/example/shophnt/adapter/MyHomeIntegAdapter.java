/*
 * Binds home points-goods rows with name, current and struck-through ¥ prices, a title line, a
 * group price, a ¥ market price and a square picture. A divider shows under every row except the
 * last.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.HomeIntegListRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeIntegAdapter extends BaseQuickAdapter<HomeIntegListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyHomeIntegAdapter(Context context, @Nullable List<HomeIntegListRoot.DataBean.ListBean> data) {
        super(R.layout.item_home_integ, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIntegListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            TextView tv = helper.itemView.findViewById(R.id.tv_price_orignal);
            // Replaces the text view's paint flags with strike-through alone, on every bind.
            tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // hide the divider below the last item
            helper.itemView.findViewById(R.id.view_line).setVisibility(helper.getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            helper.setText(R.id.tv_pro_name, item.getName())
                    .setText(R.id.tv_pro_price, "¥" + item.getPriceH())
                    .setText(R.id.tv_price_orignal, "¥" + item.getPriceF())
                    .setText(R.id.tv_pro_evaluate, item.getTitle())
                    .setText(R.id.tv_price_integ, item.getPriceGroup())
                    .setText(R.id.tv_integ_money, "¥" + item.getPriceMarket());
            ImgUtils.loaderSquare(mContext, item.getImgurl(), ((ImageView) helper.getView(R.id.iv_pro_img)));
        } catch (Exception e) {
            // Errors are only logged, and the row keeps what was set before the failure.
            e.printStackTrace();
        }
    }
}
