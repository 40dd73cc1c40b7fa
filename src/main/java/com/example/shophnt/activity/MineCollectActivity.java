/*
 * Shows the user's collected goods as a paged list of 20 per request, with pull-to-refresh,
 * load-more and a per-row cancel. getData posts userId, pageNum and pageSize; flush replaces the
 * list when pageNumber is 1, appends otherwise, then sets the empty hint and load-more. Cancel
 * stores the row index in curPos and sends that row's goodsId; the GoodCollect result removes the
 * row at curPos. A collectUpdate string on the default EventBus reloads page 1, hence the register
 * in onCreate and unregister in onDestroy.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyMineCollectAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.MineCollectRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineCollectActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty, tvRightText;
    private Button btnDelete;
    private MyMineCollectAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<MineCollectRoot.DataBean.ListBean> data;
    /**
     * Page sent by the next getData; 1 makes flush replace the list, while any higher page is
     * appended.
     */
    private int pageNumber = 1;
    /**
     * Index of the row whose cancel was tapped, read both when building the request and when
     * removing the row afterwards.
     */
    private int curPos = 0;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        // Registered before any post can arrive, so event receives collectUpdate until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        init();
        // The list must exist before the adapter wraps it and before the first response is added
        // to it.
        data = new ArrayList<>();
        adapter = new MyMineCollectAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens goods detail for the tapped row's goodsId.
                SkipUtils.toGoodDetailActivity(MineCollectActivity.this, data.get(position).getGoodsId());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        // Set before collectCancel, which reads data.get(curPos) for the goodsId.
                        curPos = position;
                        collectCancel();
                    break;
                    default:
                    break;
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Advances the page, for example from 1 to 2, so the new response is appended
                // after the first 20 rows.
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

    private void init() {
        setBtnBackEnable();
        setTitleTxt("收藏");
        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);
        tvRightText = findViewById(R.id.tv_right_text);
        btnDelete = findViewById(R.id.btn_delete);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response reports hasNextPage.
        srl.setEnableLoadMore(false);

        tvRightText.setOnClickListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
            break;
            default:
            break;
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.mall.example/api/member/goods/collectList", json, this, "GetMineCollect", true);
    }

    private void collectCancel() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", data.get(curPos).getGoodsId());
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://app.mall.example/api/member/goods/collectOrCancel", json, this, "GoodCollect", false);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetMineCollect":
                // Both finish calls run because either a refresh or a load-more may have started
                // this request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineCollectRoot mineCollectRoot = JSON.parseObject(result, MineCollectRoot.class);
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(mineCollectRoot.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(mineCollectRoot.getData().getList());
                // The empty hint shows only when the merged list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
            break;
            case "GoodCollect":
                ToastUtils.showToast(mContext, "取消成功");
                // Removes the row locally rather than reloading, using the index saved when cancel
                // was tapped.
                data.remove(curPos);
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
            break;
            default:
            break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String str) {
        switch (str) {
            case "collectUpdate":
                // Same effect as a pull-to-refresh: page 1 is fetched and replaces the whole list.
                pageNumber = 1;
                getData();
            break;
            default:
            break;
        }
    }
}
