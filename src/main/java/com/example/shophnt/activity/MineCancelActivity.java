/*
 * Account cancellation screen. Tapping the button posts the stored user id to the delete endpoint.
 * On success, flush clears the saved id, closes every activity tracked by ActivityCollector and
 * opens the login screen.
 */
package com.example.shophnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.ActivityCollector;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MineCancelActivity extends BaseActivity {

    private Button btnCancel;
    private LinearLayout llCancel, llTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cacel);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("账号注销");
        btnCancel = findViewById(R.id.btn_cacel);
        llCancel = findViewById(R.id.ll_cacel);
        llTip = findViewById(R.id.ll_tip);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cacel:
                cancel();
                break;
        }
    }

    private void cancel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String data = new JSONObject(map).toString();
        // The reply reaches flush under the flag "MineCancel", which also gates the logout steps
        // below.
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/delFlag", data, this, "MineCancel", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "MineCancel":
                // Overwrites the stored user id with an empty string before returning to login.
                SharedPreferencesUtils.saveUserId(mContext, "");
                if(ActivityCollector.activitys.size() > 0){
                    ActivityCollector.finishAll();
                }
                Intent in = new Intent(mContext, LoginActivity.class);
                // Login is started as a new task after the tracked activities, possibly including
                // this one, have been asked to finish.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                break;
        }
    }
}
