/*
 * Shows a centred confirmation popup whose prompt and confirm event are chosen at construction.
 * The public constructor asks about deleting the order and posts "orderDelete", while the
 * protected one takes any prompt and event string. onStart dims the activity window to half
 * opacity, shows the popup and wires the buttons, and the dismiss listener restores full opacity
 * on any close.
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
import com.example.shophnt.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除订单
 */

public class PopupDeleteOrder implements View.OnClickListener {
    private FragmentActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    private TextView tv_yes;
    private TextView tv_no, tv_delete;
    /**
     * EventBus payload posted on a yes click; it is fixed at construction.
     */
    private String event;

    public PopupDeleteOrder(FragmentActivity mContext, int rootView) {
        // Delegating keeps one construction path, so both constructors build the popup
        // identically.
        this(mContext, rootView, "您确定要删除该订单吗？", "orderDelete");
    }

    /** The same confirmation with another prompt, posting another event on confirm. */
    protected PopupDeleteOrder(FragmentActivity mContext, int rootView, String prompt, String event) {
        this.mContext = mContext;
        this.event = event;
        this.rootView = rootView;
        View contentView = View.inflate(mContext, R.layout.item_pop_delete, null);
        tv_yes = contentView.findViewById(R.id.tv_yes);
        tv_no = contentView.findViewById(R.id.tv_no);
        tv_delete = contentView.findViewById(R.id.tv_delete);
        // Replaces the delete layout's default text with the caller's prompt.
        tv_delete.setText(prompt);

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
        // Centred with no offset; the popup's size was fixed in the constructor at five sixths of
        // the display width by the content height.
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Wiring happens on each onStart call, and setting the same listener again replaces the
        // previous one.
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);

        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // No closes the popup without posting any event.
                popupWindow.dismiss();
                break;
            case R.id.tv_yes:
                popupWindow.dismiss();
                // Subscribers match this exact string, so renaming it silently stops the order
                // deletion or cancellation.
                EventBus.getDefault().post(event);
                break;
        }
    }

    //设置弹窗出现后背景的透明度
    private void backgroundAlpha(float bgAlpha) {
        // Reads the current window attributes and changes only alpha, keeping the rest as they
        // were.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
