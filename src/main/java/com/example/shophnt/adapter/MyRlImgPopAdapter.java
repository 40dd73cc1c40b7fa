/*
 * Shows a grid of image cells from maps keyed "tag" and "img", with sizes computed once from the
 * screen width over a 720 base. A cell whose tag is "1" shows the local file named by "img" with
 * its delete view visible. Any other tag shows the fixed baojingxiangji mipmap with delete hidden.
 * Delete clicks go to the adapter's child-click listener.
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
import java.util.HashMap;
import java.util.List;

public class MyRlImgPopAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
   private BaseActivity mContext;

    private int width;
    private FrameLayout.LayoutParams lp1;
    private FrameLayout.LayoutParams lp2;

    public MyRlImgPopAdapter(BaseActivity mContext, @Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_rl_pop_image, data);
        this.mContext = mContext;
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // At width 1080 the outer frame is 1080*150/720 = 225 and the inner image is 210. At width
        // 720 they are exactly 150 and 140.
        lp1 = new FrameLayout.LayoutParams(width * 150 / 720, width * 150 / 720);
        lp1.gravity = Gravity.CENTER;
        lp2 = new FrameLayout.LayoutParams(width * 140 / 720, width * 140 / 720);
        lp2.gravity = Gravity.CENTER;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HashMap<String, String> item) {
        try {
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            // The delete view is always registered but shown only for tag "1". A map without "tag"
            // throws NullPointerException here, and the catch below shows it as a toast.
            helper.addOnClickListener(R.id.iv_del).setVisible(R.id.iv_del, item.get("tag").equals("1"));
            if (item.get("tag").equals("1")) {
                // For tag "1", "img" must be a local file path.
                ImgUtils.loaderSquare(mContext, new File(item.get("img")), (ImageView) helper.getView(R.id.iv_img));
            } else {
                // Any other tag ignores "img" and shows the mipmap.
                helper.setImageResource(R.id.iv_img, R.mipmap.baojingxiangji);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
