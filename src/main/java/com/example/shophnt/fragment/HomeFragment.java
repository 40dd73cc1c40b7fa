/*
 * Builds the shop home screen and fills it from five server calls: slides, notices, categories,
 * the home data block and a paged points-goods list. onCreateView inflates the layout once, keeps
 * it in v, wires widgets and adapters through init and then initData, and sends the requests. Each
 * reply comes back to flush with the flag string given to HttpUtil.loadOk; flush parses it with
 * fastjson, refills the matching list and notifies that list's adapter. Clicks go through onClick
 * or per-adapter listeners to SkipUtils screens, and clicks that open the category screen first
 * store an index in sp under "position". Pull-to-refresh resets pageNum and repeats every request,
 * while load-more only fetches the next page of points goods.
 */
package com.example.shophnt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.shophnt.activity.LoginActivity;
import com.example.shophnt.adapter.MyHomeArticleAdapter;
import com.example.shophnt.adapter.MyHomeCateAdapter;
import com.example.shophnt.adapter.MyHomeGood2Adapter;
import com.example.shophnt.adapter.MyHomeGood5Adapter;
import com.example.shophnt.adapter.MyHomeIntegAdapter;
import com.example.shophnt.adapter.MyHomeRecommendAdapter;
import com.example.shophnt.base.BaseFragment;
import com.example.shophnt.root.BannerRoot;
import com.example.shophnt.root.ClassListRoot;
import com.example.shophnt.root.HomeDataRoot;
import com.example.shophnt.root.HomeIntegListRoot;
import com.example.shophnt.root.HomeNoticeRoot;
import com.example.shophnt.root.LoopBean;
import com.example.shophnt.utils.ActivityCollector;
import com.example.shophnt.utils.EventMsg;
import com.example.shophnt.utils.HttpUtil;
import com.example.shophnt.utils.ImgUtils;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;
import com.example.shophnt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhengsr.viewpagerlib.anim.MzTransformer;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Inflated root kept across view re-creation, so the layout and its loaded data survive when
     * the fragment's view is rebuilt; only the slides are requested again then.
     */
    private View v;
    private NestedScrollView nestedScrollView;
    private LinearLayout llTop;
    private EditText etSearch;
    private RecyclerView rlCate, rlGoodTwo, rlRecommend, rlArticle, rlGoodFive, rlInteg;
    private SmartRefreshLayout srl;
    private ImageView ivBanner1, ivBanner2, ivBanner5, ivTitle1, ivGoodOne1Img, ivGoodOne2Img, ivGoodOne3Img, ivServer;
    private ClassListRoot cateRoot;
    private HomeDataRoot homeDataRoot;
    private BannerRoot bannerRoot;
    /**
     * Last notice reply; the marquee click reads ids from it by the same index used to build info,
     * so the two stay aligned.
     */
    private HomeNoticeRoot nRoot;
    /**
     * Notice titles shown by the marquee, in the order of nRoot's data.
     */
    private List<String> info;
    private LinearLayout llGoodOne1, llGoodOne2, llGoodOne3, llMoreRecommend, llMoreArticle;
    private MarqueeView marqueeView;
    private BannerViewPager mBannerCountViewPager;
    private TransIndicator zoomIndicator;
    /**
     * Page of the points-goods list to request next; page 1 replaces the list, higher pages
     * append. Pull-to-refresh resets it to 1 and load-more increases it.
     */
    private int pageNum = 1;
    private TextView tvGoodOne1Name, tvGoodOne1Desc, tvGoodOne2Name, tvGoodOne2Desc, tvGoodOne3Name, tvGoodOne3Desc;
    private TextView tvGoodOne1Price, tvGoodOne2Price, tvGoodOne3Price, tvEmptyInteg, tvEmptyArticle, tvEmptyRecommend;
    private MyHomeCateAdapter cateAdapter;
    private MyHomeGood2Adapter good2Adapter;
    private MyHomeGood5Adapter good5Adapter;
    private MyHomeRecommendAdapter recommendAdapter;
    private MyHomeArticleAdapter articleAdapter;
    private MyHomeIntegAdapter integAdapter;
    /**
     * Holds at most the first 8 categories from the server; the banner clicks search only these,
     * and the index found decides the stored position.
     */
    private List<ClassListRoot.DataBean> cateList;
    private List<HomeDataRoot.DataBean.Banner2GoodsBean> goodTwoList;
    private List<HomeDataRoot.DataBean.RareGoodsBean> recommendList;
    private List<HomeDataRoot.DataBean.RareArticleBean> articleList;
    private List<HomeDataRoot.DataBean.Banner3GoodsBean> goodFiveList;
    private List<HomeIntegListRoot.DataBean.ListBean> integList;
    /**
     * Support phone taken from the home data; the service icon does nothing while it is null or
     * empty.
     */
    private String serverPhone;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is built and the requests sent only on the first call; later calls return the
        // cached view and just request the slides again. EventBus registration runs on every call
        // because onDestroyView unregisters each time, which keeps the two paired.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_home, null);
            init(v);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pads the title bar by the status bar height so its content sits below the status
            // bar.
            llTop.setPadding(0, getStatusBarHeight(), 0, 0);
            llTop.setLayoutParams(lp);
            Log.e("getStatusBarHeight", "lp3--------------" + getStatusBarHeight());
            FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The slide pager's pixel height is picked from the status bar height in buckets: up
            // to 54 gives 680, 55 to 64 gives 650, 65 to 84 gives 700, 85 to 110 gives 670 and
            // anything taller 650; a status bar height of 72, for example, gets 700.
            if (getStatusBarHeight() <= 54) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 680);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if (getStatusBarHeight() > 54 && getStatusBarHeight() <= 64) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 650);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if (getStatusBarHeight() > 64 && getStatusBarHeight() <= 84) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else if (getStatusBarHeight() > 84 && getStatusBarHeight() <= 110) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 670);
                mBannerCountViewPager.setLayoutParams(lp2);
            } else {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 650);
                mBannerCountViewPager.setLayoutParams(lp2);
            }
            nestedScrollView.setLayoutParams(lp3);
            // initData has to run after init, since it binds adapters to the RecyclerViews and
            // lists that init creates; the requests come after it so flush finds the adapters
            // ready.
            initData();
            getNotice();
            getHomeCate();
            getHomeData();
            getHomeIntegList();
        }
        getBanner();
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * Finds every view, makes this fragment the click handler for the banners, featured goods
     * slots, service icon and more links, and sets up the refresh, scroll, search and marquee
     * listeners. It also creates the list fields that initData hands to the adapters.
     */
    private void init(View v) {
        nestedScrollView = v.findViewById(R.id.nsv_good_root);
        llTop = v.findViewById(R.id.ll_middle_top);
        srl = v.findViewById(R.id.srl);
        rlCate = v.findViewById(R.id.rl_cate);
        rlGoodTwo = v.findViewById(R.id.rv_good_two);
        rlRecommend = v.findViewById(R.id.rv_recommend);
        rlArticle = v.findViewById(R.id.rv_article);
        rlGoodFive = v.findViewById(R.id.rv_good_five);
        rlInteg = v.findViewById(R.id.rv_integ);
        etSearch = v.findViewById(R.id.et_search);
        marqueeView = v.findViewById(R.id.marqueeView);
        mBannerCountViewPager = v.findViewById(R.id.loop_viewpager);
        zoomIndicator = v.findViewById(R.id.bottom_scale_layout);
        ivBanner1 = v.findViewById(R.id.iv_banner1);
        ivBanner2 = v.findViewById(R.id.iv_banner2);
        ivBanner5 = v.findViewById(R.id.iv_banner5);
        ivTitle1 = v.findViewById(R.id.iv_title1);
        ivGoodOne1Img = v.findViewById(R.id.iv_good_one1_img);
        ivGoodOne2Img = v.findViewById(R.id.iv_good_one2_img);
        ivGoodOne3Img = v.findViewById(R.id.iv_good_one3_img);
        ivTitle1 = v.findViewById(R.id.iv_title1);
        ivTitle1 = v.findViewById(R.id.iv_title1);
        ivServer = v.findViewById(R.id.iv_server);
        llGoodOne1 = v.findViewById(R.id.ll_good_one1);
        llGoodOne2 = v.findViewById(R.id.ll_good_one2);
        llGoodOne3 = v.findViewById(R.id.ll_good_one3);
        llMoreRecommend = v.findViewById(R.id.ll_more_recommend);
        llMoreArticle = v.findViewById(R.id.ll_more_article);
        tvGoodOne1Name = v.findViewById(R.id.tv_good_one1_name);
        tvGoodOne1Desc = v.findViewById(R.id.tv_good_one1_desc);
        tvGoodOne2Name = v.findViewById(R.id.tv_good_one2_name);
        tvGoodOne2Desc = v.findViewById(R.id.tv_good_one2_desc);
        tvGoodOne3Name = v.findViewById(R.id.tv_good_one3_name);
        tvGoodOne3Desc = v.findViewById(R.id.tv_good_one3_desc);
        tvGoodOne1Price = v.findViewById(R.id.tv_good_one1_price);
        tvGoodOne2Price = v.findViewById(R.id.tv_good_one2_price);
        tvGoodOne3Price = v.findViewById(R.id.tv_good_one3_price);
        tvEmptyInteg = v.findViewById(R.id.tv_empty_integ);
        tvEmptyArticle = v.findViewById(R.id.tv_empty_article);
        tvEmptyRecommend = v.findViewById(R.id.tv_empty_recommend);
        ivBanner1.setOnClickListener(this);
        ivBanner2.setOnClickListener(this);
        ivBanner5.setOnClickListener(this);
        ivServer.setOnClickListener(this);
        llGoodOne1.setOnClickListener(this);
        llGoodOne2.setOnClickListener(this);
        llGoodOne3.setOnClickListener(this);
        llMoreRecommend.setOnClickListener(this);
        llMoreArticle.setOnClickListener(this);
        // The title bar starts fully transparent over the top of the page.
        llTop.setBackgroundColor(Color.argb(0, 186, 148, 96)); //调节标题透明度
        // Load-more stays off until a points-goods reply reports another page.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again from page 1 makes the points-goods reply replace the list instead
                // of appending to it.
                pageNum = 1;
                getBanner();
                getNotice();
                getHomeCate();
                getHomeData();
                getHomeIntegList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; flush appends it because pageNum is no longer 1.
                pageNum++;
                getHomeIntegList();
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float alpha;
                // Alpha is 1 from 10 px of scroll onward and equals scrollY below that, so after
                // scaling by 255 and capping only scrollY 0 stays transparent: scrollY 0 gives 0,
                // scrollY 1 gives 255, scrollY 4 gives 1020, capped to 255.
                if (scrollY >= 10) {
                    alpha = 1;
                } else {
                    alpha = scrollY;
                }
                int argb = (int) (alpha * 255);
                if (argb > 255) {
                    argb = 255;
                }
                llTop.setBackgroundColor(Color.argb(argb, 186, 148, 96)); //调节标题透明度
            }
        });
        info = new ArrayList();
        // These lists are created once here and later only cleared and refilled in flush, never
        // reassigned.
        cateList = new ArrayList<>();
        goodTwoList = new ArrayList<>();
        recommendList = new ArrayList<>();
        articleList = new ArrayList<>();
        goodFiveList = new ArrayList<>();
        integList = new ArrayList<>();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key is handled: an empty or blank query shows a prompt
                // toast, otherwise the keyboard is hidden, the search screen opens with the
                // trimmed text and the field is cleared. Returning false leaves the event to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast(mContext, "输入商品名称");
                    } else {
                        hideInput();
                        SkipUtils.toGoodSearchActivity(getActivity(), key);
                        etSearch.setText("");
                    }
                }
                return false;
            }
        });
        // The marquee starts on the still empty info list; flush restarts it once notice titles
        // arrive.
        marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // position indexes nRoot's data, which matches the shown title because info is
                // built from that data in the same order.
                SkipUtils.toHomeNoticeDetaillActivity(getActivity(), nRoot.getData().get(position).getId());
            }
        });

    }

    /**
     * Gives each list section a layout manager and adapter, and opens a detail screen on item
     * click using the id at the clicked index. Nested scrolling is turned off on every list so the
     * outer NestedScrollView does the scrolling. rlGoodTwo and rlGoodFive get their layout
     * managers only in flush, once their item counts are known.
     */
    private void initData() {
        // Four categories per row; with at most 8 kept that is up to two rows.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 4);
        rlCate.setLayoutManager(gm);
        rlCate.setFocusable(false);
        rlCate.setNestedScrollingEnabled(false);
        cateAdapter = new MyHomeCateAdapter(getActivity(), cateList);
        cateAdapter.bindToRecyclerView(rlCate);
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The offset of 2 keeps category positions apart from 0 and 1, which the recommend
                // link and the fifth banner store; the third category (i = 2) stores 4.
                sp.edit().putInt("position", (i + 2)).apply();
                SkipUtils.toCateActivity(getActivity());
            }
        });

        // No layout manager here; flush sets a grid with one column per item.
        rlGoodTwo.setFocusable(false);
        rlGoodTwo.setNestedScrollingEnabled(false);
        good2Adapter = new MyHomeGood2Adapter(mContext, goodTwoList);
        good2Adapter.bindToRecyclerView(rlGoodTwo);
        good2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SkipUtils.toGoodDetailActivity(getActivity(), goodTwoList.get(i).getId());
            }
        });

        GridLayoutManager gm3 = new GridLayoutManager(mContext, 1);
        rlRecommend.setLayoutManager(gm3);
        rlRecommend.setFocusable(false);
        rlRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new MyHomeRecommendAdapter(mContext, recommendList);
        recommendAdapter.bindToRecyclerView(rlRecommend);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SkipUtils.toGoodDetailActivity(getActivity(), recommendList.get(i).getId());
            }
        });

        // Articles show two per row.
        GridLayoutManager gm4 = new GridLayoutManager(mContext, 2);
        rlArticle.setLayoutManager(gm4);
        rlArticle.setFocusable(false);
        rlArticle.setNestedScrollingEnabled(false);
        articleAdapter = new MyHomeArticleAdapter(mContext, articleList);
        articleAdapter.bindToRecyclerView(rlArticle);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SkipUtils.toArticleDetailActivity(getActivity(), articleList.get(i).getId(),true);
            }
        });

        rlGoodFive.setFocusable(false);
        rlGoodFive.setNestedScrollingEnabled(false);
        good5Adapter = new MyHomeGood5Adapter(mContext, goodFiveList);
        good5Adapter.bindToRecyclerView(rlGoodFive);
        good5Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SkipUtils.toGoodDetailActivity(getActivity(), goodFiveList.get(i).getId());
            }
        });

        GridLayoutManager gm6 = new GridLayoutManager(mContext, 1);
        rlInteg.setLayoutManager(gm6);
        rlInteg.setFocusable(false);
        rlInteg.setNestedScrollingEnabled(false);
        integAdapter = new MyHomeIntegAdapter(mContext, integList);
        integAdapter.bindToRecyclerView(rlInteg);
        integAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SkipUtils.toGoodDetailActivity(getActivity(), integList.get(i).getId());
            }
        });
    }

    /**
     * Only the slide request carries the user id and token, and its reply is the one checked for
     * code 666, which sends the user to login.
     */
    private void getBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("token", SharedPreferencesUtils.getUserToken(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/cms/slide/list", json, HomeFragment.this, "GetBanner", false);
    }

    private void getNotice() {
        Map<String, String> map = new HashMap<>();
        // Sends an empty JSON object as the body.
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/cms/notice/list", json, HomeFragment.this, "GetHomeNotice", true);
    }

    private void getHomeCate() {
        // Sends an empty string body rather than an empty JSON object.
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/goods/class/list", "", HomeFragment.this, "GetClassList", true);
    }

    private void getHomeData() {
        Map<String, String> map = new HashMap<>();
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/goods/index/indexList", json, HomeFragment.this, "GetHomeData", true);
    }

    private void getHomeIntegList() {
        Map<String, String> map = new HashMap<>();
        // Page size is fixed at 20; the page number comes from pageNum as set by the refresh and
        // load-more listeners.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.shop.example/api/goods/index/indexScoreList", json, HomeFragment.this, "GetHomeIntegData", true);
    }

    @Override
    public void onClick(View view) {
        // Each id handled here is one whose view init gave this fragment as click listener.
        switch (view.getId()) {
            case R.id.iv_banner1:
                // These banner cases read homeDataRoot, so before GetHomeData has been handled
                // (or after it failed) the click does nothing. If the class id is blank or not
                // among the first 8 categories kept in cateList, the click does nothing either.
                if (homeDataRoot != null && !TextUtils.isEmpty(homeDataRoot.getData().getBanner1ClassId())) {
                    for (int i = 0; i < cateList.size(); i++) {
                        if (homeDataRoot.getData().getBanner1ClassId().equals(cateList.get(i).getId())) {
                            int position = i + 2;
                            sp.edit().putInt("position", position).apply();
                            SkipUtils.toCateActivity(getActivity());
                            break;
                        }
                    }
                }

                break;
            case R.id.iv_banner2:
                if (homeDataRoot != null && !TextUtils.isEmpty(homeDataRoot.getData().getBanner2ClassId())) {
                    for (int i = 0; i < cateList.size(); i++) {
                        if (homeDataRoot.getData().getBanner2ClassId().equals(cateList.get(i).getId())) {
                            int position = i + 2;
                            sp.edit().putInt("position", position).apply();
                            SkipUtils.toCateActivity(getActivity());
                            break;
                        }
                    }
                }

                break;
            // The fifth banner stores position 1 and opens the category screen without needing any
            // loaded data.
            case R.id.iv_banner5:
                sp.edit().putInt("position", 1).apply();
                SkipUtils.toCateActivity(getActivity());
                break;
            case R.id.iv_server:
                if (!TextUtils.isEmpty(serverPhone)) {
                    callPhone(serverPhone);
                }
                break;
            case R.id.ll_good_one1:
                // ll_good_one1, 2 and 3 map to banner1Goods indexes 0, 1 and 2. Each click is
                // ignored when the list has no item at that index, or before the home data came.
                if (homeDataRoot != null && homeDataRoot.getData().getBanner1Goods().size() > 0) {
                    SkipUtils.toGoodDetailActivity(getActivity(), homeDataRoot.getData().getBanner1Goods().get(0).getId());
                }
                break;
            case R.id.ll_good_one2:
                if (homeDataRoot != null && homeDataRoot.getData().getBanner1Goods().size() > 1) {
                    SkipUtils.toGoodDetailActivity(getActivity(), homeDataRoot.getData().getBanner1Goods().get(1).getId());
                }
                break;
            case R.id.ll_good_one3:
                if (homeDataRoot != null && homeDataRoot.getData().getBanner1Goods().size() > 2) {
                    SkipUtils.toGoodDetailActivity(getActivity(), homeDataRoot.getData().getBanner1Goods().get(2).getId());
                }
                break;
            case R.id.ll_more_article:
                SkipUtils.toArticleListActivity(getActivity());
                break;
            case R.id.ll_more_recommend:
                // The recommend "more" link stores position 0.
                sp.edit().putInt("position", 0).apply();
                SkipUtils.toCateActivity(getActivity());
                break;
        }
    }

    /**
     * Receives each HTTP reply; flag is the string the request method passed to HttpUtil.loadOk,
     * and each of the five request methods has its own case. The parent's flush runs first.
     */
    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetHomeNotice":
                nRoot = JSON.parseObject(json, HomeNoticeRoot.class);
                // Cleared first so a second notice reply replaces the titles instead of adding
                // another copy.
                info.clear();
                for (int i = 0; i < nRoot.getData().size(); i++) {
                    info.add(nRoot.getData().get(i).getTitle());
                }
                // Restarting with the refilled list makes the marquee show the new titles.
                marqueeView.startWithList(info);
                break;
            case "GetClassList":
                cateRoot = JSON.parseObject(json, ClassListRoot.class);
                cateList.clear();
                // Only the first 8 categories are kept; with 11 from the server, indexes 0 to 7
                // are shown and 8 to 10 dropped.
                if (cateRoot.getData().size() > 8) {
                    cateList.addAll(cateRoot.getData().subList(0, 8));
                } else {
                    cateList.addAll(cateRoot.getData());
                }
                cateAdapter.notifyDataSetChanged();
                break;
            case "GetHomeData":
                // Kept in a field because onClick later reads the banner class ids and the three
                // featured goods from it.
                homeDataRoot = JSON.parseObject(json, HomeDataRoot.class);
                // The four section lists are cleared before refilling so repeated replies do not
                // stack items.
                goodTwoList.clear();
                recommendList.clear();
                articleList.clear();
                goodFiveList.clear();

                serverPhone = homeDataRoot.getData().getPhone();
                ImgUtils.loaderSquare(mContext, homeDataRoot.getData().getBanner1(), ivBanner1);
                ImgUtils.loaderSquare(mContext, homeDataRoot.getData().getClass2(), ivTitle1);
                // The three featured slots are filled from banner1Goods indexes 0, 1 and 2; a slot
                // with no item gets a placeholder image and fixed placeholder name, description
                // and price. With 2 goods, for example, slot three shows the placeholder.
                if (homeDataRoot.getData().getBanner1Goods().size() > 0) {
                    ImgUtils.loaderSquare(mContext, homeDataRoot.getData().getBanner1Goods().get(0).getImgurl(), ivGoodOne1Img);
                    tvGoodOne1Name.setText(homeDataRoot.getData().getBanner1Goods().get(0).getName());
                    tvGoodOne1Desc.setText(homeDataRoot.getData().getBanner1Goods().get(0).getTitle());
                    tvGoodOne1Price.setText("¥" + homeDataRoot.getData().getBanner1Goods().get(0).getPriceH());
                } else {
                    ivGoodOne1Img.setImageResource(R.drawable.ic_placeholder_square);
                    tvGoodOne1Name.setText("商品名称");
                    tvGoodOne1Desc.setText("商品描述");
                    tvGoodOne1Price.setText("¥0.00");
                }
                if (homeDataRoot.getData().getBanner1Goods().size() > 1) {
                    ImgUtils.loaderSquare(mContext, homeDataRoot.getData().getBanner1Goods().get(1).getImgurl(), ivGoodOne2Img);
                    tvGoodOne2Name.setText(homeDataRoot.getData().getBanner1Goods().get(1).getName());
                    tvGoodOne2Desc.setText(homeDataRoot.getData().getBanner1Goods().get(1).getTitle());
                    tvGoodOne2Price.setText("¥" + homeDataRoot.getData().getBanner1Goods().get(1).getPriceH());
                } else {
                    ivGoodOne2Img.setImageResource(R.drawable.ic_placeholder_square);
                    tvGoodOne2Name.setText("商品名称");
                    tvGoodOne2Desc.setText("商品描述");
                    tvGoodOne2Price.setText("¥0.00");
                }
                if (homeDataRoot.getData().getBanner1Goods().size() > 2) {
                    ImgUtils.loaderSquare(mContext, homeDataRoot.getData().getBanner1Goods().get(2).getImgurl(), ivGoodOne3Img);
                    tvGoodOne3Name.setText(homeDataRoot.getData().getBanner1Goods().get(2).getName());
                    tvGoodOne3Desc.setText(homeDataRoot.getData().getBanner1Goods().get(2).getTitle());
                    tvGoodOne3Price.setText("¥" + homeDataRoot.getData().getBanner1Goods().get(2).getPriceH());
                } else {
                    ivGoodOne3Img.setImageResource(R.drawable.ic_placeholder_square);
                    tvGoodOne3Name.setText("商品名称");
                    tvGoodOne3Desc.setText("商品描述");
                    tvGoodOne3Price.setText("¥0.00");
                }
                ImgUtils.loaderSquare(mContext, homeDataRoot.getData().getBanner2(), ivBanner2);
                goodTwoList.addAll(homeDataRoot.getData().getBanner2Goods());
                // One column per item puts all banner2 goods in a single row; with none it falls
                // back to 2 columns, since GridLayoutManager rejects a span count below 1.
                GridLayoutManager gm2 = new GridLayoutManager(mContext, goodTwoList.size() > 0 ? goodTwoList.size() : 2);
                rlGoodTwo.setLayoutManager(gm2);
                good2Adapter.notifyDataSetChanged();
                recommendList.addAll(homeDataRoot.getData().getRareGoods());
                recommendAdapter.notifyDataSetChanged();
                // The empty-state text shows only when the section has no items; the article
                // section below follows the same rule.
                tvEmptyRecommend.setVisibility(recommendList.size() > 0 ? View.GONE : View.VISIBLE);
                articleList.addAll(homeDataRoot.getData().getRareArticle());
                articleAdapter.notifyDataSetChanged();
                tvEmptyArticle.setVisibility(articleList.size() > 0 ? View.GONE : View.VISIBLE);
                ImgUtils.loaderSquare(mContext, homeDataRoot.getData().getBanner3(), ivBanner5);
                goodFiveList.addAll(homeDataRoot.getData().getBanner3Goods());
                // Same column rule as the banner2 goods: 5 goods give 5 columns, none gives 2.
                GridLayoutManager gm5 = new GridLayoutManager(mContext, goodFiveList.size() > 0 ? goodFiveList.size() : 2);
                rlGoodFive.setLayoutManager(gm5);
                good5Adapter.notifyDataSetChanged();

                break;
            case "GetHomeIntegData":
                // Both refresh and load-more are finished here, so the pull-to-refresh spinner
                // ends when the points-goods reply arrives, whatever other replies are still
                // pending.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeIntegListRoot integListRoot = JSON.parseObject(json, HomeIntegListRoot.class);
                // Load-more is enabled only while the server reports a next page.
                srl.setEnableLoadMore(integListRoot.getData().isHasNextPage());
                // Page 1 replaces the list and later pages append, so page 2 after a full first
                // page leaves 40 items.
                if (pageNum == 1) {
                    integList.clear();
                }
                integList.addAll(integListRoot.getData().getList());
                tvEmptyInteg.setVisibility(integList.size() > 0 ? View.GONE : View.VISIBLE);
                integAdapter.notifyDataSetChanged();
                break;
            case "GetBanner":
                bannerRoot = JSON.parseObject(json, BannerRoot.class);
                // Code 666 ends the session: a warning toast, the stored user id set to empty,
                // every tracked activity finished and the login screen started in a new task. Any
                // other code rebuilds the slide pager.
                if (bannerRoot.getCode() == 666) {
                    ToastUtils.showToast(mContext, "你的账号在另一台设备登录，可能密码已泄露");
                    SharedPreferencesUtils.saveUserId(mContext, "");
                    if (ActivityCollector.activitys.size() > 0) {
                        ActivityCollector.finishAll();
                    }

                    Intent in = new Intent(mContext, LoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } else {
                    // Old indicator views are removed first so rebuilding after a refresh does not
                    // add a second set.
                    zoomIndicator.removeAllViews();
                    List<LoopBean> loopBeans = new ArrayList<>();
                    for (int i = 0; i < bannerRoot.getData().size(); i++) {
                        LoopBean bean = new LoopBean();
                        bean.url = bannerRoot.getData().get(i).getImgHead();
                        bean.linkurl = bannerRoot.getData().get(i).getBackground();
                        bean.text = "";
                        bean.goodId = bannerRoot.getData().get(i).getJumpId();
                        // position records the index into bannerRoot's data; getItemView below
                        // loads both images by it, so bannerRoot must still hold the reply these
                        // beans came from.
                        bean.position = i;
                        bean.type = bannerRoot.getData().get(i).getType();
                        loopBeans.add(bean);
                    }
                    PageBean bean = new PageBean.Builder<LoopBean>()
                            .setDataObjects(loopBeans)
                            .setIndicator(zoomIndicator)
                            .builder();
                    mBannerCountViewPager.setPageTransformer(false, new MzTransformer());

                    mBannerCountViewPager.setPageListener(bean, R.layout.loop_layout, new PageHelperListener<LoopBean>() {
                        @Override
                        public void getItemView(View view, final LoopBean data) {

                            ImageView imageView = view.findViewById(R.id.loop_icon);
                            ImageView ivBg = view.findViewById(R.id.iv_banner_bg);
                            ImgUtils.loaderSquare(mContext, bannerRoot.getData().get(data.position).getImgHead(), imageView);
                            ImgUtils.loaderSquare(mContext, bannerRoot.getData().get(data.position).getBackground(), ivBg);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.type == 1) {

                                    } else if (data.type == 2) {
                                        SkipUtils.toGoodDetailActivity(getActivity(), data.goodId);
                                    }
                                }
                            });
                        }
                    });
                }
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes the registration from onCreateView; since the cached view is reused, the next
     * onCreateView registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg em) {
        switch (em.getFlag()) {

        }
    }

}
