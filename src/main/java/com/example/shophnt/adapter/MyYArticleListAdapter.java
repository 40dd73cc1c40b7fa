/*
 * Binds each article ListBean into an item_y_article row with its title, its intro text and a logo
 * image loaded by ImgUtils. If binding a row fails, the exception message is shown as a toast and
 * the stack trace is printed, and the list goes on with the next row.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.YHomeArticleList;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 文章 列表
 */
public class MyYArticleListAdapter extends BaseQuickAdapter<YHomeArticleList.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyYArticleListAdapter(Context context, @Nullable List<YHomeArticleList.DataBean.ListBean> data) {
        super(R.layout.item_y_article, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, YHomeArticleList.DataBean.ListBean item) {
        try {
            // Rescales the row's sizes for the screen before the title and intro are set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_desc, item.getIntro());
            ImgUtils.loaderSquare(mContext, item.getLogo(), (ImageView) helper.itemView.findViewById(R.id.iv_img));

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
