/*
 * Binds cart lines with name, ¥ price, quantity text, spec, a selection tick and a square picture.
 * Taps on the tick, the minus and plus buttons, the picture and the title all go to the adapter's
 * child click listener, so the host handles selection and quantity changes.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.CartListRoot;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

public class MyCartAdapter extends BaseQuickAdapter<CartListRoot.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyCartAdapter(Context context, @Nullable List<CartListRoot.DataBean> data) {
        super(R.layout.item_cart, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListRoot.DataBean item) {
        try {
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_price, "¥" + item.getPriceH())
                    .setText(R.id.tv_num, item.getNum())
                    .setText(R.id.tv_spec, item.getSpec())
                    .addOnClickListener(R.id.iv_xz)
                    .addOnClickListener(R.id.iv_jian)
                    .addOnClickListener(R.id.iv_add)
                    .addOnClickListener(R.id.iv)
                    .addOnClickListener(R.id.tv_title);

            // The quantity arrives as text and is parsed as an int, and minus is clickable only
            // above 1: a quantity of 1 disables it and 2 enables it. This runs after
            // addOnClickListener, so it is the last clickable state set on that view. A
            // non-numeric quantity throws and lands in the catch below.
            helper.getView(R.id.iv_jian).setClickable(Integer.parseInt(item.getNum()) > 1);
            ((ImageView) helper.getView(R.id.iv_xz)).setImageResource(item.isXz() ? R.mipmap.duihao : R.mipmap.yuanhui);
            ImgUtils.loaderSquare(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv));

        } catch (Exception e) {
            // Parse and binding errors are shown as a toast with the exception message.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
