/*
 * Shows a bottom popup listing ParamRoot entries in a vertical RecyclerView, or an empty label
 * when there are none. The constructor sizes the popup and decides whether the label shows.
 * onStart dims the activity window, shows the popup and only then attaches MyRlDetailAdapter with
 * the list. Any dismissal runs the listener that restores window opacity.
 */
package com.example.shophnt.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlDetailAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.ParamRoot;
import com.example.shophnt.utils.Tools;

import java.util.List;

/**
 * 详情
 */

public class PopupDetail implements View.OnClickListener {
    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private List<ParamRoot> param;
    private ImageView iv_close;
    private RecyclerView rl;
    private TextView tvEmpty;

    public PopupDetail(BaseActivity mContext, int rootView,
                       List<ParamRoot> param) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.param = param;
        View contentView = View.inflate(mContext, R.layout.item_pop_detail, null);
        iv_close = contentView.findViewById(R.id.iv_close);
        rl = contentView.findViewById(R.id.rl);
        tvEmpty = contentView.findViewById(R.id.tv_empty);
        // param must be non-null, since size() is called on it; the label is decided once here, so
        // later changes to the list do not update it.
        tvEmpty.setVisibility(param.size() > 0 ? View.GONE : View.VISIBLE);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        // Full width and three fifths of the display height, e.g. 1920 px gives 1920 * 3 / 5 =
        // 1152 px.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (mContext.getWindowManager().getDefaultDisplay().getHeight() * 3 / 5));
        popupWindow.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        //设置popupWindow的弹出和消失效果
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        //点击弹窗外部区域可关闭
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext); //关闭软键盘
        View root = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        // Gravity.BOTTOM with zero offsets anchors the popup to the bottom edge of the window.
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_close.setOnClickListener(this);

        // A new adapter is created on every onStart call, so the rows are rebuilt from the current
        // list each time the popup is shown.
        rl.setAdapter(new MyRlDetailAdapter(mContext, param));

        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon is the only view wired to this handler.
            case R.id.iv_close:
                popupWindow.dismiss();
                break;
        }
    }

    //设置弹窗出现后背景的透明度
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
