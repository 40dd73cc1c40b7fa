/*
 * Shows a two-pane category browser: a vertical list of categories on the left and a three-column
 * grid of the selected category's goods on the right, with pull-to-refresh, paging and a search
 * box. The view is inflated once and kept, but each onCreateView runs initData, which rebuilds
 * both lists and adapters and requests the category list. Both requests go through HttpUtil.loadOk
 * with this fragment as receiver, and each reply returns through flush, which picks its branch by
 * the flag string. The selected index is saved under "position" in sp, so a click's selection is
 * reopened by onHiddenChanged, onResume and the next category reply, while oldPos holds it for
 * paging requests.
 */
package com.example.shophnt.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shophnt.R;
import com.example.shophnt.adapter.MyUI2Rl1Adapter;
import com.example.shophnt.adapter.MyUI2Rl2Adapter;
import com.example.shophnt.base.BaseFragment;
import com.example.shophnt.root.ClassBigListRoot;
import com.example.shophnt.root.ClassListRoot;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class CateFragment extends BaseFragment {

    private RecyclerView rl1;
    private RecyclerView rl2;
    private MyUI2Rl1Adapter rl1Adapter;
    private MyUI2Rl2Adapter rl2Adapter;
    /**
     * Left-pane entries; on each category reply flush adds two local entries with ids "1" and "2"
     * ahead of the server categories.
     */
    private ArrayList<ClassListRoot.DataBean> menu;
    private View v;
    private EditText etSearch;
    private SmartRefreshLayout srl;
    /**
     * 1-based page of the goods grid; load-more increments it, and every category change or
     * refresh resets it to 1.
     */
    private int pageNumber = 1;
    private ArrayList<ClassBigListRoot.DataBean.ListBean> data;
    /**
     * Index in menu of the category whose goods are loaded; getData sends that entry's id as
     * classId.
     */
    private int oldPos;
    private ImageView ivBanner;
    private TextView tv_empty;
    private LinearLayout ll_search;
    private TextView tvSearch;
    private LinearLayout llRootTop;

    public static CateFragment newInstance() {
        return new CateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in v so a new view request reuses it, and init binds views
        // and listeners only on the first inflation.
        if (v == null) {
            v = View
                    .inflate(getActivity(), R.layout.fragment_cate, null);
            init(v);
        }
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // The status bar height as top padding keeps the search bar below the status bar; this
        // padding and initData run on every call, not only the first.
        llRootTop.setPadding(0,getStatusBarHeight(),0,0);
        llRootTop.setLayoutParams(lp);
        initData();
        return v;
    }

    private void init(View view) {
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        ll_search = view.findViewById(R.id.ll_search);
        tv_empty = view.findViewById(R.id.tv_empty);//空白布局
        ivBanner = view.findViewById(R.id.iv_banner);
        rl1 = view.findViewById(R.id.rl_menu);
        rl2 = view.findViewById(R.id.rl_detail);
        etSearch = view.findViewById(R.id.et_search);
        llRootTop = view.findViewById(R.id.ll_root_top);
        tvSearch = view.findViewById(R.id.tv_search);
        ll_search.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearch.setFilters(new InputFilter[]{inputFilter});
        tv_empty.setText("该分类下还没有商品");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: the query goes to the search
                // screen, then the box is cleared. Returning false leaves the action reported as
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast(mContext, "搜索内容不能为空");
                    } else {
                        hideInput();
                        SkipUtils.toGoodSearchActivity(getActivity(), key);
                        etSearch.setText("");
                    }
                }
                return false;
            }
        });


    }

    private void initData() {
        // Load-more asks for the next page and appends it; refresh clears the grid and restarts at
        // page 1 of the same category.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                data.clear();
                pageNumber = 1;
                getData();
            }
        });
        // Fresh lists here drop any entries from an earlier view before getMenu refills menu.
        menu = new ArrayList<>();
        data = new ArrayList<>();
        //左侧menu布局
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(lm);
        //right侧详情布局
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        rl2.setLayoutManager(glm);
        rl1Adapter = new MyUI2Rl1Adapter(mContext, menu);
        rl1Adapter.bindToRecyclerView(rl1);
        rl1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is saved first so onHiddenChanged and onResume reopen this category.
                // The banner is hidden for the two local entries (ids "1" and "2") and shows the
                // category's header image for every other entry.
                sp.edit().putInt("position", position).apply();
                ivBanner.setVisibility(menu.get(position).getId().equals("1")||menu.get(position).getId().equals("2") ? View.GONE : View.VISIBLE);
                ImgUtils.loaderSquare(mContext, menu.get(position).getHeader(), ivBanner);
                upDateData(position);
            }
        });
        rl2Adapter = new MyUI2Rl2Adapter(mContext, data);
        // Until the first page arrives, the grid shows the loading layout as its empty view.
        rl2Adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        rl2Adapter.bindToRecyclerView(rl2);
        rl2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toGoodDetailActivity(getActivity(), data.get(position).getId());
            }
        });
        getMenu();
    }

    /**
     * Selects the category at position: clears every show flag, marks the new entry, records it in
     * oldPos, empties the grid and fetches page 1. Any exception, such as a position outside menu
     * while the category list is still empty, is shown as a toast with its message instead of
     * propagating.
     */
    private void upDateData(int position) {
        try {
            for (int i = 0; i < menu.size(); i++)
                menu.get(i).setShow(false);
            menu.get(oldPos).setShow(false);
            menu.get(position).setShow(true);
            oldPos = position;
            rl1Adapter.notifyDataSetChanged();
            data.clear();
            pageNumber = 1;

            // The grid is redrawn empty before the request, so the previous category's goods don't
            // stay on screen while the new page loads.
            rl2Adapter.notifyDataSetChanged();
            if (menu.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                getData();
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * 首页分类
     */
    private void getMenu() {
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/goods/class/list", "", this, "GetClassList", false);
    }


    /**
     * 分类下商品列表
     */
    private void getData() {
        // Without categories there is no classId to send, so only the empty view is shown.
        if (menu.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", SharedPreferencesUtils.getUserId(mContext));
            map.put("pageNum", pageNumber + "");
            map.put("pageSize", 21 + "");
            // The category comes from oldPos, so upDateData must set it first; load-more keeps
            // using it until the next selection.
            map.put("classId", menu.get(oldPos).getId());
            String json = new JSONObject(map).toString();
            HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/goods/goods/getListByClassId", json, this, "GetClassBigList", false);
        }
    }

    /**
     * 隐藏、显示监听函数，当fragment在加载或者在视图屏幕上显示的时候会调用此方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the stored position is applied again, which also refetches page 1
        // even when the selection is unchanged.
        if(!hidden) {
            upDateData(sp.getInt("position", 0));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same handling as the keyboard search action, except the keyboard isn't hidden here.
            case R.id.tv_search:
                String key = etSearch.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showToast(mContext, "搜索内容不能为空");
                } else {
                    SkipUtils.toGoodSearchActivity(getActivity(), key);
                    etSearch.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetClassList":
                // The saved index decides which category opens once the list arrives.
                int catePos = sp.getInt("position", 0);
                Log.e("cateFragment","position-------"+sp.getInt("position", 0));
                ClassListRoot gRoot = JSON.parseObject(json, ClassListRoot.class);
                // The two local entries come first, so server category k lands at menu index k +
                // 2.
                menu.add(new ClassListRoot.DataBean("1", "精品推荐"));
                menu.add(new ClassListRoot.DataBean("2","特价商品"));
                menu.addAll(gRoot.getData());
                // A saved index from a longer list falls back to 0: e.g. position 5 with two
                // server categories gives 4 entries, and 5 >= 4 resets it to the first entry.
                if(sp.getInt("position", 0)>=menu.size()){
                    sp.edit().putInt("position", 0).apply();
                    catePos = 0;
                }
                if (menu.size() > 0) {
                    menu.get(catePos).setShow(true);
                    upDateData(catePos);
                    ivBanner.setVisibility(menu.get(catePos).getId().equals("1")||menu.get(catePos).getId().equals("2") ? View.GONE : View.VISIBLE);
                    ImgUtils.loaderSquare(mContext, menu.get(catePos).getHeader(), ivBanner);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                rl1Adapter.notifyDataSetChanged();
                // overscroll
                OverScrollDecoratorHelper.setUpOverScroll(rl1, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                break;
            case "GetClassBigList":
                ClassBigListRoot gdRoot = JSON.parseObject(json, ClassBigListRoot.class);
                // Both finish calls run because the same reply can end either a refresh or a
                // load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // Pages are appended; clearing happens earlier, in upDateData or onRefresh.
                data.addAll(gdRoot.getData().getList());
                rl2Adapter.notifyDataSetChanged();
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(gdRoot.getData().isHasNextPage());
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断用户有没有请求到分类
        if (menu.size() != 0) {
            //已成功请求分类
            int catePos = sp.getInt("position", 0);
            // Same clamp as in flush: a saved index at or past the end of menu becomes 0.
            if(catePos>=menu.size()){
                sp.edit().putInt("position", 0).apply();
                catePos = 0;
            }
            // A false flag on the saved entry means the saved position differs from the selection
            // on screen, so that entry is selected and its goods fetched; otherwise nothing
            // reloads.
            if (!menu.get(catePos).isShow()) {
                if (menu.size() > 0) {
                    menu.get(catePos).setShow(true);
                    upDateData(catePos);
                    ivBanner.setVisibility(menu.get(catePos).getId().equals("1") ||menu.get(catePos).getId().equals("2") ? View.GONE : View.VISIBLE);
                    ImgUtils.loaderSquare(mContext, menu.get(catePos).getHeader(), ivBanner);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
                rl1Adapter.notifyDataSetChanged();
            }
        }
    }
}
