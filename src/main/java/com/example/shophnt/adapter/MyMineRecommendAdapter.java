/*
 * Binds each entry of the recommend list to a row showing its name, its createAt text as given,
 * and a square image loaded from getAvator.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.MineRecommendRoot;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineRecommendAdapter extends BaseQuickAdapter<MineRecommendRoot.DataBean.ListBean, BaseViewHolder> {
   /**
    * Context used only for the image loader.
    */
   private Context mContext;

    public MyMineRecommendAdapter(Context mContext, @Nullable List<MineRecommendRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_recommend, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRecommendRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // createAt is shown unformatted, exactly as the item holds it.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, item.getCreateAt());
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failing row keeps whatever its recycled
            // views last showed.
            e.printStackTrace();
        }
    }
}
