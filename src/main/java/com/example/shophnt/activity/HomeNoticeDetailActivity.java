/*
 * Shows one notice. The id from the "id" intent extra is posted as noticeId, and flush fills the
 * title and time views, then renders the returned HTML body in a WebView. The WebView is set up
 * only when the response arrives, just before its content is loaded.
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

public class HomeNoticeDetailActivity extends BaseActivity{
    private WebView web;
    private TextView tv_content;
    private TextView tv_time;
    private TextView tv_t;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        // Must be read before getData runs, since getData sends it in the request.
        id=getIntent().getStringExtra("id");
        tv_time = findViewById(R.id.tv_time);
        tv_t = findViewById(R.id.tv_t);
        web = findViewById(R.id.web);
        tv_content = findViewById(R.id.tv_content);

    }

    /**
     * Called from onCreate right after init; flush matches the reply by the tag passed here.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("noticeId", id);
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.shop.example/api/cms/notice/info", json, this, "GetHomeNoticeDetail", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetHomeNoticeDetail":
                HomeNoticeDetailRoot root = JSON.parseObject(json, HomeNoticeDetailRoot.class);
                // The whole update sits in a try block, so an exception while reading the parsed
                // data shows its message in a toast instead of propagating.
                try {
                    tv_t.setText(root.getData().getTitle());
                    tv_time.setText(root.getData().getCreateAt());

                    // JavaScript and automatic image loading are switched on before the HTML is
                    // loaded, so the content renders with both enabled.
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setLoadsImagesAutomatically(true);// 设置加载图片
                    web.requestFocus();
                    web.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view,
                                                                String url) {
                            view.loadUrl(url);// 让WebView来显示来显示要打开的网页
                            return true;// 返回值设为true,WebView消化掉这个事件，不发生跳转，这样WebView就能显示下一个网页
                        }


                    });

                    // 加载数据
                    web.loadDataWithBaseURL(null, root.getData().getContent(),
                            "text/html", "UTF-8", null);
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }


}
