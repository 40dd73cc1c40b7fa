/*
 * Resets a forgotten password by phone: the user first requests an SMS code, then sends the phone,
 * the new password and the code together. Both requests go through HttpUtil with this activity as
 * host, and the replies come back to flush by flag. A "GetCode" reply starts a 60-second countdown
 * that locks the code button. A "ForgetPwd" reply overwrites the stored user id, finishes the
 * collected activities and opens LoginActivity.
 */
package com.example.shophnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.ActivityCollector;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone,etCode,etPwd;
    private Button btnRegister;
    private TextView btnGetCode;
    /**
     * Created once in init and reused for every code request, then cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("忘记密码");
        etPhone = findViewById(R.id.et_register_phone);
        etPwd = findViewById(R.id.et_register_pwd);
        etCode = findViewById(R.id.et_register_code);
        btnRegister = findViewById(R.id.btn_reg);
        btnGetCode = findViewById(R.id.btn_register_code);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnRegister.setBackgroundResource(R.drawable.bg_btn_reg_normal);
        // Runs for 60 seconds in 1-second ticks.
        myCountDownTimer = new MyCountDownTimer(60000,1000);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.btn_register_code:
                String phone = etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(mContext,"请输入手机号");
                }else if(phone.length() != 11){
                    ToastUtils.showToast(mContext,"手机号码格式不正确");
                }else{
                    getCode(phone);
                }
                break;
            case R.id.btn_reg:
                // Checks run in order and stop at the first failure: phone, then password length
                // from 6 to 18, then code. For example, a 5-character password shows "密码不够6位" and
                // nothing is sent.
                String phoneStr = etPhone.getText().toString();
                String pwdStr= etPwd.getText().toString();
                String codeStr= etCode.getText().toString();
                if(TextUtils.isEmpty(phoneStr)){
                    ToastUtils.showToast(mContext,"请输入手机号");
                }else if(phoneStr.length() != 11){
                    ToastUtils.showToast(mContext,"手机号码格式不正确");
                }else if(TextUtils.isEmpty(pwdStr)){
                    ToastUtils.showToast(mContext,"请输入密码");
                } else if(pwdStr.length() < 6){
                    ToastUtils.showToast(mContext,"密码不够6位");
                }else if(pwdStr.length() > 18){
                    ToastUtils.showToast(mContext,"密码多于18位");
                }else if(TextUtils.isEmpty(codeStr)){
                    ToastUtils.showToast(mContext,"请输入验证码");
                }else{
                    resetPwd(phoneStr,pwdStr,codeStr);
                }
                break;
            default:
                break;
        }
    }

    private void getCode(String phone){
        HashMap<String,String> map = new HashMap<>();
        map.put("phone",phone);
        String json = new JSONObject(map).toString();
        // The reply returns to flush as "GetCode".
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/sms/send",json,this, "GetCode",true);
    }

    private void resetPwd(String phone,String pwd,String code){
        HashMap<String,String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("password",pwd);
        map.put("code",code);
        String json = new JSONObject(map).toString();
        // The reply returns to flush as "ForgetPwd".
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/changePd",json,this, "ForgetPwd",true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetCode":
                // The countdown starts only when the code reply arrives, not when the button is
                // tapped.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext,"验证码获取成功");
                break;
            case "ForgetPwd":
                ToastUtils.showToast(mContext,"修改成功");
                // Overwrites the stored user id before returning to login.
                SharedPreferencesUtils.saveUserId(mContext, "");
                // Finishes every activity held by ActivityCollector before the login screen
                // starts.
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                Intent in = new Intent(mContext, LoginActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 注意本行的FLAG设置
                startActivity(in);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that they do not update the button after the screen is gone.
        myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            // Shows whole seconds left by integer division, so 59800 ms displays "(59s)". The
            // button is set unclickable again on every tick.
            btnGetCode.setText("("+ millisUntilFinished/1000 +"s)");
        }

        @Override
        public void onFinish() {
            // Restores the button so that another code can be requested.
            btnGetCode.setText("(重新获取)");
            btnGetCode.setClickable(true);
        }
    }
}
