/*
 * Collects a refund reason for one order and submits it. The order id comes from the Intent extra
 * "id", and the request also carries the stored user id. After the "OrderRefund" response reaches
 * flush, the string "orderRefresh" is posted on the default EventBus, a toast is shown and the
 * screen closes.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineOrderRefundActivity extends BaseActivity {
    private String id;
    private EditText etReason;
    private Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("退款");
        // Order id sent as orderId with the refund request.
        id=getIntent().getStringExtra("id");
        etReason = findViewById(R.id.et_reason);
        btnSubmit = findViewById(R.id.btn_submit);
        // The activity itself is the listener, so clicks arrive in onClick and are routed by view
        // id.
        btnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Called before the switch, so it runs for every click, including ones that fail
        // validation.
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.btn_submit:
                String reason = etReason.getText().toString();
                // Null or zero-length text stops here with a toast and sends nothing. A reason
                // made only of spaces passes, since isEmpty checks only length.
                if (TextUtils.isEmpty(reason)){
                    ToastUtils.showToast(mContext,"请输入退货原因");
                    return;
                }
                orderOperate(reason);
                break;
              default:break;
        }
    }

    private void orderOperate(String reason) {
        HashMap<String,String> map = new HashMap<>();
        map.put("memberUserId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        map.put("content", reason);
        String json = new JSONObject(map).toString();
        // The tag must match the case label in flush.
        HttpUtil.loadOk(this,"https://app.mall.example/api/order/user/orderRefund",json,MineOrderRefundActivity.this,"OrderRefund",false);

    }


    @Override
    public void flush(String json, String funName) {
        super.flush(json, funName);
        switch (funName){
            case "OrderRefund":
                // Posted before finish so that subscribers to this string can reload their order
                // data.
                EventBus.getDefault().post("orderRefresh");
                ToastUtils.showToast(mContext,"提交成功");
                finish();
                break;
        }
    }
}
