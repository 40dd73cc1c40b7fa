/*
 * Screen for editing the user's nickname. init fills the field from the "nick" intent extra. A
 * submit click checks that the text is not empty, then changeData sends it to the update endpoint.
 * changeData builds the request tag as "UpdateMine" + flag, so changeData("Name", ...) produces
 * "UpdateMineName", which is the only tag flush acts on. On that tag the nickname field,
 * overwritten at submit time, is saved locally, two EventBus strings are posted and the screen
 * closes.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 *   修改昵称
 */
public class MineSettingUserNameActivity extends BaseActivity {
    private EditText etAutograph;
    private TextView tvSubmit;
    /**
     * Holds the intent's "nick" value until a submit replaces it with the edited text; flush saves
     * this field, so it must be set before the request goes out.
     */
    private String nickname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_name);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("修改昵称");
        nickname =getIntent().getStringExtra("nick");
        etAutograph = findViewById(R.id.et_user_autograph);
        tvSubmit = findViewById(R.id.tv_autograph_submit);
        tvSubmit.setOnClickListener(this);
        etAutograph.setText(nickname);
    }

    @Override
    public void onClick(View v) {
            // Hides the keyboard before the click is dispatched by view id.
            Tools.closeJp(this);
            switch (v.getId()){
                case R.id.tv_autograph_submit :
                    nickname = etAutograph.getText().toString();
                    // TextUtils.isEmpty does not trim, so a nickname made only of spaces passes
                    // this check.
                    if (TextUtils.isEmpty(nickname)){
                        ToastUtils.showToast(mContext,"昵称不能为空");
                    }else {
                        // "Name" only becomes part of the request tag; the body always carries the
                        // nickname key whatever flag is passed.
                        changeData("Name",nickname);
                    }
                    break;
            }
    }
    private void changeData(String flag ,String value){

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("nickname", value);

        String json = new JSONObject(map).toString();
        // The tag built here, e.g. "UpdateMineName", must match the case label in flush, or the
        // reply is ignored.
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/update", json, this, "UpdateMine" + flag, true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "UpdateMineName" :
                SharedPreferencesUtils.saveUserName(mContext,nickname);
                // Two separate string events are posted so that subscribers listening for either
                // "userMsg" or "userName" are notified before the screen finishes.
                EventBus.getDefault().post("userMsg");
                EventBus.getDefault().post("userName");
                finish();
                break;
        }
    }
}
