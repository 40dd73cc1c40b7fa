/*
 * Registers a new account with a phone number, an SMS code and a password. All clicks go through
 * onClick. One button checks the phone and requests a code; the other checks every field and the
 * agreement box before sending the registration. Server replies come back to flush by flag:
 * "GetCode" starts the 60-second MyCountDownTimer that locks the code button, and "Register"
 * closes the screen.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {

    private EditText etPhone, etPwd, etCode, etPwdAgain;
    private TextView btnGetCode;
    private ImageView ivRegAgree;
    private Button btnRegister;
    /**
     * Agreement checkbox state, toggled together with its image by ll_agree. Registration is
     * refused while it is false.
     */
    private boolean isAgree = false;
    private LinearLayout llTip;
    private LinearLayout llAgree;

    private MyCountDownTimer myCountDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        etPhone = findViewById(R.id.et_register_phone);
        etPwd = findViewById(R.id.et_register_pwd);
        etCode = findViewById(R.id.et_register_code);
        etPwdAgain = findViewById(R.id.et_register_pwd_again);

        btnRegister = findViewById(R.id.btn_reg);
        btnGetCode = findViewById(R.id.btn_register_code);
        ivRegAgree = findViewById(R.id.iv_register_agree);
        llTip = findViewById(R.id.ll_tip);
        llAgree = findViewById(R.id.ll_agree);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llTip.setOnClickListener(this);
        llAgree.setOnClickListener(this);

        // 60 seconds in total with one tick per second. Created once here and restarted by each
        // GetCode reply in flush.
        myCountDownTimer = new MyCountDownTimer(60000L, 1000L);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is closed on every click, before the click is routed.
        Tools.closeJp(this);
        String phone;
        String pwd;
        String code;
        switch (view.getId()) {
            case R.id.btn_register_code:
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                // Only the length is checked: exactly 11 characters, whether or not they are
                // digits.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                getCode(phone);
                break;
            case R.id.btn_reg:
                phone = etPhone.getText().toString();
                pwd = etPwd.getText().toString();
                code = etCode.getText().toString();
                // The checks run in this order and stop at the first failure, so only one toast
                // appears. For example, a 5-character password with a mismatched repeat reports
                // only the length.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                // Accepted password lengths are 6 to 18 characters inclusive.
                if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "密码不够6位");
                    return;
                }
                if (pwd.length() > 18) {
                    ToastUtils.showToast(mContext, "密码多于18位");
                    return;
                }
                // The repeat field is compared exactly, with no trimming.
                if (!pwd.equals(etPwdAgain.getText().toString())) {
                    ToastUtils.showToast(mContext, "两次密码不一致");
                    return;
                }
                if (!isAgree) {
                    ToastUtils.showToast(mContext, "请阅读并同意用户协议及隐私协议");
                    return;
                }
                register(phone, pwd, code);
                break;
            case R.id.ll_agree:
                if (isAgree) {
                    ivRegAgree.setImageResource(R.mipmap.unchecked_white);
                    isAgree = false;
                } else {
                    ivRegAgree.setImageResource(R.mipmap.checked);
                    isAgree = true;
                }
                break;
            case R.id.ll_tip:
                SkipUtils.toMyWebActivity(this, "https://shop-app.example/privacy.html", "用户协议及隐私协议");
                break;
        }

    }

    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://shop-app.example/api/member/sms/send", json, this, "GetCode", true);
    }

    private void register(String phone, String pwd, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("parentId", "");
        map.put("code", code);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://shop-app.example/api/member/user/register", json, this, "Register", true);

    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetCode":
                // The countdown starts when the reply arrives, not on the tap, so the button stays
                // clickable while the request is pending.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "Register":
                ToastUtils.showToast(mContext, "注册成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer writes to btnGetCode after the screen is
        // gone.
        myCountDownTimer.cancel();
    }

    /**
     * Drives the code button's lockout: each tick shows the seconds left, and finishing restores
     * the button.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, so the button stays locked for the whole countdown.
            btnGetCode.setClickable(false);
            // Integer division truncates, e.g. 45700 ms left shows "(45s)".
            btnGetCode.setText("(" + millisUntilFinished / 1000 + "s)");

        }

        @Override
        public void onFinish() {
            // Once the 60 seconds run out, the button accepts another code request.
            btnGetCode.setText("(重新获取)");
            btnGetCode.setClickable(true);
        }
    }
}
