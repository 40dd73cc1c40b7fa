/*
 * Binds the third banner's goods into item_home_good5 cells with name, current ¥ price, a
 * struck-through original ¥ price and a square picture, after scaling each cell with AutoUtils.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.HomeDataRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeGood5Adapter extends BaseQuickAdapter<HomeDataRoot.DataBean.Banner3GoodsBean, BaseViewHolder> {
    private Context mContext;

    public MyHomeGood5Adapter(Context context, @Nullable List<HomeDataRoot.DataBean.Banner3GoodsBean> data) {
        super(R.layout.item_home_good5, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataRoot.DataBean.Banner3GoodsBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            TextView tvOriginal = helper.itemView.findViewById(R.id.pro_price_origal);
            // setFlags replaces the paint's whole flag set with the strike-through flag alone.
            // Setting it on every bind leaves recycled rows unchanged.
            tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The current price comes from getPriceH and the struck-through original price from
            // getPriceF, and both get a ¥ prefix.
            helper.setText(R.id.pro_name, item.getName())
                    .setText(R.id.pro_price, "¥" + item.getPriceH())
                    .setText(R.id.pro_price_origal, "¥" + item.getPriceF());


            ImgUtils.loaderSquare(mContext, item.getImgurl(), ((ImageView) helper.getView(R.id.pro_img)));
        } catch (Exception e) {
            // Errors are only logged, and the cell keeps what was set before the failure.
            e.printStackTrace();
        }
    }
}
