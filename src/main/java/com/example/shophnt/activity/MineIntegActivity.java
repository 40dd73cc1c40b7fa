/*
 * Shows the signed-in user's points summary above a paged list of point records. The three summary
 * numbers come from a MineRoot.DataBean passed in the launching Intent. The list is fetched twenty
 * records per page through HttpUtil, and the response is handled in flush under the tag
 * "GetMineInteg". Refresh and load-more both go through getData. Each first sets pageNumber and
 * isClear, which tell flush whether to replace or extend the shared data list that the adapter
 * shows.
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
import com.example.shophnt.adapter.MyMineIntegAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.MineIntegRoot;
import com.example.shophnt.root.MineRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineIntegActivity extends BaseActivity {
    /**
     * Next page to request. It starts at 1, refresh resets it to 1 and load-more adds one, so two
     * load-mores after a refresh request page 3.
     */
    private int pageNumber=1;
    private TextView tvEmpty;
    private TextView tvInteg;
    private TextView tvIntegToday;
    private TextView tvIntegTotal;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private ArrayList<MineIntegRoot.DataBean.ListBean> data;
    private MyMineIntegAdapter adapter;
    /**
     * When true, flush empties the list before adding the response. Only load-more sets it to
     * false.
     */
    private boolean isClear=true;

    private MineRoot.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integ);
        StatusBarUtil.StatusBarLightMode(this);
        // init must run before the adapter lines, because it looks up rl, which the adapter is
        // bound to, and sets its layout manager.
        init();
        data=new ArrayList<>();
        // The adapter keeps this same list instance, so flush changes data in place and then
        // notifies the adapter.
        adapter=new MyMineIntegAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear=false;
                pageNumber+=1;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isClear=true;
                pageNumber=1;
                getData();
            }
        });
        // The first load uses the defaults, page 1 with isClear true, so it fills an empty list.
        getData();

    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum",String.valueOf(pageNumber));
        map.put("pageSize","20");
        String json = new JSONObject(map).toString();
        // This tag must match the case label in flush, where the response is handled.
        HttpUtil.loadOk(this,"https://app.mall.example/api/member/score/list",json,MineIntegActivity.this,"GetMineInteg",true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("积分");

        // The extra must be a MineRoot.DataBean and must be present, because the setText calls
        // below use it without a null check.
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");

        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);

        tvInteg = findViewById(R.id.tv_integ);
        tvIntegToday = findViewById(R.id.tv_integ_today);
        tvIntegTotal = findViewById(R.id.tv_integ_total);

        tvInteg.setText(bean.getScore());
        tvIntegToday.setText(bean.getTodayScore());
        tvIntegTotal.setText(bean.getAllConsume());

        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response reports another page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String funName) {
        super.flush(json, funName);
        switch (funName){
            case "GetMineInteg":
                // Both are finished on every response, because one case serves refresh and
                // load-more and flush does not track which one is pending.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);

                com.example.shophnt.root.MineIntegRoot root= JSON.parseObject(json,com.example.shophnt.root.MineIntegRoot.class);
                // Load-more follows the server's hasNextPage, so it is switched off once the last
                // page has arrived.
                srl.setEnableLoadMore(root.getData().isHasNextPage());

                if (isClear){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty hint is judged on the merged list, so an empty later page still leaves
                // the earlier records showing.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();

                // Restores the default, so any later request not started by load-more replaces the
                // list.
                isClear=true;
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

}
