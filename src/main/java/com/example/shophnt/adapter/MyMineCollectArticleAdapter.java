/*
 * Binds each collected article to a row showing its title, its intro and a square logo image. Its
 * cancel view is marked for the adapter's child-click listener, which the owner sets to act on
 * that row's position.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.MineArticleCollectRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCollectArticleAdapter extends BaseQuickAdapter<MineArticleCollectRoot.DataBean.ListBean, BaseViewHolder> {
/**
 * Context used only to load the logo.
 */
private Context mContext;


    public MyMineCollectArticleAdapter(Context mContext, @Nullable List<MineArticleCollectRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_collect_article, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineArticleCollectRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The article title goes into tv_name and the intro into tv_desc, and tv_cancel
            // becomes a child click target.
            helper.setText(R.id.tv_name, item.getTitle())
                    .setText(R.id.tv_desc, item.getIntro()).addOnClickListener(R.id.tv_cancel);
            // The logo URL from getLogo is loaded as a square image into iv_img.
            ImgUtils.loaderSquare(mContext, item.getLogo(), (ImageView) helper.itemView.findViewById(R.id.iv_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
