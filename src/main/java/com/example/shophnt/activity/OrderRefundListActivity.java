/*
 * Shows the user's refund/after-sale orders as one pull-to-refresh list inside a single-page
 * ViewPager. onCreate builds the views in init, then initData wires the adapter and pager and
 * requests page 1. onRefresh asks for page 1 again and onLoadMore asks for the next page, and
 * every request sends type "5". Each response arrives in flush under the flag "OrderRefundList".
 * There isClear1 decides whether data1 is replaced or appended, and hasNextPage decides whether
 * more loading stays allowed.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlOrderRefundAdapter;
import com.example.shophnt.adapter.MyTitleAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.OrderListRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderRefundListActivity extends BaseActivity {

    private ArrayList<String> titles;
    private ArrayList<View> list;
    /**
     * Refresh layouts by pager position. initData hands srls.get(0) to setSmartRefreshLayout, so
     * init must add srl1 before initData runs.
     */
    private ArrayList<SmartRefreshLayout> srls;
    /**
     * When true, the next OrderRefundList response replaces data1; when false, it is appended. It
     * starts false, which does no harm on the first load because data1 is still empty then.
     */
    private boolean isClear1;
    /**
     * Never assigned, so the pager opens at item 0, its only page.
     */
    private int pos;


    private ViewPager vp;

    private MyTitleAdapter adapter;
    private View v1;
    private SmartRefreshLayout srl1;
    private RecyclerView rl1;
    private MyRlOrderRefundAdapter adapter1;
    private ArrayList<OrderListRoot.DataBean.ListBean> data1;
    private TextView tv_empty1;
    /**
     * 1-based page number sent to the server. onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    private int pageNumber1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        srls = new ArrayList<>();
        // init must run before initData, because initData binds the adapter to rl1 and reads
        // srls.get(0), and init sets up both.
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("售后/退货");

        vp = findViewById(R.id.vp);
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);

        srls.add(srl1);

        tv_empty1.setText("您暂无相关类型订单");

        LinearLayoutManager lm1 = new LinearLayoutManager(mContext);
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm1);
    }

    private void initData() {
        data1 = new ArrayList<>();
        adapter1 = new MyRlOrderRefundAdapter(OrderRefundListActivity.this, data1);
        // Shows a loading view while data1 is empty. tv_empty1 separately marks an empty result
        // once a response has arrived.
        adapter1.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);

        list = new ArrayList<>();
        list.add(v1);

        titles = new ArrayList<>();
        titles.add("退货/退款");

        adapter = new MyTitleAdapter(list, titles);
        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);

        setSmartRefreshLayout(srls.get(0), "1");
        srl1.setOnRefreshLoadMoreListener(this);

        // Initial load: page 1 with type "5", the same type every request from this screen sends.
        getData("5", pageNumber1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void getData(String status, int pageNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", status);
        // Pages hold 10 orders, so pageNumber 3 asks for orders 21 to 30.
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNumber));

        String json = new JSONObject(map).toString();
        // The flag routes the reply to the OrderRefundList case in flush.
        HttpUtil.loadOk(this, "https://shop-app.example/api/order/order/getOrderList", json, this, "OrderRefundList", false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isClear1 = true;
        pageNumber1 = 1;
        getData("5", pageNumber1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isClear1 = false;
        // Moves to the next page, e.g. from 2 to 3. With isClear1 false, flush appends page 3
        // below the 20 rows already shown.
        pageNumber1++;
        getData("5", pageNumber1);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        OrderListRoot oRoot = JSON.parseObject(json, OrderListRoot.class);
        switch (flag) {
            case "OrderRefundList":
                // Load-more stays enabled only while the server reports another page, so once the
                // last page arrives, load-more is switched off.
                srl1.setEnableLoadMore(oRoot.getData().isHasNextPage());
                if (isClear1) {
                    data1.clear();
                }
                data1.addAll(oRoot.getData().getList());
                adapter1.notifyDataSetChanged();
                // Goes back to replace mode after every response, so only a request that
                // onLoadMore has flagged is appended.
                isClear1 = true;
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
