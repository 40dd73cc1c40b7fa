package com.example.shophnt.activity;

/**
 * 网页文件浏览：与 MyWebView2 相同，打开 "url" 处的文件
 */
public class Web2Activity extends MyWebView2 {
}
