/*
 * Shows the users the current user has recommended, twenty per page, together with the server's
 * total count. getData sends the user id and page, and flush handles the response under the tag
 * "GetMineRecommend". Refresh resets pageNumber to 1 and load-more increments it. Unlike the other
 * list screens, flush decides whether to clear the list from pageNumber alone. The adapter
 * displays the same data list that flush fills.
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
import com.example.shophnt.adapter.MyMineRecommendAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.MineRecommendRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MineRecommendActivity extends BaseActivity {
    private TextView tvNum;
    /**
     * Page sent with the next request. It is 1 after a refresh and grows by one with each
     * load-more, so the third load-more after a refresh asks for page 4.
     */
    private int pageNumber=1;
    private RecyclerView rl;
    private TextView tvEmpty;
    private SmartRefreshLayout srl;
    private List<MineRecommendRoot.DataBean.ListBean> data;
    private MyMineRecommendAdapter adapter;
    private boolean isClear=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_recommend);

        // Must run before the adapter lines, because bindToRecyclerView needs rl from init.
        init();

        data=new ArrayList<>();
        adapter=new MyMineRecommendAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
                // Only the page is reset here, because flush clears the list whenever pageNumber
                // is 1.
                pageNumber=1;
                getData();
            }
        });

        // The first load requests page 1, so flush starts from an empty list.
        getData();

    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum",String.valueOf(pageNumber));
        map.put("pageSize","20");
        String json = new JSONObject(map).toString();
        // The tag must equal the case label in flush.
        HttpUtil.loadOk(this,"https://app.mall.example/api/member/user/myUnder",json,MineRecommendActivity.this,"GetMineRecommend",true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的推荐");

        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl,"GongGao");

        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);
        tvNum = findViewById(R.id.tv_num);

        srl.setEnableOverScrollDrag(true);
        // Load-more stays disabled until a response reports another page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

    }

    @Override
    public void flush(String json, String funName) {
        super.flush(json, funName);
        switch (funName){
            case "GetMineRecommend":
                srl.finishRefresh(true);
                // Both are finished on every response, since the same case serves refresh and
                // load-more.
                srl.finishLoadMore(true);
                MineRecommendRoot root= JSON.parseObject(json,MineRecommendRoot.class);
                // Load-more follows hasNextPage, so it turns off after the last page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // The initial load and any refresh replace the rows, and later pages append. After
                // pages 1 and 2 the list holds up to 40 entries.
                if (pageNumber==1){
                    data.clear();
                }
                data.addAll(root.getData().getList());

                // The total comes from the server, not from data.size(). It can read 45 while only
                // the first 20 rows are loaded.
                tvNum.setText("共推荐"+root.getData().getTotal()+"人");

                // The empty hint uses the merged list, so an empty later page keeps earlier rows
                // visible.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();

                isClear=true;

                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
