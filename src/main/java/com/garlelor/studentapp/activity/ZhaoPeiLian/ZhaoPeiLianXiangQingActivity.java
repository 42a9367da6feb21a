/*
 * Shows a detail page with a title bar, eight clickable photos, a pull-to-refresh list of five
 * placeholder review rows, six placeholder class-time rows and a share popup. onCreate removes the
 * title bar, loads the layout and calls initUI. initUI creates the popup first and then gives
 * every button and photo this activity as its click listener. In onClick, photo highlighting runs
 * for every click. After that, a switch on the view id finishes the activity, opens
 * ZhaoPeiLian_XiaDanActivity or shows the share popup from the bottom.
 */
package com.garlelor.studentapp.activity.ZhaoPeiLian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.garlelor.studentapp.GongJu.ListViewForScrollView;
import com.garlelor.studentapp.GongJu.PulltorefreshListviewForScrollView;
import com.garlelor.studentapp.GongJu.ViewPagerActivity;
import com.garlelor.studentapp.R;

import java.util.Arrays;

/**
 * * Title: 找陪练详情界面
 */
public class ZhaoPeiLianXiangQingActivity extends Activity implements
        OnClickListener {
    private ListViewForScrollView mLvTime;
    /**
     * Built by initPopupWindow before any click can arrive; the share case uses it without a null
     * check.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated share layout: it serves as the popup content and as the parent passed to
     * showAtLocation.
     */
    private View popView;
    //教练照片ID
    private int[] imaIDs = new int[]{R.id.ima_peilian01, R.id.ima_peilian02,
            R.id.ima_peilian03, R.id.ima_peilian04, R.id.ima_peilian05,
            R.id.ima_peilian06, R.id.ima_peilian07, R.id.ima_peilian08};
    /**
     * Review list, configured in initPullToRefreshListView.
     */
    private PulltorefreshListviewForScrollView mListView;
    private MyAdapter adapter;
    private HorizontalScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise requesting the no-title feature fails once
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_zhao_pei_lian_xiang_qing);

        initUI();
    }

    /**
     * layout
     */
    private void initUI() {
        // Called first so that popupWindow is ready before the share listener is registered below.
        initPopupWindow();
        TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
        tv_title.setText("陪练名称");// 标题栏
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);// 返回
        ImageView mShare = (ImageView) findViewById(R.id.ima_peilian_share);// 分享
        ImageView mAddLike = (ImageView) findViewById(R.id.ima_peilian_addlike);// 喜欢
        View mLiJiDingDan = findViewById(R.id.ima_peilianxiangqing_dingdan);// 立即订单

        mLiJiDingDan.setOnClickListener(this);// 立即订单按钮
        mBack.setOnClickListener(this);// 返回
        mShare.setOnClickListener(this);// 分享
        mAddLike.setOnClickListener(this);// 喜欢

        mScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        // Registers this activity on all eight photos, so photo taps and title bar taps share one
        // onClick.
        for (int i = 0; i < imaIDs.length; i++) {
            ImageView mIma = (ImageView) findViewById(imaIDs[i]);
            init_buttonOnclick(mIma);
        }
        // 下拉刷新
        initPullToRefreshListView();

        // ListView
        initListView();
    }

    // 上课时间
    private void initListView() {
        mLvTime = (ListViewForScrollView) findViewById(R.id.lv_peilianshijian_item);
        TimeAdapter timeAdapter = new TimeAdapter();
        mLvTime.setAdapter(timeAdapter);
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullToRefreshListView() {
        mListView = (PulltorefreshListviewForScrollView) findViewById(R.id.pulltofreshlv_peilian_pingjia);
        // Mode.BOTH enables both pull-down and pull-up on the review list.
        mListView.setMode(Mode.BOTH);

        mListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                        // After a pull-down, the mode is set to the same Mode.BOTH again; the
                        // pull-up callback below contains no statements.
                        mListView.setMode(Mode.BOTH);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {// 上拉加载
                    }
                });
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
    }

    // 设置监听器
    private void init_buttonOnclick(ImageView mIma) {
        mIma.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // binarySearch only finds an id correctly if imaIDs is sorted ascending. An id that is not
        // a photo, such as back or share, gives a negative result that no loop index can equal.
        int item = Arrays.binarySearch(imaIDs, v.getId());

        // Every click passes through here: the matched photo turns bg_green and starts
        // ViewPagerActivity, and the rest turn bg_white. Example: a tap on the photo at index 0
        // greens that photo and whites indices 1 to 7.
        for (int i = 0; i < imaIDs.length; i++) {
            ImageView mIma = (ImageView) findViewById(imaIDs[i]);
            if (item == i) {
                mIma.setBackgroundResource(R.drawable.bg_green);
                Intent intent = new Intent(this, ViewPagerActivity.class);
                startActivity(intent);
            } else {
                mIma.setBackgroundResource(R.drawable.bg_white);
            }
        }

        // A photo id matches no case below, so after a photo tap nothing more happens.
        switch (v.getId()) {
            case R.id.ima_title_back:// 标题栏 返回
                this.finish();
                break;
            case R.id.ima_peilianxiangqing_dingdan:// 立即订单
                startActivity(new Intent(this, ZhaoPeiLian_XiaDanActivity.class));
                break;
            case R.id.ima_peilian_share://分享
                popupWindow.setAnimationStyle(R.style.popWindow_animation);
                // Applies the animation style set just before and anchors the popup to the bottom
                // of the screen.
                popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.ima_peilian_addlike:// 添加喜欢
                break;
        }

    }

    /**
     * 初始化弹出窗口
     */
    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.student_share_layout, null);
        View mKongBai = popView.findViewById(R.id.student_share_kongbai);
        WindowManager manager = this.getWindowManager();
        // Screen height in pixels. The blank area gets two thirds of it, multiplying first: 1280
        // px gives 2560 / 3 = 853 px after truncation.
        int height = manager.getDefaultDisplay().getHeight();
        //设置弹出框的大小
        mKongBai.getLayoutParams().height = height * 2 / 3;

        // A tap on the blank area dismisses the popup.
        mKongBai.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ZhaoPeiLianXiangQingActivity.this.popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Because a background drawable is set, touches outside the popup also close it.
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Reports a fixed count of five. getItem returns null and getItemId returns 0 for every
     * position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each call inflates a fresh review row from the same
            // layout.
            View inflate = getLayoutInflater().inflate(
                    R.layout.peilian_dingdanxiangqing_pingjia_item, null);
            return inflate;
        }
    }

    /**
     * Six class-time rows, each inflated from the class-time item layout; item and id are
     * placeholders as in MyAdapter.
     */
    class TimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = getLayoutInflater().inflate(
                    R.layout.peilianxiangqing_peilianshijian_item, null);
            return inflate;
        }
    }
}
