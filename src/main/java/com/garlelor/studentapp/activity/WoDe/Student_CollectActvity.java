/*
 * Shows two collection pages in a ViewPager with a tab row above it, keeping the highlighted tab
 * in step with the visible page. tv_Ids and tvbg_Ids are parallel arrays: index i names the label
 * and underline of page i. Tapping a label moves the pager and recolors the tabs, and a swipe
 * reaches onPageSelected, which recolors them the same way. MyAdapter sizes the pager from tv_Ids,
 * so the arrays and getItem need to grow together.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.fragment.MatchFragment;
import com.garlelor.studentapp.fragment.WorksCollectFragment;

import java.util.Arrays;

/**
 * 我的收藏的activity
 */
public class Student_CollectActvity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager mPage;

    /**
     * Label ids in page order; the array's length is also the page count that MyAdapter.getCount
     * returns.
     */
    private int[] tv_Ids = new int[]{R.id.tv_collect, R.id.tv_works};
    /**
     * Underline views, matched by index to tv_Ids.
     */
    private int[] tvbg_Ids = new int[]{R.id.tv_collectbg, R.id.tv_worksbg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.actvity_collect);
        initUI();
        initViewPage();
    }

    private void initViewPage() {
        mPage = (ViewPager) findViewById(R.id.vp_wodeguanzhu);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mPage.setAdapter(new MyAdapter(supportFragmentManager));
        mPage.setOnPageChangeListener(this);
    }

    /**
     * 初始化UI部分
     */
    private void initUI() {
        ((TextView) findViewById(R.id.tv_titleitem)).setText("我的收藏");
        findViewById(R.id.ima_title_back).setOnClickListener(this);

        // The initial styling marks index 0 as active, matching the pager's starting page: blue
        // text and the nav_xian underline, while the others get grey text and a plain background
        // color.
        for (int i = 0; i < tv_Ids.length; i++) {
            final TextView mTv = (TextView) findViewById(tv_Ids[i]);
            final TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
            mTv.setOnClickListener(this);
            if (i == 0) {//一开始是第一个 变成蓝色
                mTv.setTextColor(Color.parseColor("#22bdf5"));
                mTv_bg.setBackgroundResource(R.drawable.nav_xian);
            } else {
                mTv.setTextColor(Color.parseColor("#999999"));
                mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            default:
                //滑动到当前点击的位置
                int item = Arrays.binarySearch(tv_Ids, v.getId());
                mPage.setCurrentItem(item);
                //改变color
                for (int i = 0; i < tv_Ids.length; i++) {
                    TextView mTv = (TextView) findViewById(tv_Ids[i]);
                    TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
                    if (i == item) {
                        mTv.setTextColor(Color.parseColor("#22bdf5"));
                        mTv_bg.setBackgroundResource(R.drawable.nav_xian);
                    } else {
                        mTv.setTextColor(Color.parseColor("#999999"));
                        mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));

                    }
                }
                break;
        }
    }

    /**
     * 当状态改变时
     *
     * @param arg0 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 3.当页面在滑动的时候会调用此方法
     *
     * @param arg0 当前页面,及你点击滑动的页面
     * @param arg1 当前页面偏移的百分比
     * @param arg2 当前页面偏移的像素位置
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Runs when a swipe or setCurrentItem settles on a new page; position is used directly as the
     * index into both id arrays.
     */
    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < tv_Ids.length; i++) {
            TextView mTv = (TextView) findViewById(tv_Ids[i]);
            TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);

            if (i == position) {
                mTv.setTextColor(Color.parseColor("#22bdf5"));
                mTv_bg.setBackgroundResource(R.drawable.nav_xian);
            } else {
                mTv.setTextColor(Color.parseColor("#999999"));
                mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
            }
        }
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Position 0 gives a MatchFragment and every other position a WorksCollectFragment;
            // with two tabs, that makes page 1 the works list.
            Fragment fragnemt = null;
            switch (arg0) {
                case 0:
                    fragnemt = new MatchFragment();
                    break;
                default:
                    fragnemt = new WorksCollectFragment();
                    break;
            }
            return fragnemt;
        }

        @Override
        public int getCount() {
            return tv_Ids.length;
        }

    }

}
