/*
 * Fills article recommendation rows with title, intro, publish time and a square logo, after
 * scaling the row to the screen with AutoUtils.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.ArticleRecommendRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyArticleRecommendAdapter extends BaseQuickAdapter<ArticleRecommendRoot.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyArticleRecommendAdapter(Context context, @Nullable List<ArticleRecommendRoot.DataBean> data) {
        super(R.layout.item_article_recommend, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleRecommendRoot.DataBean item) {
        try {
            // Scales the inflated row's dimensions to the screen before any content is filled in.
            AutoUtils.autoSize(helper.itemView);
            // The time text is the fixed "发布于:" label followed by the creation value exactly as
            // received.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_desc, item.getIntro())
                    .setText(R.id.tv_time, "发布于:" + item.getCreateAt());
            ImgUtils.loaderSquare(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_pro_img));
        } catch (Exception e) {
            // A failed bind only logs the stack trace, and the row keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }
}
