/*
 * Binds goods-list cells with name, ¥ price, a sales count label and a square picture, with the
 * cell scaled to the screen by AutoUtils.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.GoodsListRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyGoodsListAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyGoodsListAdapter(Context context, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_goods_list, data);
        mContext = context;
        // Half the screen width in pixels minus 30. A 1080 px screen gives 540 − 30 = 510. The
        // field is declared below the constructor but assigned here.
        w = context.getResources().getDisplayMetrics().widthPixels / 2 - 30;

    }

    int w;

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())
                    .setText(R.id.tv_good_sale_num, "销量：" + item.getNum_sale());

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));

        } catch (Exception e) {
            // Failures are only logged, and the cell keeps what was set before the error.
            e.printStackTrace();
        }
    }
}
