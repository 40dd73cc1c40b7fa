/*
 * Home screen after login: shows the user's profile, today's and this month's performance, and a
 * paged article list. Three requests share flush and are told apart by flag. "GetMineMsg" fills
 * the profile, or logs the user out on code 666. "YGetHomeArticle" merges a page of articles.
 * "YGetHomeData" stores the performance data that the header and the achieve shortcut use. Profile
 * and articles load on create and on pull-to-refresh, performance loads on each onResume, and an
 * EventBus "userMsg" string re-fetches the profile.
 */
package com.example.shophnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyYArticleListAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.MineRoot;
import com.example.shophnt.root.YHomeArticleList;
import com.example.shophnt.root.YHomeDataRoot;
import com.example.shophnt.utils.ActivityCollector;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class YHomeActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private TextView tvNick, tvPhone, tvToday, tvMonth; //昵称 手机号 今日收益 本月收益
    private ImageView ivUser, ivCode;
    private FrameLayout flCode;
    private LinearLayout llToday, llMonth, llCustom, llAchieve, llShare, llSet, llUserMsg;

    private MyYArticleListAdapter adapter;
    private ArrayList<YHomeArticleList.DataBean.ListBean> data;
    /**
     * Sent to the server as pageNum; 1 makes flush replace the article list, and higher values
     * append to it.
     */
    private int pageNumber = 1;
    private boolean isClear = true;//是否需要清除adapter

    /**
     * Stays null until the first "YGetHomeData" reply, which is why the achieve shortcut checks it
     * before navigating.
     */
    private YHomeDataRoot homeDataRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_home);
        StatusBarUtil.StatusBarLightMode(this);
        // Paired with the unregister in onDestroy, so the event handler below only runs while this
        // screen exists.
        EventBus.getDefault().register(this);
        init();
        getData(true);//获取用户信息
        getArticle(true);//获取文章
    }

    private void init() {
        // With swipe-back off, this screen is left through the double back press handled below.
        setSwipeBackEnable(false);//设置禁止滑动返回

        //srl
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");//srl
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvNick = findViewById(R.id.tv_nick);
        tvPhone = findViewById(R.id.tv_phone);
        tvToday = findViewById(R.id.tv_today);
        tvMonth = findViewById(R.id.tv_month);
        ivUser = findViewById(R.id.iv_user);
        ivCode = findViewById(R.id.iv_code);
        flCode = findViewById(R.id.fl_code);
        llToday = findViewById(R.id.ll_today);
        llMonth = findViewById(R.id.ll_month);
        llCustom = findViewById(R.id.ll_custom);
        llAchieve = findViewById(R.id.ll_achieve);
        llShare = findViewById(R.id.ll_share);
        llSet = findViewById(R.id.ll_set);
        llUserMsg = findViewById(R.id.ll_user_msg);


        //srl refresh 开关
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off and is switched on in flush only when the article reply reports a
        // next page.
        srl.setEnableLoadMore(false);//加载更多

        //setOnClickListener
        flCode.setOnClickListener(this);
        llToday.setOnClickListener(this);
        llMonth.setOnClickListener(this);
        llCustom.setOnClickListener(this);
        llAchieve.setOnClickListener(this);
        llSet.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llUserMsg.setOnClickListener(this);

        //rl
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        data = new ArrayList<>();
        adapter = new MyYArticleListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击事件
                SkipUtils.toArticleDetailActivity(YHomeActivity.this,data.get(position).getId(),false);//跳转到详情
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;//上拉加载不清理数据
                // Moving from page 1 to 2 makes flush append the reply instead of replacing the
                // list.
                pageNumber++;
                getArticle(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                // A refresh also reloads the profile, while performance figures are reloaded from
                // onResume instead.
                getData(true);// 刷新的时候要把 用户数据也刷新一下
                getArticle(true);
            }
        });
    }

    private void getData(boolean isShow) {
        /**
         * 获取我的个人信息
         */
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The token goes with the user ID; a reply carrying code 666 makes flush log the user out.
        map.put("token", SharedPreferencesUtils.getUserToken(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://shop.example/api/member/user/info", json, this, "GetMineMsg", isShow);
    }

    private void getArticle(boolean isShow) {
        //获取文章
        /**
         * channelId 文章种类
         * pageNum  页数
         * pageSize   每页多少文章
         */
        HashMap<String, String> map = new HashMap<>();
        map.put("channelId", "");//文章分类ID
        map.put("pageNum", String.valueOf(pageNumber));//页号
        // Pages are a fixed 20 articles, so page 3 asks for articles 41 to 60.
        map.put("pageSize", "20");//每页多少文章
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this,  "https://shop.example/api/cms/article/list", json, this, "YGetHomeArticle", isShow);
    }

    private void getHomeData(boolean isShow) {
        /**
         * userId  用户ID
         */
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));//用户ID
        String json = new JSONObject(map).toString();
        // Only called from onResume, and it passes false for isShow.
        HttpUtil.loadOk(this, "https://shop.example/api/order/user/myAchieve", json, this, "YGetHomeData", isShow);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_code:
            // The QR code area and the share entry lead to the same screen.
            case R.id.ll_share:
                SkipUtils.toMineCodeActivity(this);
                break;
            // The today and month areas are registered for clicks but do nothing.
            case R.id.ll_today:
                break;
            case R.id.ll_month:
                break;
            case R.id.ll_custom:
                SkipUtils.toYRecommendActivity(this);
                break;
            case R.id.ll_achieve:
                if (homeDataRoot != null) {//收益未返回时不跳转
                    SkipUtils.toYAchieveActivity(this, homeDataRoot.getData());
                }
                break;
            case R.id.ll_set:
            case R.id.ll_user_msg:
                SkipUtils.toYSetActivity(this);
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetMineMsg":
                //我的个人信息获取到了
                MineRoot mineRoot = JSON.parseObject(json, MineRoot.class);
                // Code 666 means the account was logged in on another device. The steps run in
                // order: clear the stored user ID, finish every collected activity, then open
                // login in a new task.
                if (mineRoot.getCode() == 666) {
                    ToastUtils.showToast(mContext, "你的账号在另一台设备登录，可能密码已泄露");
                    //1 退出当前账户
                    SharedPreferencesUtils.saveUserId(mContext, "");
                    if (ActivityCollector.activitys.size() > 0) {
                        ActivityCollector.finishAll();
                    }
                    /**
                     * 2 返回登录界面
                     */
                    Intent in = new Intent(mContext, LoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } else {
                    tvPhone.setText(mineRoot.getData().getPhone());
                    ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivUser);
                    // An empty or null name is shown as "未设置".
                    tvNick.setText(TextUtils.isEmpty(mineRoot.getData().getName()) ? "未设置" : mineRoot.getData().getName());
                }
                break;
            case "YGetHomeArticle":
                //页面刷新成功
                srl.finishLoadMore(true);
                srl.finishRefresh(true);
                YHomeArticleList articleList = JSON.parseObject(json, YHomeArticleList.class);
                // The reply's hasNextPage decides whether another page can be requested; on the
                // last page load-more is switched off, so onLoadMore stops firing.
                srl.setEnableLoadMore(articleList.getData().isHasNextPage());
                // After loading pages 1 and 2 (40 articles), a refresh sets page 1, so this clears
                // all 40 before adding the fresh 20.
                if (pageNumber == 1)
                    data.clear();
                data.addAll(articleList.getData().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case "YGetHomeData":
                // Kept in a field so the achieve shortcut can pass its data to the detail screen.
                homeDataRoot = JSON.parseObject(json, YHomeDataRoot.class);
                tvToday.setText(homeDataRoot.getData().getTodayAchieve());
                tvMonth.setText(homeDataRoot.getData().getMonthAchieve());
                break;

        }
    }

    //onKeyDown
    //退出功能
    //判断是否要退出
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }
        // Returns false for every key and does not call super.
        return false;
    }

    private void exitBy2Click() {
        // The timer runs on its own thread and resets the flag after 2000 ms. For example, a press
        // at 0 s shows the toast, a press at 1.5 s finishes, and a press at 2.5 s would show the
        // toast again.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次，退出App", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态

        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the performance figures
        // are fresh whenever the screen returns to the front.
        getHomeData(false);//收益
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag) {
        // Only the "userMsg" string triggers work, a quiet profile reload; any other posted string
        // is ignored.
        switch (flag) {
            case "userMsg":
                getData(false);
                break;
        }
    }
}
