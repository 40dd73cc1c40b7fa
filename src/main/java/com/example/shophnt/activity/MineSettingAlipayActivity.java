/*
 * Shows or binds the member's Alipay account. A non-empty "num" extra means the account is already
 * bound: both fields are filled and locked, submit is hidden, and the title's right text offers a
 * rebind. Tapping that text unlocks the form. Submit validates the fields and posts them to the
 * changeCard endpoint, and the "UpdateAccountNum" response posts "mineAccountNum" so
 * MineSettingActivity reloads the profile, then closes this screen.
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

public class MineSettingAlipayActivity extends BaseActivity {
    private EditText etNum,etName;
    private TextView tvSubmit,tvRightTxt;
    /**
     * Selects the read-only or editable layout in changeStatus; it starts from the intent and
     * becomes false when the rebind text is tapped.
     */
    private boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alipay);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }


    private void init() {
        isBind= !TextUtils.isEmpty(getIntent().getStringExtra("num"));
        setBtnBackEnable();
        setTitleTxt("绑定支付宝");
        etNum=findViewById(R.id.et_num);
        etName=findViewById(R.id.et_name);
        tvSubmit=findViewById(R.id.tv_bank_submit);
        tvRightTxt=findViewById(R.id.tv_right_text);
        // Runs before the fields are filled; setText still works on disabled EditTexts.
        changeStatus();
        if(isBind){
            etNum.setText(getIntent().getStringExtra("num"));
            etName.setText(getIntent().getStringExtra("name"));
        }
        tvSubmit.setOnClickListener(this);
        tvRightTxt.setOnClickListener(this);
    }

    public void changeStatus(){
        if(isBind){
            tvSubmit.setVisibility(View.GONE);
            etNum.setEnabled(false);
            etName.setEnabled(false);
            setTitleRightTxt("换绑");

        }else {
            tvSubmit.setVisibility(View.VISIBLE);
            etNum.setEnabled(true);
            etName.setEnabled(true);
            setTitleRightTxt("");
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.tv_bank_submit:
                // Both values are trimmed, so input made only of spaces counts as empty.
                String num=etNum.getText().toString().trim();
                String name=etName.getText().toString().trim();
                // The name is checked before the account, so the first empty one decides which
                // toast appears.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(mContext,"请输入支付宝账号名称");
                } else if(TextUtils.isEmpty(num)){
                    ToastUtils.showToast(mContext,"请输入支付宝账号");
                }else{
                    submitAlipay(num,name);
                }
                break;
            case R.id.tv_right_text:
                // The right text reads "换绑" only in the bound state, so once the form is unlocked
                // the cleared text makes this tap do nothing.
                if(tvRightTxt.getText().toString().equals("换绑")){
                    isBind=false;
                    changeStatus();
                }
                break;
        }

    }


    private void submitAlipay(String num,String name){
        HashMap<String,String> map=new HashMap<>();
        // Sends only the Alipay fields, keyed by memberUserId, to the same endpoint the bank
        // screen uses.
        map.put("memberUserId",SharedPreferencesUtils.getUserId(mContext));
        map.put("aliCard",num);
        map.put("aliName",name);
        String json=new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/changeCard",json,this,"UpdateAccountNum",true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag){
            case "UpdateAccountNum":
                // This reaches MineSettingActivity's event subscriber, which calls initData; the
                // toast and finish follow.
                EventBus.getDefault().post("mineAccountNum");
                ToastUtils.showToast(mContext,"绑定成功");
                finish();
                break;
        }
    }
}
