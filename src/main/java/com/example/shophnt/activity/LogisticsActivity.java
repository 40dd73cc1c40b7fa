/*
 * Shows shipping details for one order: the receiver address, courier name, tracking number and a
 * list of tracking steps. The order id comes from the launching intent. getData posts it under the
 * "WuLiu" flag, both on create and on each pull-to-refresh. flush fills the header views and swaps
 * the adapter's list in place.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlLogisticsAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.LogisticsRoot;
import com.example.shophnt.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {



    private RecyclerView rl;
    private MyRlLogisticsAdapter adapter;
    private SmartRefreshLayout srl;
    private ArrayList<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data;
    private String orderId;
    private TextView tv_empty,tv_kd,tv_wuliu,tv_title,tv_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        // When the intent has no "orderId", getData sends nothing, and the list keeps showing the
        // loading empty view.
        orderId = getIntent().getStringExtra("orderId");
        data = new ArrayList<>();
        init();
        // The adapter is built over the same data list that flush later clears and refills, so
        // notifyDataSetChanged is enough to update it.
        adapter = new MyRlLogisticsAdapter(mContext, data);
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        if (!TextUtils.isEmpty(orderId)){
            HashMap<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(LogisticsActivity.this, "https://app.shop.example/api/order/express/message", json, this, "WuLiu",false);
        }
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("物流信息");
        tv_kd = findViewById(R.id.tv_kd);
        tv_empty = findViewById(R.id.tv_empty);
        tv_wuliu = findViewById(R.id.tv_wuliu);
        tv_title = findViewById(R.id.tv_title);
        tv_address = findViewById(R.id.tv_address);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // Load-more is off because one response returns the whole tracking list, and
        // pull-to-refresh re-requests it.
        srl.setEnableLoadMore(false);
    }

    @Override
    public void goBack(View view) {

        finish();
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "WuLiu":
                LogisticsRoot lRoot = JSON.parseObject(json, LogisticsRoot.class);
                // The address parts are joined with no separators, in province, city, county,
                // street order.
                tv_address.setText("收货地址："+lRoot.getData().getOrderShippingDO().getReceiverProvince()+lRoot.getData().getOrderShippingDO().getReceiverCity()+lRoot.getData().getOrderShippingDO().getReceiverCounty()+lRoot.getData().getOrderShippingDO().getReceiverAddress());
                // A null MessageDO leaves "物流信息异常" (logistics error). Otherwise the text is
                // replaced below by status: 0 gives "暂无物流信息" (no logistics info yet), and any
                // other value gives the error text.
                tv_empty.setText(lRoot.getData().getMessageDO()==null?"物流信息异常":"暂无物流信息");
                if (lRoot.getData().getMessageDO()!=null){
                    tv_wuliu.setText(lRoot.getData().getMessageDO().getName());
                    tv_kd.setText(lRoot.getData().getMessageDO().getExpressId());
                    int status = lRoot.getData().getMessageDO().getStatus();
                    tv_empty.setText(status==0?"暂无物流信息":"物流信息异常");
                    // Clearing before addAll makes a refresh replace the steps instead of
                    // appending duplicates. When MessageDO is null, data keeps whatever an earlier
                    // reply loaded.
                    data.clear();
                    data.addAll(lRoot.getData().getMessageDO().getExpressDetailsList());
                    adapter.notifyDataSetChanged();
                }
                // The empty text shows only when no tracking steps are held. For example, with
                // status 0 and an empty list, the user sees "暂无物流信息".
                tv_empty.setVisibility(data.size()>0?View.GONE:View.VISIBLE);
                break;
        }
    }
}
