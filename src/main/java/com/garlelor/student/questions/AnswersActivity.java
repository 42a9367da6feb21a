/*
 * Lists study questions in a pull-to-refresh list that pages through server results and also
 * serves as a search. Every load goes through geRequest, which sends the shared flag, pageNo and
 * pageSize, and adds the search box text when flag is 1. returnJsonResult appends each page to the
 * shared list, which the inner adapter renders. onStart, pull-down and the search icon each reset
 * to page 1 and clear the list before requesting, while pull-up only advances the page. The header
 * text tv3 marks search mode, and the red or plain top icons are refreshed only on flag 0 loads.
 */
package com.garlelor.student.questions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
 * 教育问答
 */
public class AnswersActivity extends Activity implements OnClickListener, OnJsonResultListener {


    /**
     * setMode switches this list between both pull directions and pull-down only, which is how
     * paging stops after the last page.
     */
    PullToRefreshListView lv_teamworkcount;
    TextView tv_my_ask_question;
    TextView tv_answer;
    TextView tv_my_question;
    EditText et_content;
    TextView tv_so;
    private int flag = 0;// 0-查询首页数据 1-搜索数据
    /**
     * The page size is fixed at 10. pageNo starts at 1 and is reset to 1 on every fresh load and
     * after the last page arrives.
     */
    private int pageSize = 10;
    private int pageNo = 1;

