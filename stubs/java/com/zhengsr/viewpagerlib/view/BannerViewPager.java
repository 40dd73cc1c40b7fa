// Stand-in for the pager library (com.zhengsr.viewpagerlib), not served here.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndicator;

import java.util.List;

// Pages are inflated from the caller's layout and bound by its listener; the indicator follows the page.
public class BannerViewPager extends ViewPager {
    private TransIndicator indicator;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.select(position);
            }
        });
    }

    public <T> void setPageListener(PageBean bean, final int layoutId, final PageHelperListener<T> listener) {
        @SuppressWarnings("unchecked") final List<T> datas = (List<T>) bean.datas;
        indicator = bean.indicator;
        // Pages here are finite and never turn on their own; the library's pager can loop and turn
        // automatically.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                listener.getItemView(v, datas.get(position));
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        if (indicator != null) indicator.setCount(datas.size());
    }
}
