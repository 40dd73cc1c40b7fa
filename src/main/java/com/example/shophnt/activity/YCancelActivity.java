/*
 * Cancels the user's account on request. Tapping the button posts the stored user ID to the
 * server, and when flush receives the "MineCancel" reply it logs the user out locally. Logging out
 * clears the saved user ID, finishes every activity held by ActivityCollector and opens the login
 * screen in a new task.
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

/**
 * 账号注销的界面
 */
public class YCancelActivity extends BaseActivity {

    private Button btnCancel;
    private LinearLayout llCancel;
    private LinearLayout llTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_cacel);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("账号注销");
        btnCancel = findViewById(R.id.btn_cacel);
        llCancel = findViewById(R.id.ll_cacel);
        llTip = findViewById(R.id.ll_tip);

        // Only the button gets a click listener; llCancel and llTip are looked up but given no
        // behaviour here.
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cacel:
                cancel();
                break;
        }

    }

    private void cancel() {
        /**
         * userId  用户ID
         */
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The reply comes back to flush under the flag "MineCancel".
        HttpUtil.loadOk(this, "https://shop.example/api/member/user/delFlag", json, this, "MineCancel", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "MineCancel":
                //退出账号
                /**
                 * 1 清楚本地userId
                 * 2 清空所有界面
                 * 3 切换到登录界面
                 */
                SharedPreferencesUtils.saveUserId(mContext, "");
                // finishAll is only called when at least one activity is registered in the
                // collector.
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                Intent in = new Intent(mContext, LoginActivity.class);
                // The new-task flag lets the login screen start even though the activity stack was
                // just emptied.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void goBack(View view) {
        // Leaving through the back control just finishes this screen.
        finish();
    }
}
