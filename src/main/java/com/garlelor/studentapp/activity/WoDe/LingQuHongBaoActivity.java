/*
 * Shows a list of red-packet activities fetched from the server and opens a detail screen when a
 * row is tapped. onCreate builds the list and its adapter, then posts one request with tag 1. The
 * reply arrives in returnJsonResult, which appends to hongBao_ItemBeans (the list shared with
 * MyAdapter) and calls refreshAdapter to redraw. Each row's click builds an Intent for
 * HuoDongXiangQingActivity from that row's item.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.LingQuHongBaoBeans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取红包
 */
public class LingQuHongBaoActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private ImageLoader imageLoder;//图片加载对象
    private DisplayImageOptions options;//图片属性对象
    private PullToRefreshListView mListView;
    private MyAdapter adapter;
    /**
     * Backing list read by MyAdapter.getCount and getView; it starts empty, so the list shows no
     * rows until a reply is parsed.
     */
    private ArrayList<LingQuHongBaoBeans.LingQuHongBao_ItemBeans> hongBao_ItemBeans = new ArrayList<LingQuHongBaoBeans.LingQuHongBao_ItemBeans>();
    //弹窗
    private PopupWindow popupWindow;
    private View popView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ling_qu_hong_bao);
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
        // initUI runs before getInfor so that mListView and adapter exist by the time the reply
        // callback calls refreshAdapter.
        initUI();
        getInfor();
    }

    private void getInfor() {
        // Builds a POST with the stored token and a type id of 2; the tag 1 passed to post is what
        // returnJsonResult switches on to pick the parser.
        MyPostUtil mPostUtil = MyUtils.creat();
        mPostUtil.pS("token", SPUtils.getTK());
        mPostUtil.pS("tpid", String.valueOf(2));
        mPostUtil.post("http://www.coach-service.example/coach/web/queryAllActivity", this, 1, this, true);
    }


    /**
     * 初始化UI部分
     */
    private void initUI() {
        ((TextView) findViewById(R.id.tv_titleitem)).setText("领取红包");
        findViewById(R.id.ima_title_back).setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.lv_lingquhongbao);
        // Pull gestures are turned off, so the UI never reaches the empty refresh callbacks below.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
    }


    /**
     * Redraws the list: it creates and attaches an adapter only if none exists, and otherwise
     * tells the existing one that its data changed; it does nothing before mListView is bound.
     */
    private void refreshAdapter() {
        if (mListView != null) {
            if (adapter == null) {
                adapter = new MyAdapter();
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
        }
    }


    /**
     * 回调解析数据 页面更新
     */
    @Override
    public void returnJsonResult(String json, int tag) {
        // Ends any refresh indicator whatever the outcome, which is why it comes before the
        // empty-reply check.
        if (mListView != null)
            mListView.onRefreshComplete();

        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(LingQuHongBaoActivity.this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    LingQuHongBaoBeans parseObject = JSON.parseObject(json, LingQuHongBaoBeans.class);
                    // A false state shows the server's msg; prefixing an empty string turns a null
                    // msg into the text null instead of passing null.
                    if (parseObject.isState()) {
                        List<LingQuHongBaoBeans.LingQuHongBao_ItemBeans> beans = parseObject.getPlist();

                        // Only the first element of plist is appended, so a reply with three
                        // activities adds one row; an empty or missing plist adds nothing, but the
                        // list is still refreshed.
                        if (beans != null && !beans.isEmpty()) {
                            hongBao_ItemBeans.add(beans.get(0));
                        }
                        refreshAdapter();
                    } else {
                        ToastUtils.showCustomToast(LingQuHongBaoActivity.this, "" + parseObject.getMsg());
                    }
                    break;
            }

        }
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hongBao_ItemBeans.size();
        }

        /**
         * getItem and getItemId return fixed values; getView reads hongBao_ItemBeans directly by
         * position instead.
         */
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
            final LingQuHongBaoBeans.LingQuHongBao_ItemBeans beans = hongBao_ItemBeans.get(position);
            // A recycled row view is reused as it is; only a null convertView inflates a new row
            // layout.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_lingquhongbao, null);
            }

            // Child views are looked up through MyUtils.getViewFromVH on the row view rather than
            // through a holder field of this class.
            ImageView pic = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_lingquhongbao_pic);
            TextView hongbao = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_lingquhongbao_hongbao);
            TextView neirong = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_lingquhongbao_neirong);
            TextView time = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_lingquhongbao_shijian);

            hongbao.setText(beans.getActiName());
            neirong.setText(beans.getContent());
            time.setText("活动时间截至:" + beans.getEndtime());
            // The image address is the server's upload path with the item's head value appended;
            // the options loaded in onCreate give the round display style.
            imageLoder.displayImage("http://www.coach-service.example/coach/upload/" + beans.getHead(), pic, options);


            // A new listener is set on every bind, so the final beans it captures matches the
            // row's current position even on recycled views.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LingQuHongBaoActivity.this, HuoDongXiangQingActivity.class);
                    intent.putExtra("id", beans.getId());
                    intent.putExtra("endtime", beans.getEndtime());
                    intent.putExtra("titleName", beans.getActiName());
                    startActivity(intent);
                }
            });


            return convertView;
        }
    }


}
