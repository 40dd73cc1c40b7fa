/*
 * Adds no behaviour; it only gives PopupDeleteOrder a cancel-order question and the "orderCancel"
 * flag.
 */
package com.example.shophnt.popup;

import android.support.v4.app.FragmentActivity;

/**
 * 取消订单：确认后发出 "orderCancel"
 */
public class PopupCancelOrder extends PopupDeleteOrder {

    public PopupCancelOrder(FragmentActivity mContext, int rootView) {
        super(mContext, rootView, "您确定要取消该订单吗？", "orderCancel");
    }
}
