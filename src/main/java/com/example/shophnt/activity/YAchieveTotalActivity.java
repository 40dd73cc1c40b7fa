/*
 * Lists the user's overall performance records. onCreate runs init to find the views and configure
 * the refresh layout, then creates the list and adapter and calls getData. The reply arrives in
 * flush under the flag "YAchieveTotal", replaces the whole list and toggles the empty hint. init
 * switches off both the refresh and the load-more gestures.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyYAchieveTotalAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.HomeYAchieveTotalRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 *  业绩总览
 */
public class YAchieveTotalActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;

    private MyYAchieveTotalAdapter adapter;
    private List<HomeYAchieveTotalRoot.DataBean> data;
    private int pageNumber = 1;
    private boolean isClear = true;//是否需要清除adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_achieve_total);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Created after init so rl is already found when the adapter binds to it, and before
        // getData so flush never meets a null list or adapter.
        data = new ArrayList<>();
        adapter = new MyYAchieveTotalAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));//用户ID
        String json = new JSONObject(map).toString();
        // The body holds only userId; the reply reaches flush tagged "YAchieveTotal".
        HttpUtil.loadOk(this, "https://shop.example/api/order/user/allAchieveList", json, this, "YAchieveTotal", true);
    }

    private void init() {
        setBtnBackEnable();//返回功能
        setTitleTxt("总业绩明细");// 标题

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");//srl
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_null);

        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);//加载更多
        srl.setEnableRefresh(false);//刷新更多
        // A refresh reloads the full list; no page number is needed because flush always replaces
        // the data.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });


        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "YAchieveTotal":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeYAchieveTotalRoot root = JSON.parseObject(json, HomeYAchieveTotalRoot.class);
                // No paging here: each reply replaces the list, so two replies of 5 rows leave 5
                // rows, not 10.
                data.clear();
                data.addAll(root.getData());
                // This screen's empty hint is the view with id tv_null, shown only when the reply
                // has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void goBack(View view) {
        // Leaving through the back control just finishes this screen.
        finish();
    }
}
