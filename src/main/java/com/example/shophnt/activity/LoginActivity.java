/*
 * Signs a user in with phone and password, or skips straight to a home screen when a user id is
 * already stored, then routes by the stored or returned identity level. Button clicks go through
 * onClick, which checks both fields and calls login; the HTTP reply comes back through flush under
 * the "Login" flag. flush saves id, phone, password, level and token to shared preferences, so the
 * next launch of this screen leaves at once. A WeChat login result can also arrive as an EventBus
 * message, handled by event, which only needs the activity to be registered between onCreate and
 * onDestroy.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.LoginRoot;
import com.example.shophnt.root.LoginWxRoot2;
import com.example.shophnt.utils.EventMsg;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * phone and pwd hold the values typed at the last login press, because flush needs them after
     * the network reply to save them.
     */
    private EditText etPhone, etPwd;
    private Button btnLogin;
    private TextView tvRegister, tvToRegister, tvToForgetPwd, tvTip;
    private UMShareAPI mShareAPI;
    private LoginRoot loginRoot;
    private String pwd;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //状态栏文字以及图标颜色设置
        StatusBarUtil.StatusBarLightMode(this);
        // Registered before init, so even when init finishes the activity at once, the matching
        // unregister in onDestroy still pairs with it.
        EventBus.getDefault().register(this);
        init();
    }

    public static LoginActivity newInstance() {
        return new LoginActivity();
    }


    private void init() {
        etPhone = findViewById(R.id.et_login_phone);
        etPwd = findViewById(R.id.et_login_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvRegister = findViewById(R.id.tv_register);
        tvToRegister = findViewById(R.id.tv_login_to_reg);
        tvToForgetPwd = findViewById(R.id.tv_login_to_forget_pwd);
        tvTip = findViewById(R.id.tv_tip);

        // Prefills the fields from earlier successful logins, which flush saved.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext))) {
            etPhone.setText(SharedPreferencesUtils.getUserPhone(mContext));

        }
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserPwd(mContext))) {
            etPwd.setText(SharedPreferencesUtils.getUserPwd(mContext));
        }

        // getUserLevel is only read when a user id is stored, thanks to the short-circuit &&.
        // Level "0" goes to the UI activity and "1" to the YHome activity. Any other level keeps
        // the login screen open.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext)) && SharedPreferencesUtils.getUserLevel(mContext).equals("0")) {
            SkipUtils.toUIActivity(this);
            finish();
        } else if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext)) && SharedPreferencesUtils.getUserLevel(mContext).equals("1")) {
            SkipUtils.toYHomeActivity(this);
            finish();
        }

        tvToRegister.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        tvToForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);

        // Makes fetching user info through the share SDK go through authorization first, and keeps
        // the API handle for third-party login.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        mShareAPI = UMShareAPI.get(this);//第三方登录
    }


    /**
     * 友盟第三方登录
     */
    private UMAuthListener authListener = new UMAuthListener() {//第三方登录
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (platform == SHARE_MEDIA.WEIXIN) {
                Log.e("onComplete", "uid---------" + data.get("uid"));
                Log.e("onComplete", "name---------" + data.get("name"));
                Log.e("onComplete", "iconurl---------" + data.get("iconurl"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast(mContext, "失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast(mContext, "你已取消登录");
        }
    };


    @Override
    public void onClick(View view) {
        // Runs Tools.closeJp before any click is dispatched, including clicks that leave the
        // screen.
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.tv_tip:
                SkipUtils.toMyWebActivity(this, "https://app.shop.example/privacy.html", "用户协议及隐私协议");
                break;
            case R.id.tv_login_to_reg:
            case R.id.tv_register:
                SkipUtils.toRegisterActivity(this);
                break;
            case R.id.tv_login_to_forget_pwd:
                SkipUtils.toForgetPwdActivity(this);
                break;
            case R.id.btn_login:
                phone = etPhone.getText().toString();
                pwd = etPwd.getText().toString();
                // The checks stop at the first empty field, so an empty phone shows only the phone
                // prompt even when the password is empty too.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }
                login(phone, pwd);
                break;
        }
    }

    private void login(String phone, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        // The two fields go out as a JSON object body. The "Login" flag passed next is the key
        // flush switches on to handle the reply.
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(LoginActivity.this, "https://app.shop.example/api/member/user/login", json, this, "Login", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "Login":
                ToastUtils.showToast(mContext, "登录成功");
                // Parses the reply as LoginRoot. The identity field is stored as the user level,
                // so it decides where init sends the user next time.
                loginRoot = JSON.parseObject(json, LoginRoot.class);
                SharedPreferencesUtils.saveUserId(mContext, loginRoot.getData().getId());
                SharedPreferencesUtils.saveUserPhone(mContext, phone);
                SharedPreferencesUtils.saveUserPwd(mContext, pwd);
                SharedPreferencesUtils.saveUserLevel(mContext, loginRoot.getData().getIdentity());
                SharedPreferencesUtils.saveUserToken(mContext, loginRoot.getData().getToken());
                // Identity "0" opens the UI activity and any other value opens YHome. init, by
                // contrast, only skips ahead for "1" exactly.
                if (loginRoot.getData().getIdentity().equals("0")) {
                    SkipUtils.toUIActivity(this);
                } else {
                    SkipUtils.toYHomeActivity(this);
                }
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {
            case "wxLogin":
                // Casts the message payload to LoginWxRoot2.DataBean. Only the user id is saved
                // here, with no level or token, and the UI activity always opens.
                LoginWxRoot2.DataBean root = (LoginWxRoot2.DataBean) em.getO();
                SharedPreferencesUtils.saveUserId(mContext, root.getId());
                ToastUtils.showToast(mContext, "登录成功");
                SkipUtils.toUIActivity(this);
                finish();
                break;
        }
    }
}
