/*
 * Shows each image path of one review as a square picture in that review's nested grid, passing
 * each string to the loader unchanged.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyEvaluateImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public MyEvaluateImgAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_evaluate_img, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {

            // Scales the cell to the screen before the image load starts.
            AutoUtils.autoSize(helper.itemView);
            ImgUtils.loaderSquare(mContext, item, ((ImageView) helper.getView(R.id.iv_evaluate)));
        } catch (Exception e) {
            // Errors are only logged, and the cell keeps whatever it showed before.
            e.printStackTrace();
        }
    }
}
