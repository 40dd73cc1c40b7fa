/*
 * Downloads a PDF from the "url" intent extra and shows it in a PDFView, with the "title" extra in
 * the header. onCreate starts the download only when url is non-empty, starts with "http" and ends
 * with "pdf"; otherwise the view stays empty. HttpUtil hands the raw bytes to the byte[] flush
 * under "DownLoadPdf", which renders them.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.utils.HttpUtil;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity extends BaseActivity {

    private PDFView pdfView;
    private String title;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleTxt(title);
        setBtnBackEnable();
        // init runs before the download is started, so pdfView is already set when flush renders
        // the bytes.
        init();
        // 开启页面绘图缓存
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && url.endsWith("pdf")) {
                HttpUtil.loadOk(this, url, this, "DownLoadPdf", true);
            }
        }

    }

    @Override
    public void goBack(View v) {
        finish();
    }

    private void init() {
        pdfView = findViewById(R.id.pdfview);
    }

    @Override
    public void flush(byte[] data, String flag) {
        super.flush(data, flag);
        switch (flag) {
            case "DownLoadPdf":
                // The whole document is held in memory and loaded straight from the received byte
                // array.
                pdfView.fromBytes(data).load();
                break;
        }
    }
}
