/*
 * Collects a written reason for returning or refunding an order and submits it. The order comes
 * from the "bean" serializable intent extra. The submit button sends the request only once the
 * reason field is non-empty. A successful response posts the "goodRefund" string on EventBus and
 * closes the screen.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.OrderListRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderRefundActivity extends BaseActivity {
    private ImageView iv;
    private TextView tv_name, tv_pj_ok;
    private EditText et_msg;
    private int goodPosition;
    private OrderListRoot.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);

        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("申请退货/退款");

        iv = findViewById(R.id.iv_tx);
        tv_name = findViewById(R.id.tv_name);
        tv_pj_ok = findViewById(R.id.tv_pj_ok);
        et_msg = findViewById(R.id.et_msg);

        tv_pj_ok.setOnClickListener(this);

        // bean must be present, because refundOk reads its order id; position defaults to 0 when
        // absent.
        bean = (OrderListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        goodPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pj_ok://提交
                // TextUtils.isEmpty rejects only an empty string, so a reason made only of spaces
                // passes this check.
                if (TextUtils.isEmpty(et_msg.getText().toString()))
                    ToastUtils.showToast(mContext, "您还没有填写退货原因");
                else {
                    refundOk();//提交
                }
                break;
        }
    }

    //提交
    private void refundOk() {
        // The body holds the stored user id, the bean's order id and the reason text.
        HashMap<String, String> map = new HashMap<>();
        map.put("memberUserId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", bean.getOrderId());
        map.put("content", et_msg.getText().toString());
        HttpUtil.loadOk(this, "https://app.mall.example/api/order/user/orderRefund", new JSONObject(map).toString(), this, "GoodRefund", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GoodRefund":
                // Posted before finish; OrderDetailActivity closes itself when it receives this
                // event.
                EventBus.getDefault().post("goodRefund");
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