    /**
     * The search icon sets this header to 热门回答 or 搜索结果, and returnJsonResult reads it back to
     * decide whether an empty result shows the no-results view tv_so.
     */
    TextView tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning instead of resizing keeps the layout fixed when the keyboard opens for the
        // search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_answers);
        InitUI();
    }

    private void InitUI() {
        ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
        ima_title_back.setOnClickListener(this);
        TextView tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);
        tv_my_question = (TextView) findViewById(R.id.tv_my_question);
        tv_my_ask_question = (TextView) findViewById(R.id.tv_my_ask_question);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        lv_teamworkcount = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv_my_ask_question.setOnClickListener(this);
        tv_answer.setOnClickListener(this);
        tv_my_question.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_so = (TextView) findViewById(R.id.tv_soso);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);
        tv_titleitem.setText("教育问答");


        // In both directions, pulling down reloads page 1 and pulling up fetches the next page.
        lv_teamworkcount.setMode(PullToRefreshBase.Mode.BOTH);
        lv_teamworkcount.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Restores pull-up, which returnJsonResult turns off once the last page has
                // loaded.
                lv_teamworkcount.setMode(PullToRefreshBase.Mode.BOTH);
                pageNo = 1;
                // A pull-down always searches with flag 1, even when the box is empty, so it sends
                // questionTitle and never refreshes the top icons.
                flag = 1;
                // The list is cleared and the adapter notified before the request, so stale rows
                // are not shown while page 1 loads. questionAdapter is null until the first
                // successful reply.
                list.clear();
                if (questionAdapter != null) {
                    questionAdapter.notifyDataSetChanged();
                }
                geRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The list is kept, so the next page is appended. For example, after pages 1 and
                // 2, pageNo becomes 3 and its rows follow the first 20.
                pageNo++;
                flag = 1;
                geRequest();
            }

        });

    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible again, for example on return from asking a
        // question, so the list is rebuilt from page 1.
        super.onStart();
        lv_teamworkcount.setMode(PullToRefreshBase.Mode.BOTH);
        pageNo = 1;
        // An empty search box gives flag 0, the only case that refreshes the top icons from
        // myQuestion and myAnswer. Otherwise the current search is repeated.
        flag = TextUtils.isEmpty(et_content.getText().toString()) ? 0 : 1;
        list.clear();
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        geRequest();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv:
                // With an empty box the list is shown and the no-results view hidden. The request
                // still uses flag 1, with an empty questionTitle.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    lv_teamworkcount.setVisibility(View.VISIBLE);
                    tv_so.setVisibility(View.GONE);
                    tv3.setText("热门回答");
                } else {
                    tv3.setText("搜索结果");
                }
                pageNo = 1;
                list.clear();
                if (questionAdapter != null) {
                    questionAdapter.notifyDataSetChanged();
                }
                flag = 1;
                geRequest();
                break;
            case R.id.tv_my_ask_question:
                // Each of the three entries opens its screen only when SPUtils.isLogin returns
                // false.
                if (!SPUtils.isLogin(this)) {
                    intent = new Intent(AnswersActivity.this, My_QuestionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_my_question:
                if (!SPUtils.isLogin(this)) {
                    intent = new Intent(AnswersActivity.this, My_QuestionListActivity.class);
                    // The same list screen serves both entries, which the extra flag tells apart:
                    // 1 here, and 2 for tv_answer.
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
                break;
            case R.id.tv_answer:
                if (!SPUtils.isLogin(this)) {
                    intent = new Intent(AnswersActivity.this, My_QuestionListActivity.class);
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                }
                break;
            case R.id.ima_title_back:
                this.finish();
                break;
        }
    }

    /**
     * 查询问题列表
     */
    private void geRequest() {
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        post.pS("flag", String.valueOf(flag));
        post.pS("pageSize", String.valueOf(pageSize));
        post.pS("pageNo", String.valueOf(pageNo));
        // questionTitle is sent only when flag is 1. A flag 0 load sends just the token and the
        // paging values.
        if (flag == 1) {
            post.pS("questionTitle", et_content.getText().toString());
        }
        // Tag 1 is the only tag returnJsonResult handles.
        post.post("http://www.app-server.example/coach/web/queryStudyQuestionList", this, 1, this, true);
    }

    /**
     * These rows back QuestionAdapter. They are cleared on each fresh load and appended to by each
     * successful reply.
     */
    List<QuestionBean> list = new ArrayList<>();

    @Override
    public void returnJsonResult(String json, int tag) {
        if (lv_teamworkcount != null) {
            // Stops the refresh indicator first, so it ends even when the reply is empty or
            // unsuccessful.
            lv_teamworkcount.onRefreshComplete();
        }
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    QuestionListBean questionListBean = JSON.parseObject(json, QuestionListBean.class);
                    // Only result "1" is used. Any other result leaves the list and paging
                    // unchanged, with the indicator already stopped.
                    if (questionListBean.getResult().equals("1")) {
                        list.addAll(questionListBean.getQuestionList());
                        if (tv3.getText().toString().equals("搜索结果")) {
                            // list.size() counts every loaded page, so the no-results view appears
                            // only when the search found nothing at all.
                            if (list.size() == 0) {
                                lv_teamworkcount.setVisibility(View.GONE);
                                tv_so.setVisibility(View.VISIBLE);
                            } else {
                                lv_teamworkcount.setVisibility(View.VISIBLE);
                                tv_so.setVisibility(View.GONE);
                            }
                        } else {
                            lv_teamworkcount.setVisibility(View.VISIBLE);
                            tv_so.setVisibility(View.GONE);
                        }
                        // The top icons switch to their red versions when the counts for my
                        // questions or my answers are above zero. They are updated only on flag 0
                        // loads.
                        if (flag == 0) {
                            if (questionListBean.getMyQuestion() > 0) {
                                topDraw(tv_my_question, R.drawable.jywd_qdwt_red);
                            } else {
                                topDraw(tv_my_question, R.drawable.jywd_qdwt);
                            }
                            if (questionListBean.getMyAnswer() > 0) {
                                topDraw(tv_answer, R.drawable.jywd_qdhd_red);
                            } else {
                                topDraw(tv_answer, R.drawable.jywd_qdhd);
                            }
                        }
                        // The adapter is created on the first successful reply and reused
                        // afterwards, since it reads the shared list directly.
                        if (questionAdapter == null) {
                            questionAdapter = new QuestionAdapter();
                            lv_teamworkcount.setAdapter(questionAdapter);
                        } else {
                            questionAdapter.notifyDataSetChanged();
                        }
                        // At the last page, paging stops. For example, with totalPage 3, loading
                        // page 3 resets pageNo to 1 and allows only pull-down, until a refresh
                        // restores both directions.
                        if (pageNo == questionListBean.getTotalPage()) {
                            pageNo = 1;
                            lv_teamworkcount.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sets the icon above the text. setCompoundDrawables uses the drawable's own bounds, so they
     * are set to its minimum size first, or it would have empty bounds.
     */
    private void topDraw(TextView tv, int id) {
        Drawable topDrawable = getResources().getDrawable(id);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tv.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * Renders the shared list. Each row shows the title, the notes and the formatted creation
     * time, and opens that question's detail screen.
     */
    class QuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean, since rows read the list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_ask_question, null);
            }
            TextView tv_title = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_title);
            TextView tv_content = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_content);
            TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_time);
            tv_title.setText(list.get(position).getQuestionTitle());
            tv_content.setText(list.get(position).getQuestionNotes());
            tv_time.setText(MyUtils.formatTime1(list.get(position).getCreateTime()));
            // The listener is set on every bind, so a recycled row opens the question at its
            // current position. questionId is sent as a string, with flag and isNew both "0".
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AnswersActivity.this, QuestListActivity.class);
                    intent.putExtra("flag", "0");
                    intent.putExtra("isNew", "0");
                    intent.putExtra("questionId", list.get(position).getId() + "");
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Null until the first successful reply, which is why the clearing paths check it before
     * notifying.
     */
    QuestionAdapter questionAdapter;
}
