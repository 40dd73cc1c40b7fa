/*
 * Shows a single notice whose id arrives in the Intent extra "id". getData posts that id as newsId
 * with the tag "GetSystemDetail". flush then fills the title and time views and renders the
 * notice's HTML content in a WebView. Setting up and filling the views runs inside a try block, so
 * an exception there becomes a toast of its message.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.HomeNoticeDetailRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MineMsgDetailActivity extends BaseActivity {
    private String id;
    private TextView tv_t;
    private TextView tv_time;
    private WebView web;
    private TextView tv_content;
    private TextView tv_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // init must run first, because it reads id, and getData sends it.
        init();

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");

        // Read once here and sent unchanged as newsId.
        id = getIntent().getStringExtra("id");
        tv_time = findViewById(R.id.tv_time);
        tv_t = findViewById(R.id.tv_t);
        web = findViewById(R.id.web);
        tv_content = findViewById(R.id.tv_content);

    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("newsId",id);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this,"https://app.mall.example/api/cms/news/info", json,MineMsgDetailActivity.this,"GetSystemDetail",true);
    }

    @Override
    public void flush(String json, String funName) {
        super.flush(json, funName);
        switch (funName){
            case "GetSystemDetail":
                // The response is parsed before the try block, so only setting up the views is
                // covered by the catch.
                HomeNoticeDetailRoot root=JSON.parseObject(json,HomeNoticeDetailRoot.class);

                try {
                    tv_t.setText(root.getData().getTitle());
                    tv_time.setText(root.getData().getCreateAt());

                    // JavaScript and automatic image loading are enabled so the notice HTML
                    // renders with its scripts and pictures.
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setLoadsImagesAutomatically(true);
                    web.requestFocus();
                    // The client is set before the content is loaded, so every link followed from
                    // the page already stays in this WebView.
                    web.setWebViewClient(new WebViewClient() {

                        /**
                         * 防止加载网页时调起系统浏览器
                         */
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            //在当前WebView中加载
                            view.loadUrl(url);
                            // Returning true tells the WebView the app has handled the URL itself,
                            // by loading it in this same view.
                            return true;
                        }

                    });
                    // The HTML is passed as a string, not fetched, and no base URL is given.
                    web.loadDataWithBaseURL(null, root.getData().getContent(), "text/html", "UTF-8", null);
                } catch (Exception e) {
                    // Any exception while filling the views shows its message instead of ending
                    // the activity.
                    ToastUtils.showToast(mContext,e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }
}
