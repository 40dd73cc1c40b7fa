/*
 * Lists the comments on one goods item as a page inside a CustomViewpager, 20 per request. The
 * view is created once and registered with the pager at index 1, and each onCreateView then calls
 * getData, whose reply returns through flush under the flag "GetGoodComment". flush replaces the
 * list for page 1 and appends later pages, and the reply's hasNextPage switches load-more on or
 * off, which in turn lets the load-more listener advance pageNum.
 */
package com.example.shophnt.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyEvaluateListAdapter;
import com.example.shophnt.base.BaseFragment;
import com.example.shophnt.root.GoodCommentRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodCommentFragment extends BaseFragment {

    private String id;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private View view;
    private TextView tv_empty;
    private MyEvaluateListAdapter adapter;
    private ArrayList<GoodCommentRoot.DataBean.ListBean> data;
    private int curPos = 1;
    /**
     * 1-based comment page; only the load-more listener increments it.
     */
    private int pageNum=1;
    private CustomViewpager vp;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    /**
     * Only id travels in the arguments bundle; vp is a plain field and has to be set before
     * onCreateView, which calls it on first creation. A fragment the system recreates has no vp and
     * takes the pager it is added to.
     */
    public static GoodCommentFragment newInstance(String id, CustomViewpager vp){
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        GoodCommentFragment fragment= new GoodCommentFragment();
        fragment.setArguments(bundle);
        fragment.setVp(vp);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_good_comment, container, false);
            // A recreated fragment gets no vp from newInstance, so the container it is inflated
            // into is cast to CustomViewpager; the cast throws if the container is another type.
            if(vp==null) vp = (CustomViewpager) container;
            // Registers this view with the pager at index 1, the slot this comment page uses.
            vp.setObjectForPosition(view,1);
            StatusBarUtil.StatusBarLightMode(getActivity());
            // id must be read before getData runs, since every request sends it as goodsId.
            id = getArguments().getString("id");
            init(view);
        }
        // Runs on every view creation and asks again for the current pageNum.
        getData();
        return view;
    }

    private void init(View view) {
        tv_empty =  view.findViewById(R.id.tv_null);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        // Refresh stays off, and load-more stays off until a reply reports a next page.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        data = new ArrayList<>();
        LinearLayoutManager lm= new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyEvaluateListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", id);
        map.put("pageNum", pageNum+"");
        map.put("pageSize", 20+"");
        String json=new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(),"https://app.shop.example/api/order/order/commentList",json,this,"GetGoodComment",true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag){
            case "GetGoodComment":
                GoodCommentRoot gRoot=JSON.parseObject(json, GoodCommentRoot.class);
                // Page 1 replaces the list, so asking for the first page again doesn't duplicate
                // comments; later pages append.
                if(pageNum==1){
                    data.clear();
                }
                srl.setEnableLoadMore(gRoot.getData().isHasNextPage());
                data.addAll(gRoot.getData().getList());
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(data.isEmpty()? View.VISIBLE:View.GONE);
                break;

        }
    }
}
