/*
 * Binds home category tiles with a title and an icon. A tile whose name is exactly "更多" gets a
 * bundled icon instead of a downloaded logo.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.ClassListRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyHomeCateAdapter extends BaseQuickAdapter<ClassListRoot.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyHomeCateAdapter(Context context, @Nullable List<ClassListRoot.DataBean> data) {
        super(R.layout.item_home_cate, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot.DataBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // A null name throws here, and the catch leaves the tile unbound apart from scaling.
            helper.setText(R.id.tv_title, (item.getName().equals("更多") ? "更多" : item.getName()));
            // The name is compared with equals, so a name with extra spaces is treated as a normal
            // category.
            if (item.getName().equals("更多")) {
                // A bundled drawable is used, so no network load happens for this tile.
                helper.setImageResource(R.id.iv_img, R.mipmap.cate_more);
            } else {
                ImgUtils.loaderSquare(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_img));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
