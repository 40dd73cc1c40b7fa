/*
 * Shows the signed-in user's paginated list of recommended members in a pull-to-refresh list.
 * onCreate builds the views, binds the adapter to a shared data list and starts the first request.
 * Refresh and load-more gestures change pageNumber and call getData again. Each reply comes back
 * through flush under the tag YGetMineRecommend, which replaces or extends the shared list
 * depending on pageNumber, updates the total count and the empty view, and turns load-more on or
 * off from the server's hasNextPage.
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
import com.example.shophnt.adapter.MyMineRecommendAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.MineRecommendRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述:我的推荐
 */
public class YRecommendActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty, tvNum;

    /**
     * Page requested next; 1 means the reply replaces the list, any higher value means its rows
     * are appended.
     */
    private int pageNumber = 1;
    private boolean isClear = true;
    private List<MineRecommendRoot.DataBean.ListBean> data;
    private MyMineRecommendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_recommend);
        StatusBarUtil.StatusBarLightMode(this);

        init();
        // flush changes this list in place and then calls notifyDataSetChanged on the adapter
        // built from it, so the field is never reassigned.
        data = new ArrayList<>();
        adapter = new MyMineRecommendAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Example: after page 1 returns 20 rows with hasNextPage true, a pull-up requests
                // pageNumber 2 and flush appends its rows after those 20.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes flush clear the list before adding the fresh first page.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }


    /**
     * 接口--YGetMineRecommend
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        // Fixed page size of 20; the page number goes in as a string because the map becomes a
        // JSON object of string values.
        map.put("pageSize", "20");
        String json = new JSONObject(map).toString();
        //我的团队
        HttpUtil.loadOk(this, "https://api.mall.example/api/member/user/myTeam", json, this, "YGetMineRecommend", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的推荐");

        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);
        tvNum = findViewById(R.id.tv_num);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a reply reports a further page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }


    /**
     * 接口
     * 此处调用，只是告诉你这个接口有返回类型
     * json转实体时注意
     *
     * @param json     参数
     * @param flag     接口
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            //我的推荐
            case "YGetMineRecommend":
                // Both finish calls run because the reply does not tell which gesture, if any,
                // started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineRecommendRoot rec = JSON.parseObject(json, MineRecommendRoot.class);
                // Load-more is on only while the server reports another page, so a pull-up past
                // the last page sends no request.
                srl.setEnableLoadMore(rec.getData().isHasNextPage());

                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(rec.getData().getList());
                tvNum.setText("共推荐" + rec.getData().getTotal() + "人");
                // The empty text shows only when no rows remain after merging, for example a
                // refresh whose first page has zero rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    /**
     * 返回
     */
    @Override
    public void goBack(View view) {
        finish();
    }

}
