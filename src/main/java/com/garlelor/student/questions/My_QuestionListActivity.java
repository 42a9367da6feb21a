/*
 * Shows a paged, pull-to-refresh list of the user's own questions or answers, chosen by the "flag"
 * string extra ("1" for questions, "2" for answers). onStart and pull-down reset pageNo to 1,
 * clear myQuestionList and call QuestionList, while pull-up increments pageNo and calls it again.
 * QuestionList posts pageNo, pageSize and the stored token to one of two endpoints.
 * returnJsonResult appends each parsed page to myQuestionList, which MyAdapter reads directly, and
 * disables pull-up once the last page arrives. Tapping a row opens QuestListActivity for that
 * item.
 */
package com.garlelor.student.questions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.QuestionBean;
import com.garlelor.studentapp.bean.QuestionListBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题、问答列表页面
 *
 */
public class My_QuestionListActivity extends Activity implements OnClickListener,
        OnJsonResultListener {
    /**
     * The mode switches between BOTH and PULL_FROM_START to turn loading of further pages on or
     * off.
     */
    PullToRefreshListView mListView;
    QuestionListBean questionListBean;
    private String flag;// 2:问答,1:问题
    MyAdapter questionAdapter;
    private int pageSize = 10;
    /**
     * The 1-based page index sent to the server; it goes back to 1 on every refresh and after the
     * last page arrives.
     */
    private int pageNo = 1;
    /**
     * Rows from all loaded pages, in arrival order; MyAdapter renders this list directly.
     */
    List<QuestionBean> myQuestionList = new ArrayList<QuestionBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de_ping_jia);
        flag = getIntent().getStringExtra("flag");
        InitUI();
    }

    MyAdapter adapter;

    private void InitUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
        // Only "2" and "1" set a title; any other value keeps the layout's own text.
        if (flag.equals("2")) {
            mTitle.setText("我的问答");
        } else if (flag.equals("1")) {
            mTitle.setText("我的问题");
        }
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("我要提问");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        mListView.setMode(Mode.BOTH);
        mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-up is switched back on here because reaching the last page left the list in
                // PULL_FROM_START.
                mListView.setMode(Mode.BOTH);
                pageNo = 1;
                // Clearing before the request means page 1 replaces the old rows instead of being
                // appended after them.
                myQuestionList.clear();
                if (questionAdapter != null) {
                    questionAdapter.notifyDataSetChanged();
                }
                QuestionList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After pages 1 and 2 have loaded, this requests page 3, and its rows are appended
                // at the end.
                pageNo++;
                QuestionList();

            }

        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on returning from another screen, such as My_QuestionActivity, so the
        // list reloads from page 1 each time it becomes visible.
        mListView.setMode(Mode.BOTH);
        pageNo = 1;
        myQuestionList.clear();
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        QuestionList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(My_QuestionListActivity.this, My_QuestionActivity.class);
                startActivity(intent);
                break;
        }

    }

    public void QuestionList() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("pageNo", String.valueOf(pageNo));
        creat.pS("pageSize", String.valueOf(pageSize));
        creat.pS("token", SPUtils.getTK());

        // Tag 1 lets returnJsonResult recognize the response; flag values other than "1" or "2"
        // send no request.
        if (flag.equals("2")) {
            creat.post("http://www.coach-api.example/coach/web/queryMyAnswerList", this, 1, this, true);
        } else if (flag.equals("1")) {
            creat.post("http://www.coach-api.example/coach/web/queryMyQuestionList", this, 1, this, true);
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (mListView != null) {
            // Stops the refresh indicator on every response, including empty ones.
            mListView.onRefreshComplete();
        }
        // An empty response counts as a failure: a toast is shown and the list stays as it was.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(My_QuestionListActivity.this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    questionListBean = JSON.parseObject(json, QuestionListBean.class);
                    // Rows are added only when the result field is "1"; any other result changes
                    // nothing.
                    if (questionListBean.getResult().equals("1")) {

                        myQuestionList.addAll(questionListBean.getMyQuestionList());

                        // The adapter is created with the first successful page; later pages only
                        // notify it.
                        if (questionAdapter == null) {
                            questionAdapter = new MyAdapter();
                            mListView.setAdapter(questionAdapter);
                        } else {
                            questionAdapter.notifyDataSetChanged();
                        }

                        // With totalPage 3, this fires after page 3 arrives: pageNo returns to 1
                        // and only pull-down stays enabled.
                        if (pageNo == questionListBean.getTotalPage()) {
                            pageNo = 1;
                            mListView.setMode(Mode.PULL_FROM_START);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * getItemId returns the row position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myQuestionList.size();
        }

        @Override
        public Object getItem(int position) {
            return myQuestionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_ask_question, null);
            }
            TextView tv_title = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_title);
            TextView tv_content = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_content);
            ImageView iv = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv);
            TextView tv_close = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_close);
            TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_time);

            tv_title.setText(myQuestionList.get(position).getQuestionTitle());
            tv_content.setText(myQuestionList.get(position).getQuestionNotes());// 内容显示的是问题的（QuestionNotes）
            tv_time.setText(MyUtils.formatTime1(myQuestionList.get(position).getCreateTime()));
            // The closed label appears whenever isClose is nonzero.
            if (myQuestionList.get(position).getIsClose().intValue() == 0) {
                tv_close.setVisibility(View.GONE);
            } else {
                tv_close.setVisibility(View.VISIBLE);
            }

            // The new-item image appears only for items that are new (isNew 1) and still open.
            if (myQuestionList.get(position).getIsNew() == 1 &&

                myQuestionList.get(position).getIsClose().intValue() == 0) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, so a recycled row opens the item now shown
            // at its position.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(My_QuestionListActivity.this, QuestListActivity.class);
                    // Extras are passed as strings; flag tells QuestListActivity whether the item
                    // is a question or an answer.
                    intent.putExtra("flag", flag + "");
                    intent.putExtra("isNew", myQuestionList.get(position).getIsNew() +"");
                    intent.putExtra("questionId", (myQuestionList.get(position).getId()+""));
                    startActivity(intent);

                }
            });
            return convertView;
        }

    }
}
