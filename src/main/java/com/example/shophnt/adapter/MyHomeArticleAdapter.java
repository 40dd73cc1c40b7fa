/*
 * Fills home-page article rows with title, intro and a square logo, after scaling each row to the
 * screen with AutoUtils.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.HomeDataRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeArticleAdapter extends BaseQuickAdapter<HomeDataRoot.DataBean.RareArticleBean, BaseViewHolder> {
    private Context mContext;

    public MyHomeArticleAdapter(Context context, @Nullable List<HomeDataRoot.DataBean.RareArticleBean> data) {
        super(R.layout.item_home_article, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataRoot.DataBean.RareArticleBean item) {
        try {
            // Scaling runs before any text is set, so the content is laid out in the
            // screen-adjusted row.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_desc, item.getIntro());
            // The logo path is passed to the square loader as received.
            ImgUtils.loaderSquare(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_pro_img));
        } catch (Exception e) {
            // A failed bind only logs, leaving the row with whatever was set before the error.
            e.printStackTrace();
        }
    }
}
