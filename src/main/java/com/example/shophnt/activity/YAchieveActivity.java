/*
 * Shows today's performance detail for the logged-in user. The header figures come from the bean
 * passed in the launching Intent, and the list comes from a server request keyed by the stored
 * user ID. init wires the views, refresh layout and adapter before getData sends the first
 * request. The reply reaches flush under the flag "YAchieveToday", where it is parsed and merged
 * into the list the adapter displays. Tapping the total area opens the overall performance screen.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyYAchieveAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.YAchieveTodayListRoot;
import com.example.shophnt.root.YHomeDataRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 业绩详细
 */
public class YAchieveActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private TextView tvToday, tvTotal;
    private LinearLayout llToday, llTotal;

    private MyYAchieveAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so flush changes it in place and then
     * notifies the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<YAchieveTodayListRoot.DataBean> data;

    private YHomeDataRoot.DataBean bean;

    /**
     * Page counter: 1 means the next reply replaces the list, and any higher value appends to it.
     * Pull-to-refresh resets it to 1, and load-more increments it.
     */
    private int pageNumber = 1;
    private boolean isClear = true;//是否需要清除adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_achieve);
        // init must run first, because flush relies on srl, data, adapter and tvEmpty being set up
        // there.
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();//返回功能
        setTitleTxt("业绩详细");// 标题
        // The launching Intent must carry this bean under the key "bean", since it is dereferenced
        // right below to fill the header.
        bean = (YHomeDataRoot.DataBean) getIntent().getSerializableExtra("bean");//业绩数据
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");//srl
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvToday = findViewById(R.id.tv_today);// 今日收益
        tvTotal = findViewById(R.id.tv_total);//到账收益
        llToday = findViewById(R.id.ll_today);
        llTotal = findViewById(R.id.ll_total);

        tvToday.setText(bean.getTodayAchieve());
        tvTotal.setText(bean.getAllAchieve());

        srl.setEnableOverScrollDrag(true);
        // Load-more starts disabled, so pull-to-refresh is the gesture that normally reaches the
        // listener set below.
        srl.setEnableLoadMore(false);//加载更多
        llTotal.setOnClickListener(this);
        //rl
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        data = new ArrayList<>();
        adapter = new MyYAchieveAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes flush clear the old rows before adding the new reply.
                pageNumber = 1;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));//用户ID
        String json = new JSONObject(map).toString();
        // The body is a JSON object holding only userId; the reply comes back to flush tagged
        // "YAchieveToday".
        HttpUtil.loadOk(this, "https://shop.example/api/order/user/todayAchieveList", json, this, "YAchieveToday", true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_total:
                //跳转到业绩总览
                SkipUtils.toYAchieveTotalActivity(this);
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "YAchieveToday":
                //页面刷新成功
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                YAchieveTodayListRoot root = JSON.parseObject(json, YAchieveTodayListRoot.class);
                // On page 1 the list is replaced, for example 20 old rows cleared and 15 new ones
                // added gives 15; on page 2 the reply is appended to the existing rows.
                if (pageNumber == 1)
                    data.clear();
                data.addAll(root.getData());

                // The empty hint depends on the merged list, so it shows only when no rows remain
                // after this reply.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }
}
