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
    private String autograph;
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
        autograph =getIntent().getStringExtra("nick");
        etAutograph = findViewById(R.id.et_user_autograph);
        tvSubmit = findViewById(R.id.tv_autograph_submit);
        tvSubmit.setOnClickListener(this);
        etAutograph.setText(autograph);
    }

    @Override
    public void onClick(View v) {
            Tools.closeJp(this);
            switch (v.getId()){
                case R.id.tv_autograph_submit :
                    autograph = etAutograph.getText().toString();
                    if (TextUtils.isEmpty(autograph)){
                        ToastUtils.showToast(mContext,"昵称不能为空");
                    }else {
                        changeData("Name",autograph);
                    }
                    break;
            }
    }
    private void changeData(String flag ,String value){

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("nickname", value);

        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/update", json, this, "UpdateMine" + flag, true);
    }

    @Override
    public void flush(String response, String str) {
        super.flush(response, str);
        switch (str){
            case "UpdateMineName" :
                SharedPreferencesUtils.saveUserName(mContext,autograph);
                EventBus.getDefault().post("userMsg");
                EventBus.getDefault().post("userName");
                finish();
                break;
        }
    }
}
