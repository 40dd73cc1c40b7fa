/*
 * Shows picked images from local file paths. Each row is a square frame holding a square image and
 * a delete view whose clicks go to the adapter's child-click listener. Both squares are sized once
 * in the constructor as fractions of the screen width over a 720 base, and the same layout params
 * are reused for every row.
 */
package com.example.shophnt.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class MyRlImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
   private BaseActivity mContext;

    private int width;
    private FrameLayout.LayoutParams lp1;
    private FrameLayout.LayoutParams lp2;

    public MyRlImageAdapter(BaseActivity mContext, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = mContext;
        // The screen width is read once, so later size or orientation changes are not reflected.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Multiplying before dividing keeps integer precision: at width 1080 the outer square is
        // 1080*165/720 = 247 (247.5 truncated) and the inner one is 232.
        lp1 = new FrameLayout.LayoutParams(width * 165 / 720, width * 165 / 720);
        lp1.gravity = Gravity.CENTER;
        lp2 = new FrameLayout.LayoutParams(width * 155 / 720, width * 155 / 720);
        lp2.gravity = Gravity.CENTER;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        try {
            // The same lp1 and lp2 objects are shared by every row, so changing one resizes all
            // rows.
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            helper.addOnClickListener(R.id.iv_del);
            // Each item is a file system path wrapped in a File, not a URL.
            ImgUtils.loaderSquare(mContext,new File(item),(ImageView) helper.getView(R.id.iv_img));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
