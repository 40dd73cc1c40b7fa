/*
 * Binds review rows with user name, time, spec, text, avatar and a nested three-column grid of the
 * review's images. The image field is one comma-separated string; it is split and handed to a new
 * MyEvaluateImgAdapter on every bind.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.GoodCommentRoot;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.RecyclerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;
import java.util.List;

public class MyEvaluateListAdapter extends BaseQuickAdapter<GoodCommentRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyEvaluateListAdapter(Context context, @Nullable List<GoodCommentRoot.DataBean.ListBean> data) {
        super(R.layout.item_evaluate_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodCommentRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_name, item.getUserName())
                    .setText(R.id.tv_time, item.getCreateAt())
                    .setText(R.id.tv_sepc, TextUtils.isEmpty(item.getSpec()) ? "" : "规格:" + item.getSpec())
                    .setText(R.id.tv_content, TextUtils.isEmpty(item.getContext()) ? "默认好评" : item.getContext());
            ImgUtils.loaderSquare(mContext, item.getAvator(), ((ImageView) helper.getView(R.id.iv_user_img)));

            RecyclerView rl = helper.getView(R.id.rl_evaluate_img);
            // A new three-column layout manager is set on each bind, replacing the one left from
            // the row's previous item.
            GridLayoutManager gm = new GridLayoutManager(mContext, 3);
            // A recycled row already has its spacing.
            if (rl.getItemDecorationCount() == 0) {
                rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
            }
            rl.setLayoutManager(gm);
            // The nested grid neither takes focus nor scrolls by itself, so the outer list keeps
            // focus and scrolling.
            rl.setFocusable(false);
            rl.setNestedScrollingEnabled(false);
            // Take "a.jpg,b.jpg,c.jpg": it splits into three paths, which fill one grid row. A
            // value made only of commas, such as ",,", splits into an empty list and goes to the
            // else branch.
            if (!TextUtils.isEmpty(item.getImg()) && Arrays.asList(item.getImg().split(",")).size() > 0) {
                MyEvaluateImgAdapter adapter = new MyEvaluateImgAdapter(mContext, Arrays.asList(item.getImg().split(",")));
                adapter.bindToRecyclerView(rl);
            } else {
                // Clearing the adapter keeps a recycled row from showing the previous review's
                // images.
                rl.setAdapter(null);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
