/*
 * Shows a centred popup summarising a MineSignRoot result, whose data fills two text views in the
 * constructor. onStart dims the activity window, shows the popup and wires a close text and a
 * detail text. The detail text dismisses the popup and then calls SkipUtils.toMineSignActivity
 * with the host activity. Any dismissal runs the listener that restores full window opacity.
 */
package com.example.shophnt.popup;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.root.MineSignRoot;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.Tools;

/**
 * 我的签到
 */

public class PopupMineSign implements View.OnClickListener {
    private FragmentActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_sign_integ;
    private TextView tv_num_sign;
    private TextView tv_sign_close;
    private TextView tv_sign_detail;
    /**
     * Read only in the constructor, so the popup reflects the data as it was when built.
     */
    private MineSignRoot signRoot;

    public PopupMineSign(FragmentActivity mContext, int rootView, MineSignRoot signRoot) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.signRoot = signRoot;
        View contentView = View.inflate(mContext, R.layout.item_pop_mine_sign, null);
        tv_num_sign = contentView.findViewById(R.id.tv_num_sign);
        tv_sign_integ = contentView.findViewById(R.id.tv_sign_integ);
        tv_sign_close = contentView.findViewById(R.id.tv_sign_close);
        tv_sign_detail = contentView.findViewById(R.id.tv_sign_detail);

        // signRoot and its getData() result must be non-null here, or construction throws before
        // the popup exists.
        tv_num_sign.setText(signRoot.getData().getNum());
        tv_sign_integ.setText(signRoot.getData().getSignScore());

        // Five sixths of the display width, e.g. 1440 px gives 7200 / 6 = 1200 px; the height
        // wraps the filled text.
        popupWindow = new PopupWindow(contentView,
                mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        //设置popupWindow的弹出和消失效果
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        //点击弹窗外部区域可关闭
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext); //关闭软键盘
        View root = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Only the close and detail texts get listeners; the two data fields are display only.
        tv_sign_close.setOnClickListener(this);
        tv_sign_detail.setOnClickListener(this);

        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_sign_detail:
                // Unlike the close path, this one also hands the host activity to
                // SkipUtils.toMineSignActivity after dismissing.
                popupWindow.dismiss();
                SkipUtils.toMineSignActivity(mContext);
                break;
        }
    }

    //设置弹窗出现后背景的透明度
    private void backgroundAlpha(float bgAlpha) {
        // Setting 1f on dismiss returns the window to fully opaque, undoing the 0.5 set in
        // onStart.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
