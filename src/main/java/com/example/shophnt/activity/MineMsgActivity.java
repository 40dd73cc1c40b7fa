/*
 * Lists notices in pages of twenty, and tapping a row opens that notice's detail screen by its id.
 * getData posts only paging values, and flush receives the result under the tag "GetSystemNotice".
 * Refresh and load-more set pageNumber and isClear before each request, so flush knows whether to
 * replace or extend the list shared with the adapter.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyNoticeListAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.HomeSystemNoticeRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineMsgActivity extends BaseActivity {
    /**
     * Page sent with the next request. Refresh resets it to 1 and load-more adds one, so after
     * refresh and one load-more it is 2.
     */
    private int pageNumber=1;
    private TextView tvEmpty;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private ArrayList<HomeSystemNoticeRoot.DataBean.ListBean> data;
    private MyNoticeListAdapter adapter;
    /**
     * Read by flush to decide whether to clear the list first. Only load-more sets it to false.
     */
    private boolean isClear=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);

        // Runs before the adapter is built, because bindToRecyclerView needs rl from init.
        init();

        data=new ArrayList<>();
        adapter=new MyNoticeListAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // data is the list the adapter displays, so the clicked position indexes the same
                // row and yields its id.
                SkipUtils.toNoticeDetailActivity(MineMsgActivity.this,data.get(position).getId());
            }
        });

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
        getData();

    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        // Unlike the other list screens, no user id is sent. The request carries only paging.
        map.put("pageNum",String.valueOf(pageNumber));
        map.put("pageSize","20");
        String json = new JSONObject(map).toString();
        // The tag must equal the case label in flush.
        HttpUtil.loadOk(this,"https://app.mall.example/api/cms/news/list",json,MineMsgActivity.this,"GetSystemNotice",true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("公告");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"GongGao");

        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);

        srl.setEnableOverScrollDrag(true);
        // Load-more is enabled only after a response reports hasNextPage.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String json, String funName) {
        super.flush(json, funName);
        switch (funName){
            case "GetSystemNotice":
                srl.finishRefresh(true);
                // Both finish calls run on every response, since this one case handles refresh and
                // load-more alike.
                srl.finishLoadMore(true);

                HomeSystemNoticeRoot root= JSON.parseObject(json,HomeSystemNoticeRoot.class);
                // With no next page, load-more is turned off and further pull-ups no longer
                // request data.
                srl.setEnableLoadMore(root.getData().isHasNextPage());

                // Refresh and the first load replace the rows, while load-more appends. After
                // pages 1 and 2 the list holds up to 40 notices.
                if (isClear){
                    data.clear();
                }
                data.addAll(root.getData().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();

                // Returns to replace mode, so only a request started by load-more appends.
                isClear=true;

                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

}
