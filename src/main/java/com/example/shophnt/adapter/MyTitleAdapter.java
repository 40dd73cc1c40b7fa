/*
 * Pager adapter over views that already exist, with a tab title for each page. The same View
 * object is added when its page is needed and removed when it leaves. titles must have at least as
 * many entries as list.
 */
package com.example.shophnt.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 带标题的 View 分页 adapter（TabLayout + ViewPager）
 */
public class MyTitleAdapter extends PagerAdapter {
    private List<View> list;
    private List<String> titles;

    public MyTitleAdapter(List<View> list, List<String> titles) {
        this.list = list;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(list.get(position));
        // The same View is returned as the key, which isViewFromObject checks by identity.
        return list.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
