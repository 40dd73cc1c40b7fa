/*
 * Draws the left-hand category menu. An entry whose isShow is true shows its name in red with the
 * textBold style; any other entry shows it in black_43 with textNormal.
 */
package com.example.shophnt.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shophnt.R;
import com.example.shophnt.root.ClassListRoot;
import com.example.shophnt.utils.ToastUtils;

import java.util.List;

/**
 * 首页左边菜单
 */
public class MyUI2Rl1Adapter extends BaseQuickAdapter<ClassListRoot.DataBean, BaseViewHolder> {

    private Context mContext;

    public MyUI2Rl1Adapter(Context mContext, @Nullable List<ClassListRoot.DataBean> data) {
        super(R.layout.item_rl_ui2_menu, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot.DataBean item) {
        try {
            int boldStyle = R.style.textBold;
            boolean isShow = item.isShow();
            helper
                    .setText(R.id.tv_name, item.getName())
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(isShow ? R.color.red : R.color.black_43));
            TextView tv = helper.itemView.findViewById(R.id.tv_name);
            // setTextAppearance(int) exists only from API 23, so older devices use the overload
            // that also takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the style defines a text colour, applying it here replaces the colour set
                // just above.
                tv.setTextAppearance(isShow ? boldStyle : R.style.textNormal);
            } else {
                tv.setTextAppearance(mContext.getApplicationContext(), isShow ? boldStyle : R.style.textNormal);
            }
        } catch (Exception e) {
            // Failures while binding show the exception message as a toast and print the stack
            // trace.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
