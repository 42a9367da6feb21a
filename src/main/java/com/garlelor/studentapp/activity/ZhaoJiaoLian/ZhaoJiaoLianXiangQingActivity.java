/*
 * Builds a detail screen with a title bar, eight photo thumbnails, a pull-to-refresh list of five
 * placeholder review rows, a list of six placeholder class-time rows and a share popup. onCreate
 * hides the title bar, sets the layout and calls initUI. initUI builds the popup before it binds
 * any click listener, so popupWindow already exists when the share button can be pressed. One
 * onClick serves every registered view: it first recolours the photos, highlighting a tapped one
 * and opening ViewPagerActivity, then switches on the id to go back, open
 * ZhaoJiaoLian_XiaDanActivity or show the share popup.
 */
package com.garlelor.studentapp.activity.ZhaoJiaoLian;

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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garlelor.studentapp.GongJu.ListViewForScrollView;
import com.garlelor.studentapp.GongJu.PulltorefreshListviewForScrollView;
import com.garlelor.studentapp.GongJu.ViewPagerActivity;
import com.garlelor.studentapp.R;

import java.util.Arrays;

/**
 * Title: 找教练详情界面
 */
public class ZhaoJiaoLianXiangQingActivity extends Activity implements OnClickListener {
    private ListViewForScrollView mLvTime;
    /**
     * Created in initPopupWindow; the share case in onClick needs it to be non-null.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated share layout: it is the popup's content and also the parent view passed to
     * showAtLocation.
     */
    private View popView;
    // 教练照片按钮
    private int[] imaIDs = new int[]{R.id.ima_jiaolian01, R.id.ima_jiaolian02,
            R.id.ima_jiaolian03, R.id.ima_jiaolian04, R.id.ima_jiaolian05,
            R.id.ima_jiaolian06, R.id.ima_jiaolian07, R.id.ima_jiaolian08};
    /**
     * Review list; initPullToRefreshListView sets its mode, refresh listener and adapter.
     */
    private PulltorefreshListviewForScrollView mListView;
    private MyAdapter adapter;
    private HorizontalScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the platform rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_zhao_jiao_lian_xiang_qing);
        initUI();
    }

    /**
     * layout初始化
     */
    private void initUI() {
        // Runs before any listener is attached, so a click on share can never reach a null
        // popupWindow.
        initPopupWindow();
        TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
        tv_title.setText("教练名称");// 标题栏
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);// 返回
        ImageView mShare = (ImageView) findViewById(R.id.ima_peilian_share);// 分享
        ImageView mAddLike = (ImageView) findViewById(R.id.ima_peilian_addlike);// 喜欢
        View mLiJiDingDan = findViewById(R.id.ima_jiaolianxiangqing_dingdan);// 立即订单

        PullToRefreshScrollView view = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
        mLiJiDingDan.setOnClickListener(this);// 立即订单按钮
        mBack.setOnClickListener(this);// 返回
        mShare.setOnClickListener(this);// 分享
        mAddLike.setOnClickListener(this);// 喜欢

        mScrollView = (HorizontalScrollView) findViewById(R.id.scrollview_jiaolian);
        // Each of the eight photo ids gets this activity as its click listener, so photo taps
        // reach the same onClick as the title bar buttons.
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
        mLvTime = (ListViewForScrollView) findViewById(R.id.lv_zhaojiaolian_item);
        TimeAdapter timeAdapter = new TimeAdapter();
        mLvTime.setAdapter(timeAdapter);
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullToRefreshListView() {
        mListView = (PulltorefreshListviewForScrollView) findViewById(R.id.pulltofreshlv_jiaolian_pingjia);
        // Mode.BOTH allows both the pull-down and the pull-up gesture on the review list.
        mListView.setMode(Mode.BOTH);

        mListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                        // Sets the same Mode.BOTH again after a pull-down; the pull-up callback
                        // below has an empty body.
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
        // Arrays.binarySearch expects imaIDs in ascending order. For an id that is not in the
        // array, such as the back or share button, it returns a negative value, so no loop index
        // matches.
        int item = Arrays.binarySearch(imaIDs, v.getId());

        // Runs on every click, including the title bar buttons, so a non-photo click turns all
        // eight photos white. Example: tapping the photo at index 2 turns it green, whites out the
        // other seven and starts ViewPagerActivity.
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

        // Photo ids match none of these cases, so a photo tap ends after the loop above.
        switch (v.getId()) {
            case R.id.ima_title_back:// 标题栏返回
                this.finish();
                break;
            case R.id.ima_jiaolianxiangqing_dingdan:// 立即订单
                startActivity(new Intent(this, ZhaoJiaoLian_XiaDanActivity.class));
                break;
            case R.id.ima_peilian_share:// 分享
                popupWindow.setAnimationStyle(R.style.popWindow_animation);
                // Shows the popup at the bottom of the screen, using the animation style set on
                // the line before.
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
        // Screen height in pixels. It is multiplied before the division so that integer division
        // truncates only once: a 1920 px screen gives 3840 / 3 = 1280 px for the blank area.
        int height = manager.getDefaultDisplay().getHeight();
        //设置弹出框的大小
        mKongBai.getLayoutParams().height = height * 2 / 3;
        // Tapping the blank area of the popup closes it.
        mKongBai.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ZhaoJiaoLianXiangQingActivity.this.popupWindow.dismiss();
            }
        });

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        // 设置背景

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // With the background drawable set above, a touch outside the popup also dismisses it.
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Reports five rows. getItem and getItemId return placeholders, so a position carries no data.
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
            // convertView is ignored, so every call inflates a new copy of the same review row
            // layout.
            View inflate = getLayoutInflater().inflate(
                    R.layout.peilian_dingdanxiangqing_pingjia_item, null);
            return inflate;
        }
    }

    /**
     * Reports six class-time rows, each built by inflating the class-time item layout, in the same
     * way as MyAdapter.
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
