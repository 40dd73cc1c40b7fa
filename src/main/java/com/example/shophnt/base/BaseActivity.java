/*
 * Base for the app's screens. It sets up the shared context, preferences and activity
 * registration, and gives empty handlers for clicks, refresh, load-more and list-item events so
 * subclasses override only what they use. It also holds helpers for the common title bar. Network
 * answers come through flush, whose default ends refresh and load-more on the layout set by
 * setSmartRefreshLayout; subclasses call super.flush and then handle their flag.
 */
package com.example.shophnt.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.utils.ActivityCollector;
import com.example.shophnt.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class BaseActivity extends AppCompatActivity implements HttpUtil.Host, View.OnClickListener,
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    protected Context mContext;
    private SmartRefreshLayout srl;
    protected SharedPreferences sp;
    protected PopupWindow w;
    // keeps emoji and other symbols out of search boxes
    protected InputFilter inputFilter = NO_EMOJI;

    /**
     * Drops the whole typed or pasted chunk if any char in it is a surrogate half (characters
     * outside the Basic Multilingual Plane, most emoji) or an OTHER_SYMBOL. Returning null keeps
     * the input as typed. For example, pasting "hi" followed by an emoji drops the "hi" too.
     * Subclasses must attach inputFilter to their own fields.
     */
    static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Same file name as BaseFragment, so screens and fragments share one preferences file.
        sp = getSharedPreferences(BaseFragment.SP_NAME, Context.MODE_PRIVATE);
        // Registered here and removed in onDestroy, so ActivityCollector only holds screens that
        // have not been destroyed.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    // every answer ends the refresh or load-more of the list that setSmartRefreshLayout named
    public void flush(String json, String flag) {
        if (srl != null) {
            srl.finishRefresh(true);
            srl.finishLoadMore(true);
        }
    }

    /**
     * Byte answers are ignored unless a subclass overrides this.
     */
    public void flush(byte[] data, String flag) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * setBtnBackEnable sends the title-bar arrow here, so overriding goBack changes what the arrow
     * does.
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * Must run after setContentView with a layout that contains title_txt.
     */
    public void setTitleTxt(String text) {
        ((TextView) findViewById(R.id.title_txt)).setText(text);
    }

    // pages with their own toolbar (tv_title) instead of layout_title
    public void setTitle(Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.tv_title)).setText(text);
    }

    /**
     * Needs title_back in the current layout; it makes the arrow visible and sends taps to goBack.
     */
    public void setBtnBackEnable() {
        View back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(v);
            }
        });
    }

    /**
     * Taps on the right text go to this activity's onClick, where a subclass tells them apart by
     * the tv_right_text id.
     */
    public void setTitleRightTxt(String text) {
        TextView tv = findViewById(R.id.tv_right_text);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        tv.setOnClickListener(this);
    }

    public void setRightImgVisible() {
        findViewById(R.id.iv_right_icon).setVisibility(View.VISIBLE);
    }

    // the list whose refresh and load-more each answer ends; screens set their own listeners
    public void setSmartRefreshLayout(SmartRefreshLayout srl, String flag) {
        this.srl = srl;
    }

    // no swipe-back library here
    public void setSwipeBackEnable(boolean enable) {
    }

    public int getStatusBarHeight() {
        return statusBarHeight(this);
    }

    /**
     * Finds the system status_bar_height dimension by name; id 0 means it was not found, and the
     * result is then 0 px. BaseFragment uses this too.
     */
    static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Returns "" when the package lookup throws NameNotFoundException.
     */
    public String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
