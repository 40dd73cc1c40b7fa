/*
 * Binds each collected goods item to a row showing its name, its ¥-prefixed price and a square
 * image. The cancel view is registered as a child click target, and the listener set on this
 * adapter by its owner handles those clicks.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.MineCollectRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCollectAdapter extends BaseQuickAdapter<MineCollectRoot.DataBean.ListBean, BaseViewHolder> {
/**
 * Context used only to load the row image.
 */
private Context mContext;


    public MyMineCollectAdapter(Context mContext, @Nullable List<MineCollectRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_collect, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCollectRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // addOnClickListener only marks tv_cancel, so what cancel does is decided by the
            // adapter's child-click handler, which receives the row position.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_price, "¥" + item.getPriceH()).addOnClickListener(R.id.tv_cancel);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // Failures are printed and swallowed, leaving the row partly bound.
            e.printStackTrace();
        }
    }
}
