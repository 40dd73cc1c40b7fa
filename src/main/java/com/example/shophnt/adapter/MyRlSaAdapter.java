/*
 * Binds each saved shipping address into an item_rl_sa row: name, phone, and province, city,
 * county and street joined by spaces. A defaultValue of 0 marks the default address, shown with
 * red text, 默认地址 and the red icon. Any other value shows 设为默认 in grey_62. The default, edit and
 * delete areas go to the adapter's child-click listener.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.AddressRoot;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

/**
 * 收货地址adapter
 */
public class MyRlSaAdapter extends BaseQuickAdapter<AddressRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyRlSaAdapter(Context mContext, @Nullable List<AddressRoot.DataBean> data) {
        super(R.layout.item_rl_sa, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressRoot.DataBean item) {
        try {
            // For example, defaultValue 0 gives red 默认地址 with morenhong, and defaultValue 1 gives
            // grey 设为默认 with moren.
            helper
                    .setText(R.id.tv_name, item.getFullName())
                    .setText(R.id.tv_tel, item.getPhone())
                    .setText(R.id.tv_address, item.getProvince() + " " + item.getCity() + " " + item.getCounty() + " " + item.getAddress())
                    .setTextColor(R.id.tv_mrdz, item.getDefaultValue() == 0 ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.grey_62))
                    .setText(R.id.tv_mrdz, item.getDefaultValue() == 0 ? "默认地址" : "设为默认")
                    .addOnClickListener(R.id.ll_mrdz)
                    .addOnClickListener(R.id.ll_edit)
                    .addOnClickListener(R.id.ll_del);
            ((ImageView) helper.getView(R.id.iv_mrdz)).setImageResource(item.getDefaultValue() == 0 ? R.mipmap.morenhong : R.mipmap.moren);
        } catch (Exception e) {
            // A binding failure shows its message as a toast and prints the stack trace.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
