/*
 * Lets the user pick WeChat or Alipay and pay an order whose total and id arrive as intent extras.
 * Both values are also saved to shared preferences, where the payment-complete screen reads them
 * back. Pressing pay posts the order to the endpoint for the chosen method. flush then hands the
 * response to PayUtils and records the method name. The outcome arrives as a local broadcast
 * handled by MyReceiver, which shows a toast, or on success posts "orderPayOk" and moves to the
 * completion screen.
 */
package com.example.shophnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.PayUtils;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {
    private TextView tv_total;
    private LinearLayout ll_wx;
    private LinearLayout ll_zfb;
    private ImageView ivWx, ivAlipay;
    private Button btnPay;

    private String total, orderId;
    /**
     * Chosen method: 0 is WeChat, the default, and 1 is Alipay; only the two row click handlers
     * change it.
     */
    private int type = 0;
    private MyReceiver myReceiver;//广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        total = getIntent().getStringExtra("total");
        orderId = getIntent().getStringExtra("orderId");
        // Saved for OrderPayCompleteActivity, which reads the order id and total back from
        // preferences instead of from an intent.
        SharedPreferencesUtils.saveOrderAllPrice(mContext,total);
        SharedPreferencesUtils.saveOrderId(mContext,orderId);

        //广播: only this app's PayUtils sends the pay result
        IntentFilter filter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        // Stays registered until onDestroy, so a result that arrives while another screen is on
        // top is still handled.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver, filter);

        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("选择支付方式");

        // Placeholder pay-type value until a pay response arrives; flush overwrites it with the
        // method's display name.
        SharedPreferencesUtils.saveOrderPayType(mContext, "mall");
        tv_total = findViewById(R.id.tv_total);
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);
        ivWx = findViewById(R.id.iv_wx);
        ivAlipay = findViewById(R.id.iv_aplipay);
        btnPay = findViewById(R.id.btn_pay);

        // An empty or missing total becomes "0"; any other value must parse as a double, or
        // parseDouble throws. For example, "12.5" is parsed and then formatted by Tools.format for
        // display.
        total = TextUtils.isEmpty(total) ? "0" : total;
        tv_total.setText("￥" + Tools.format(Double.parseDouble(total)));

        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // type picks the endpoint and the flag together, so the response lands in the
                // matching flush branch.
                if (type == 0) pay("https://app.shop.example/api/order/order/wxAppPay", "WxPay");
                else pay("https://app.shop.example/api/order/order/aliPay", "AliPay");
                break;
            case R.id.ll_wx:
                type = 0;
                // Swaps the two check icons, so the selected method shows xuanzhong_sel and the
                // other shows yuanhui.
                ivWx.setImageResource(R.mipmap.xuanzhong_sel);
                ivAlipay.setImageResource(R.mipmap.yuanhui);
                break;
            case R.id.ll_zfb:
                type = 1;
                ivWx.setImageResource(R.mipmap.yuanhui);
                ivAlipay.setImageResource(R.mipmap.xuanzhong_sel);
                break;
        }
    }

    private void pay(String url, String flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        String json = new JSONObject(map).toString();

        // Same body for both methods: the stored user id and this order id.
        HttpUtil.loadOk(this, url, json, this, flag, true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "AliPay":
                // The whole response body goes to PayUtils; the method name is stored once that
                // call returns, before the payment result is known.
                PayUtils.aliPay(this, json);
                SharedPreferencesUtils.saveOrderPayType(mContext, "支付宝");
                break;
            case "WxPay":
                PayUtils.wxPay(this, json);
                SharedPreferencesUtils.saveOrderPayType(mContext, "微信");

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myReceiver);
    }

    //接收支付结果广播
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case and is ignored; 1 means cancelled,
            // 2 failed and 3 succeeded.
            int apply_result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + apply_result);
            switch (apply_result) {
                case 2://失败
                    Log.e("orderPayActivity", "支付失败----------");
                    ToastUtils.showToast(mContext,"支付失败");
                    break;
                case 1://用户取消
                    Log.e("orderPayActivity", "用户取消支付----------");
                    ToastUtils.showToast(mContext,"取消支付");
                    break;
                case 3://成功
                    Log.e("orderPayActivity", "支付成功----------");
                    // "orderPayOk" is posted before this screen finishes; then the completion
                    // screen opens and this one closes.
                    EventBus.getDefault().post("orderPayOk");
                    SkipUtils.toPayCompleteActivity(OrderPayActivity.this);
                    finish();
                    break;
            }
        }
    }
}
