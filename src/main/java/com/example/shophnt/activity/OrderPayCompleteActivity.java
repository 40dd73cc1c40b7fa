/*
 * Shows the receipt after a successful payment. It takes the order id and the pay-method text from
 * shared preferences, where the pay screen saved them, then requests the order info. In flush it
 * fills in the amount, order number and time, and draws the order number as a barcode.
 */
package com.example.shophnt.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.OrderDetailRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.zxing.encode.EncodingHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 订单付款成功界面
 */
public class OrderPayCompleteActivity extends BaseActivity {
    private TextView tvPayMoney, tvOrderNum, tvPayMethod, tvTime, tvStatus, tvCode;
    private ImageView ivCode;

    private String total,orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_complete);
        StatusBarUtil.StatusBarLightMode(this);

        // Read from preferences rather than from the intent, so these are whatever values the pay
        // screen saved last.
        total = SharedPreferencesUtils.getOrderAllPrice(mContext);
        orderId = SharedPreferencesUtils.getOrderId(mContext);
        init();
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付成功");

        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvPayMethod = findViewById(R.id.tv_pay_method);
        tvTime = findViewById(R.id.tv_time);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvStatus = findViewById(R.id.tv_status);
        ivCode = findViewById(R.id.iv_code);
        tvCode = findViewById(R.id.tv_code);
        // Shows the pay-method text last saved by the pay screen, for example 微信 after a WeChat
        // payment.
        tvPayMethod.setText(SharedPreferencesUtils.getOrderPayType(mContext));
    }

    //获取订单详情
    private void orderDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberUserId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        String json = new JSONObject(map).toString();

        // The "OrderDetail" flag routes the response to the matching case in flush.
        HttpUtil.loadOk(this, "https://app.shop.example/api/order/order/info", json, this, "OrderDetail", true);
    }

    /**
     * 根据字条串生成条形码
     *
     * @param content 条形码字条串
     * @return Bitmap 位图
     */
    private Bitmap createBarCode(String content) {
        Bitmap bitmap = null;
        try {
            // Encodes content as a 600 by 200 pixel barcode and shows it. If encoding throws, for
            // example on an order number the encoder rejects, a toast appears instead and null is
            // returned.
            bitmap = EncodingHandler.createBarCode(content, 600,200);
            ivCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(this,"该订单号不支持条形码！",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "OrderDetail":
                OrderDetailRoot detailRoot = JSON.parseObject(json, OrderDetailRoot.class);
                // The barcode is drawn from the same order number that tvOrderNum and tvCode
                // display.
                createBarCode(detailRoot.getData().getOrderSn());
                // A minus sign marks money paid out, so an allPrice of 99.00 shows as -99.00.
                tvPayMoney.setText("-"+detailRoot.getData().getAllPrice());
                tvOrderNum.setText(detailRoot.getData().getOrderSn());
                tvCode.setText(detailRoot.getData().getOrderSn());
                tvTime.setText(detailRoot.getData().getCreateAt());
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
