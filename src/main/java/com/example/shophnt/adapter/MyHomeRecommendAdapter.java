/*
 * Fills each rare-goods row with the item's name, two ¥-prefixed prices, a title line and a square
 * image, and strikes through the original price. BaseQuickAdapter calls convert once for each row
 * it binds, and recycled rows are bound again. Any exception while binding is printed, so a bad
 * item leaves its row partly filled instead of stopping the list.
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
import com.example.shophnt.root.HomeDataRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Binds rare-goods rows on the home page.
 */
public class MyHomeRecommendAdapter extends BaseQuickAdapter<HomeDataRoot.DataBean.RareGoodsBean, BaseViewHolder> {

    /**
     * Context passed in by the owner and used only to load the row image.
     */
    private Context mContext;

    public MyHomeRecommendAdapter(Context mContext, @Nullable List<HomeDataRoot.DataBean.RareGoodsBean> data) {
        super(R.layout.item_home_recommend, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataRoot.DataBean.RareGoodsBean item) {
        try {
            // Rescales the inflated row with AutoUtils on every bind, recycled rows included.
            AutoUtils.autoSize(helper.itemView);
            ((TextView) helper.itemView.findViewById(R.id.tv_price_orignal)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The divider is hidden only under the last row, judged by the adapter's item count.
            helper.itemView.findViewById(R.id.view_line).setVisibility(helper.getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            // Prices are shown as stored with only a ¥ prefix, so a null price shows as ¥null
            // through string concatenation.
            helper.setText(R.id.tv_pro_name, item.getName())
                    .setText(R.id.tv_pro_price, "¥" + item.getPriceH())
                    .setText(R.id.tv_price_orignal, "¥" + item.getPriceF())
                    .setText(R.id.tv_pro_evaluate, item.getTitle());
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_pro_img));
        } catch (Exception e) {
            // Views set before the failing step keep their new values, and later ones keep what
            // the recycled row last showed.
            e.printStackTrace();
        }
    }
}
