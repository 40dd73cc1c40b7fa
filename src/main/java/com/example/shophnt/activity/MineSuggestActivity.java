/*
 * Feedback form. A submit click hides the keyboard and rejects empty text with a toast. Otherwise
 * it posts the content and the stored user id as JSON under the tag "GetMineSubmit". When flush
 * sees that tag, it shows a success toast and closes the screen.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.ToastUtils;
import com.example.shophnt.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *   意见反馈
 */
public class MineSuggestActivity extends BaseActivity {
    private ImageView ivRight;
    private EditText etContent;
    private Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("意见反馈");
        etContent = findViewById(R.id.et_content);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.btn_submit :
                // Only a zero-length entry is rejected; TextUtils.isEmpty does not trim, so
                // whitespace-only feedback is sent.
                String s = etContent.getText().toString();
                if (TextUtils.isEmpty(s)){
                    ToastUtils.showToast(mContext,"请输入您的意见内容");
                }else {
                    submit(s);
                }
                break;
        }
    }

    private void submit(String content){
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        // The tag "GetMineSubmit" must match the case in flush for the success toast and finish to
        // run.
        HttpUtil.loadOk(this, "https://app.shop.example/api/member/user/suggest", json, this, "GetMineSubmit", true);
    }

    @Override
    public void flush(String json, String flag) {
        // super.flush runs first for every tag. After that, only "GetMineSubmit" is acted on here,
        // and any other tag falls through.
        super.flush(json, flag);
        switch (flag){
            case "GetMineSubmit" :
                ToastUtils.showToast(mContext,"提交成功");
                finish();
                break;
        }
    }
}
