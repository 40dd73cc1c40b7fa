/*
 * Password change form. onClick checks the fields in a fixed order and shows only the first
 * failing rule as a toast. The old password must be non-empty and 6 to 18 characters, the new one
 * the same, and the confirmation must equal the new one. Only when every check passes does submit
 * send the user id, oldPwd and newPwd as JSON under the tag "Update_Pwd". When flush sees that
 * tag, it shows a success toast and finishes.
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

import org.json.JSONObject;

/**
 *   修改密码
 */
public class MineUpdatePwdActivity extends BaseActivity {
    private EditText etPwdOld;
    private EditText etPwd;
    private EditText etPwdAgain;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update_pwd);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("修改密码");
        etPwdOld = findViewById(R.id.et_pwd_old);
        etPwd = findViewById(R.id.et_pwd_new);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.btn_submit :
                String pwdOld = etPwdOld.getText().toString();
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();
                // The else-if order decides the message: an old password "abc" together with an
                // empty new password shows only the too-short message for the old one.
                if (TextUtils.isEmpty(pwdOld)){
                    ToastUtils.showToast(mContext,"旧密码不能为空");
                }else if (pwdOld.length()<6){
                    ToastUtils.showToast(mContext,"旧密码不够6位");
                }else if (pwdOld.length()>18){
                    ToastUtils.showToast(mContext,"旧密码多于18位");
                }else if(TextUtils.isEmpty(pwd)){
                    ToastUtils.showToast(mContext,"新密码不能为空");
                }else if (pwd.length()<6){
                    ToastUtils.showToast(mContext,"新密码不够6位");
                }else if (pwd.length()>18){
                    ToastUtils.showToast(mContext,"新密码多于18位");
                }else if (!pwd.equals(pwdAgain)){
                    ToastUtils.showToast(mContext,"两次密码不一致");
                }else {
                    submit(pwdOld,pwd);
                }
                break;
        }
    }
    private void submit(String oldPwd,String newPwd){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        String json = new JSONObject(map).toString();
        // The tag "Update_Pwd" must match the case label in flush.
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/changePwd", json, this, "Update_Pwd", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "Update_Pwd" :
                ToastUtils.showToast(mContext,"修改成功");
                finish();
                break;
        }
    }
}
