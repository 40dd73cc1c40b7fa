/*
 * Full-screen image viewer. It reads an "images" string list and a starting "position" from the
 * intent. It pages through the list with a ViewPager fed by MyImageAdapter and keeps a
 * "current/total" counter in step with the selected page. The window fades in and out over 300 ms.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.transition.Fade;
import android.widget.TextView;

import com.example.shophnt.R;
import com.example.shophnt.adapter.MyImageAdapter;
import com.example.shophnt.base.BaseActivity;

import java.util.ArrayList;

public class MyLookImgActivity extends BaseActivity {
    private ViewPager vpImg;

    private TextView tvImgCount;
    private MyImageAdapter imageAdapter;
    private ArrayList<String> images;
    private int currentPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置进场、退场动画
        getWindow().setEnterTransition(new Fade().setDuration(300));
        getWindow().setExitTransition(new Fade().setDuration(300));
        setContentView(R.layout.activity_look_img);
        init();
    }

    private void init() {
        // Swipe-back is off for this screen, where horizontal swipes page between images.
        setSwipeBackEnable(false);
        // If the "images" extra is absent, images is null and the later images.size() call throws;
        // position defaults to 0.
        images = getIntent().getStringArrayListExtra("images");
        currentPosition = getIntent().getIntExtra("position", 0);
        vpImg = findViewById(R.id.vp_look_img);
        tvImgCount = findViewById(R.id.tv_img_count);
        // The counter is one-based: currentPosition + 1 is added as numbers before string
        // concatenation, so position 0 of 5 shows "1/5".
        tvImgCount.setText(currentPosition + 1 + "/" + images.size());
        imageAdapter = new MyImageAdapter(images,mContext,this);
        vpImg.setAdapter(imageAdapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        vpImg.setCurrentItem(currentPosition,false);
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // The field is kept current so the counter always reflects the selected page.
                currentPosition=position;
                tvImgCount.setText(currentPosition + 1 + "/" + images.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit fade is started by finishAfterTransition after super.onBackPressed.
        finishAfterTransition();
    }
}
