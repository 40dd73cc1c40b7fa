/*
 * Shows a centred yes/no popup from the delete layout, leaving the layout's own prompt text
 * unchanged, and reports a yes as the EventBus string "userBankDelete". Construction prepares the
 * popup, and onStart shows it over a half-dimmed activity window and wires the buttons. Closing by
 * either button, an outside touch or the back key runs the dismiss listener that undims the
 * window.
 */
package com.example.shophnt.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除银行卡
 */

public class PopupDelete implements View.OnClickListener {
    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_yes;
    private TextView tv_no;

    public PopupDelete(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        View contentView = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = contentView.findViewById(R.id.tv_yes);
        tv_no = contentView.findViewById(R.id.tv_no);
        popupWindow = new PopupWindow(contentView,
                mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive the back key, which is one of the paths that
        // dismisses it.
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
        // rootView holds a layout resource id; it is inflated anew on every call only to serve as
        // the parent view passed to showAtLocation.
        View root = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);

        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // Cancelling just closes the popup; no event is posted.
                popupWindow.dismiss();
                break;
            case R.id.tv_yes:
                popupWindow.dismiss();
                EventBus.getDefault().post("userBankDelete");
                break;
        }
    }

    //设置弹窗出现后背景的透明度
    private void backgroundAlpha(float bgAlpha) {
        // Window attributes take effect only when they are set back, so the alpha change is
        // written through setAttributes.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
