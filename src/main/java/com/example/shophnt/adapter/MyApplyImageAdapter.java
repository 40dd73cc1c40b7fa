/*
 * Binds a list of image path strings to a grid of square cells. An empty string is the add-photo
 * cell; any other value is a loaded picture with a delete button. The constructor sizes two layout
 * parameter objects from the screen width once, and every bound row reuses those same two objects.
 * Taps on the delete button and on the image go to the adapter's child click listener, so the host
 * decides what adding or deleting means.
 */
package com.example.shophnt.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

public class MyApplyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private BaseActivity mContext;
    private int width;
    private FrameLayout.LayoutParams lp1;
    private FrameLayout.LayoutParams lp2;

    public MyApplyImageAdapter(BaseActivity context, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        mContext = context;

        // Full display width in pixels, read once, so cell sizes stay as computed at construction.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Sizes scale the screen width against a 720-wide design, multiplying before dividing. On
        // a 1080 px screen the frame is 1080*165/720 = 247 px square and the image is 232 px.
        lp1 = new FrameLayout.LayoutParams(width * 165 / 720, width * 165 / 720, Gravity.CENTER);
        lp2 = new FrameLayout.LayoutParams(width * 155 / 720, width * 155 / 720, Gravity.CENTER);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        try {

            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            helper.getView(R.id.iv_img).setLayoutParams(lp2);
            helper.addOnClickListener(R.id.iv_del).addOnClickListener(R.id.iv_img);
            //判断是否为空，判断是否显示加号如果不在加号则删除
            if (TextUtils.isEmpty(item)) {
                ((ImageView) helper.getView(R.id.iv_img)).setImageResource(R.mipmap.photo_add);
                // Hiding the delete button keeps the add-photo cell from offering a delete.
                helper.itemView.findViewById(R.id.iv_del).setVisibility(View.GONE);
            } else {
                ImgUtils.loaderSquare(mContext, item, ((ImageView) helper.getView(R.id.iv_img)));
                helper.itemView.findViewById(R.id.iv_del).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any bind failure shows its message as a toast, and the row keeps whatever was set
            // before the failure.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
