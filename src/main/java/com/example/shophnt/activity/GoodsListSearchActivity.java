/*
 * Runs a product search by name and shows the results as a paged, single-column list with sort
 * tabs. The search term arrives as the "key" intent extra and is requested at once from onCreate;
 * later searches come from the keyboard search action or the search button. Every request goes
 * through initData, which sends the page number, a page size of 20, the name, and the sort order
 * unless the combined tab is selected. The reply comes back in flush under the same tag passed to
 * HttpUtil.loadOk. pageNumber ties these together: a reply for page 1 replaces the list, and a
 * reply for any higher page is appended.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyGoodsListSearchAdapter;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.root.GoodsListSearchRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsListSearchActivity extends BaseActivity {


    private TextView tvGoodAll;
    private TextView tvGoodSale;
    private TextView tvGoodNew;
    private TextView tvGoodPrice;
    private TextView tvFilter;

    private LinearLayout llGoodFilter;
    private LinearLayout llGoodPrice;

    private ImageView ivGoodPrice;

    private SmartRefreshLayout srlGoodList;
    private RecyclerView rlGoodList;

    private TextView tvGoodListNull;
    private TextView tvSearch;

    private EditText etGoodSearch;
    private ImageView ivBack;

    private MyGoodsListSearchAdapter adapterList;

    /**
     * Page to request next. A new search, a refresh or any tab change resets it to 1, so flush
     * then replaces the list instead of appending.
     */
    private int pageNumber=1;

    /**
     * Sort direction and column are sent only while isAll is false, and each sort tab overwrites
     * both before its first request.
     */
    private String method="asc";
    private String orderBy="num_sale_week";
    /**
     * Last submitted search term. Sort tabs, refresh and paging reuse it, so text typed but not
     * submitted is not searched until the keyboard action or the search button copies it in.
     */
    private String name;

    private ArrayList<GoodsListSearchRoot.DataBean.ListBean> data;
    private GoodsListSearchRoot goodsListRoot;

    /**
     * Direction of the last price sort; it starts false, so the first price tap sorts ascending.
     */
    private boolean isPriceAsc;
    private boolean isAll=true;//是否选中综合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_search);

        init();

        initData();
    }

    private void init(){
        name =getIntent().getStringExtra("key");

        tvGoodAll=findViewById(R.id.tv_good_all);
        tvGoodSale=findViewById(R.id.tv_good_sale);
        tvGoodNew=findViewById(R.id.tv_good_new);
        tvGoodPrice=findViewById(R.id.tv_filter_price);
        tvFilter=findViewById(R.id.tv_filter);

        llGoodFilter=findViewById(R.id.ll_good_filter);
        llGoodPrice=findViewById(R.id.ll_good_price);

        ivGoodPrice=findViewById(R.id.iv_filter_price);

        srlGoodList=findViewById(R.id.srl_good_list);
        rlGoodList=findViewById(R.id.rl_good_list);

        tvGoodListNull=findViewById(R.id.tv_good_list_null);
        tvSearch=findViewById(R.id.tv_search);

        etGoodSearch=findViewById(R.id.et_goods_search);
        ivBack=findViewById(R.id.iv_back_icon);

        tvGoodAll.setOnClickListener(this);
        tvGoodSale.setOnClickListener(this);
        tvGoodNew.setOnClickListener(this);
        llGoodPrice.setOnClickListener(this);
        llGoodFilter.setOnClickListener(this);

        srlGoodList.setOnRefreshListener(this);
        srlGoodList.setOnLoadMoreListener(this);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        etGoodSearch.setFilters(new InputFilter[]{inputFilter});
        etGoodSearch.setText(name);

        data=new ArrayList<>();
        // With a span count of one, the grid lays items out as a plain vertical list.
        GridLayoutManager gm=new GridLayoutManager(GoodsListSearchActivity.this,1);
        rlGoodList.setLayoutManager(gm);
        // The adapter is given this same list object, so clearing or appending to data followed by
        // notifyDataSetChanged updates the screen, and item positions index straight into data.
        adapterList=new MyGoodsListSearchAdapter(GoodsListSearchActivity.this,data);
        adapterList.bindToRecyclerView(rlGoodList);

        adapterList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toGoodDetailActivity(GoodsListSearchActivity.this, data.get(position).getGoodsId());
            }
        });

        etGoodSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Empty input only shows a toast. Otherwise the list is emptied and the
                        // first page for the new term is requested.
                        if (TextUtils.isEmpty(etGoodSearch.getText().toString())) {
                            ToastUtils.showToast(mContext, "还未输入搜索内容");
                        } else {
                            pageNumber = 1;
                            name = etGoodSearch.getText().toString();
                            data.clear();
                            initData();
                        }
                        break;
                }
                // Returns false, so the action is reported as not handled here.
                return false;
            }
        });
        // Highlights the combined tab to match isAll starting as true; this also resets pageNumber
        // and the price arrow.
        setFilterColor(tvGoodAll);
    }

    private void initData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum",String.valueOf(pageNumber));
        map.put("pageSize","20");
        map.put("name", name);
        // Example: after one price tap the body holds pageNum 1, pageSize 20, the name, orderBy
        // price and method asc. On the combined tab only the first three keys are sent.
        if (!isAll) {
            map.put("orderBy", orderBy);
            map.put("method", method);
        }
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(GoodsListSearchActivity.this, "https://app.shop.example/api/goods/goods/findGoods",json,GoodsListSearchActivity.this,"GetGoodsSearchList",true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetGoodsSearchList":
                // Both animations are ended because either a refresh or a load-more may have
                // started this request.
                srlGoodList.finishRefresh(true);
                srlGoodList.finishLoadMore(true);
                goodsListRoot = JSON.parseObject(json,GoodsListSearchRoot.class);
                // Load-more stays enabled only while the server reports another page.
                srlGoodList.setEnableLoadMore(goodsListRoot.getData().isHasNextPage());
                // A reply for page 1 replaces the list, which also covers sort-tab requests that
                // did not clear data before sending.
                if(pageNumber==1){
                    data.clear();
                }
                data.addAll(goodsListRoot.getData().getList());
                adapterList.notifyDataSetChanged();
                // The empty-result message shows only when the combined list has no items.
                tvGoodListNull.setVisibility(data.isEmpty()?View.VISIBLE:View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_good_new:
                // In each tab case setFilterColor runs first because it resets pageNumber to 1 and
                // greys the arrow; the tab then sets its own order and requests page 1.
                setFilterColor(tvGoodNew);
                isAll=false;
                method="desc";
                orderBy="gg.up_at";
                initData();
                break;
            case R.id.tv_good_sale:
                setFilterColor(tvGoodSale);
                isAll=false;
                method="desc";
                orderBy="num_sale_week";
                initData();
                break;
            case R.id.tv_good_all:
                setFilterColor(tvGoodAll);
                isAll=true;
                initData();
                break;
            case R.id.ll_good_price:
                setFilterColor(tvGoodPrice);
                isAll=false;
                // Each price tap flips the direction: asc, then desc, then asc. The red arrow is
                // set after setFilterColor, which would otherwise leave the grey icon in place.
                if(isPriceAsc){
                    method="desc";
                    isPriceAsc=false;
                    ivGoodPrice.setImageResource(R.mipmap.xiangxia_hong);
                }else{
                    method="asc";
                    isPriceAsc=true;
                    ivGoodPrice.setImageResource(R.mipmap.xiangshang_hong);
                }
                orderBy="price";
                initData();
                break;
            case R.id.ll_good_filter:
                // Only highlights the filter tab. No request is made, and the previous sort order
                // stays in the fields.
                setFilterColor(tvFilter);
                break;
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(etGoodSearch.getText().toString())) {
                    ToastUtils.showToast(mContext, "还未输入搜索内容");
                } else {
                    pageNumber = 1;
                    name = etGoodSearch.getText().toString();
                    data.clear();
                    initData();
                }
                break;
        }
    }

    /**
     * Turns all five tab labels black and the chosen one red, puts the price arrow back to grey
     * and rewinds to page 1. The tab cases rely on that page reset before they request.
     */
    private void setFilterColor(TextView tv){
        tvGoodAll.setTextColor(getResources().getColor(R.color.black));
        tvGoodSale.setTextColor(getResources().getColor(R.color.black));
        tvGoodNew.setTextColor(getResources().getColor(R.color.black));
        tvGoodPrice.setTextColor(getResources().getColor(R.color.black));
        tvFilter.setTextColor(getResources().getColor(R.color.black));

        tv.setTextColor(getResources().getColor(R.color.red));

        ivGoodPrice.setImageResource(R.mipmap.xiangxia_hui);

        pageNumber=1;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // With an empty box no request is sent, so no flush will arrive to end the animations, and
        // they are finished here.
        if (TextUtils.isEmpty(etGoodSearch.getText().toString())) {
            srlGoodList.finishLoadMore(true);
            srlGoodList.finishRefresh(true);
            ToastUtils.showToast(mContext, "还未输入搜索内容");
        } else {
            // Reloads page 1 with the stored name and the current sort.
            pageNumber = 1;
            initData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The reply is appended in flush because pageNumber is now above 1.
        pageNumber++;
        initData();
    }
}
