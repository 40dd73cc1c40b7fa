/*
 * Shows or binds the member's bank card, using the same pattern as the Alipay screen with four
 * fields. A non-empty "bankCard" extra marks the card as bound: the fields are filled from the
 * extras and locked, submit is hidden, and the right title text offers a rebind that unlocks them.
 * Submit checks the fields in order and posts bankName, bankUser, bankCard and bankDesc to the
 * changeCard endpoint. The "UpdateAccountNum" response posts "mineAccountNum" so the settings
 * screen re-fetches the profile, shows a toast and closes.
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

public class MineSettingBankActivity extends BaseActivity {
    private EditText etBankName,etName,etCardNum,etAddress;
    private TextView tvSubmit,tvRightTxt;
    /**
     * True while the card is treated as bound; tapping the rebind text sets it false and
     * changeStatus switches the layout.
     */
    private boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bank);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }


    private void init() {
        // Only the card number decides the bound state; the other extras just fill the fields.
        isBind= !TextUtils.isEmpty(getIntent().getStringExtra("bankCard"));
        setBtnBackEnable();
        setTitleTxt("绑定银行卡");
        etBankName=findViewById(R.id.et_bank_name);
        etName=findViewById(R.id.et_name);
        etCardNum=findViewById(R.id.et_bank_card_num);
        etAddress=findViewById(R.id.et_bank_address);
        tvSubmit=findViewById(R.id.tv_bank_submit);
        tvRightTxt=findViewById(R.id.tv_right_text);
        // Sets enabled states and the title text first; filling the fields afterwards works
        // whether or not they are disabled.
        changeStatus();
        if(isBind){
            etBankName.setText(getIntent().getStringExtra("bankName"));
            etName.setText(getIntent().getStringExtra("name"));
            etCardNum.setText(getIntent().getStringExtra("bankCard"));
            etAddress.setText(getIntent().getStringExtra("bankAddress"));
        }
        tvSubmit.setOnClickListener(this);
        tvRightTxt.setOnClickListener(this);
    }

    /**
     * Toggles all four fields, the submit button and the right title text together, so the two
     * states never mix.
     */
    public void changeStatus(){
        if(isBind){
            tvSubmit.setVisibility(View.GONE);
            etName.setEnabled(false);
            etCardNum.setEnabled(false);
            etAddress.setEnabled(false);
            etBankName.setEnabled(false);
            setTitleRightTxt("换绑");

        }else {
            tvSubmit.setVisibility(View.VISIBLE);
            etName.setEnabled(true);
            etCardNum.setEnabled(true);
            etAddress.setEnabled(true);
            etBankName.setEnabled(true);
            setTitleRightTxt("");
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.tv_bank_submit:
                // Values are used as typed, without trimming, so a field holding only spaces
                // passes the emptiness check.
                String name=etName.getText().toString();
                String address=etAddress.getText().toString();
                String cardNum=etCardNum.getText().toString();
                String bankName=etBankName.getText().toString();
                // Checks run bank name, holder, card number, then branch; only the first empty
                // field gets its toast, and nothing is sent.
                if(TextUtils.isEmpty(bankName)){
                    ToastUtils.showToast(mContext,"请输入银行卡类型");
                }else if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(mContext,"请输入持卡人姓名");
                } else if(TextUtils.isEmpty(cardNum)){
                    ToastUtils.showToast(mContext,"请输入银行卡号");
                } else if(TextUtils.isEmpty(address)){
                    ToastUtils.showToast(mContext,"请输入开户行");
                }else {
                    submitBank(bankName,name,cardNum,address);
                }
                break;
            case R.id.tv_right_text:
                // The comparison matches only the label set in the bound state; after unlocking,
                // the text is empty and the tap is ignored.
                if(tvRightTxt.getText().toString().equals("换绑")){
                    isBind=false;
                    changeStatus();
                }
                break;
        }

    }


    private void submitBank(String bankName,String name,String bankcard,String bankAddress){
        HashMap<String,String> map=new HashMap<>();
        // The keys bankUser, bankCard and bankDesc match the fields MineSettingActivity later
        // reads back from its profile bean.
        map.put("memberUserId",SharedPreferencesUtils.getUserId(mContext));
        map.put("bankName",bankName);
        map.put("bankUser",name);
        map.put("bankCard",bankcard);
        map.put("bankDesc",bankAddress);
        String json=new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/changeCard",json,this,"UpdateAccountNum",true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag){
            case "UpdateAccountNum":
                // Sent before finish so MineSettingActivity's initData runs and shows the new card
                // number when the user returns.
                EventBus.getDefault().post("mineAccountNum");
                ToastUtils.showToast(mContext,"绑定成功");
                finish();
                break;
        }
    }
}
