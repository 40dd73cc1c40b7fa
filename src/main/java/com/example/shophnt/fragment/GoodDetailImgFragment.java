/*
 * Shows a goods item's detail images, passed in as a string list, as a vertical list page inside a
 * CustomViewpager registered at index 0. The view is built once in onCreateView, and init fills
 * the list straight from the arguments, so no request is made and flush matches no flag. A WebView
 * in the same layout is set up with JavaScript enabled and keeps link navigation inside itself.
 */
package com.example.shophnt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.adapter.MyRlImgDetailAdapter;
import com.example.shophnt.base.BaseFragment;
import com.example.shophnt.utils.StatusBarUtil;
import com.example.shophnt.widget.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailImgFragment extends BaseFragment {

    private RecyclerView rl;
    private View view;
    private TextView tv_empty;
    private MyRlImgDetailAdapter adapter;
    private WebView web;
    private List<String> data;
    private CustomViewpager vp;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    /**
     * The image list travels in the arguments bundle; vp is a plain field that onCreateView needs
     * on first creation. A fragment the system recreates has no vp and takes the pager it is added
     * to.
     */
    public static GoodDetailImgFragment newInstance(ArrayList<String> imgs, CustomViewpager vp) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imgs", imgs);
        GoodDetailImgFragment fragment = new GoodDetailImgFragment();
        fragment.setArguments(bundle);
        fragment.setVp(vp);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_detail_img, container, false);
            // A recreated fragment has no vp from newInstance and casts its container instead; the
            // cast throws if the container isn't a CustomViewpager.
            if (vp == null) vp = (CustomViewpager) container;
            // Registers this view with the pager at index 0, the slot this image page uses.
            vp.setObjectForPosition(view, 0);
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view);
        }
        return view;
    }

    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        web = view.findViewById(R.id.web);
        rl = view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // JavaScript and automatic image loading are enabled for whatever page this WebView shows.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        web.requestFocus();
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                // Loading the URL here and returning true keeps link clicks inside this WebView
                // instead of handing them to another app.
                return true;
            }
        });
        data = new ArrayList<>();
        // The arguments must hold a non-null "imgs" list, because addAll with a null collection
        // throws NullPointerException.
        data.addAll(getArguments().getStringArrayList("imgs"));
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
        adapter = new MyRlImgDetailAdapter(getActivity(), data);
        adapter.bindToRecyclerView(rl);

        // The empty view is set only once here, because nothing in this fragment changes the list
        // after creation.
        tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {

        }
    }
}
