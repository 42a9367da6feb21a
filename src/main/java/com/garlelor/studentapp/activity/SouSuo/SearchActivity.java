/*
 * Searches VIP classes by name and shows the matches in a paged pull-to-refresh list. Tapping the
 * search icon stores the trimmed query, clears the list and requests page 1. Pulling down restarts
 * from page 1 and pulling up requests the next page. Each response calls back into
 * returnJsonResult, which appends the rows, shows or hides the "nothing found" views and sets
 * which pull directions stay enabled. The list, the page counter and the query text are shared by
 * the request, the callback, the clear button and the adapter.
 */
package com.garlelor.studentapp.activity.SouSuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.VipClaList;
import com.garlelor.studentapp.bean.Vipcourse;
import com.garlelor.studentapp.fragment.Student_ShouYeFragment;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private PullToRefreshListView mListView_PullToRefresh;
    /**
     * Backing list for the adapter. Rows from each page are appended here, and it is cleared
     * whenever a search restarts at page 1.
     */
    private List<VipClaList> list_vipClaList = new ArrayList<VipClaList>();
    /**
     * 分页参数
     */
    private int pageNo = 1;
    private ImageView mImageView;
    private TextView mTextView;
    private PullToRefreshAdapter pullToRefreshAdapter;
    private int pageSize = 10;
    private EditText mEditText;
    private CharSequence temp;
    /**
     * Query last submitted from the search icon. While it is empty, both pull handlers disable
     * refreshing instead of sending a request.
     */
    private String str_input = "";
    private ImageView mImageView_search_none;


    int activityType;
    private MyPostUtil creat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zq_item_search_result_null);
        initUI();
        init_PullToRefreshListView();
    }

    private void initUI() {
        mImageView = (ImageView) findViewById(R.id.ima_title_back);
        mImageView.setOnClickListener(this);
        // mImageView is reused here, so afterwards it holds the search icon. The back arrow only
        // needed its click listener.
        mImageView = (ImageView) findViewById(R.id.img_search);
        mImageView.setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.textView_nothing);
        ImageView iv_delete = (ImageView) findViewById(R.id.iv_shanchu);
        iv_delete.setOnClickListener(this);
        mImageView_search_none = (ImageView) findViewById(R.id.img_search_none);


        mEditText = (EditText) findViewById(R.id.editText_vip);
        // Only records the text before each edit into temp. Typing never starts a search; only the
        // search icon does.
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void init_PullToRefreshListView() {
        mListView_PullToRefresh = (PullToRefreshListView) findViewById(R.id.lv_zq);
        mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mListView_PullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase rexfreshView) {
                // With no submitted query, a pull switches the list to DISABLED. Only a later
                // successful response switches it back to BOTH.
                if (!TextUtils.isEmpty(str_input)) {
                    mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    // Clearing and notifying before the request empties the screen at once, so
                    // page 1 does not land under rows from the old results.
                    list_vipClaList.clear();
                    if (pullToRefreshAdapter != null) {
                        pullToRefreshAdapter.notifyDataSetChanged();
                    }
                    pageNo = 1;
                    getRequset();
                } else {
                    mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!TextUtils.isEmpty(str_input)) {
                    // The counter is raised before the request is sent, so the response handler
                    // compares the page just fetched against the total page count.
                    pageNo++;
                    getRequset();
                } else {
                    mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        mListView_PullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, BanJi_ZhaoXiangQingActivity.class);
                Bundle bundle = new Bundle();
                // The position includes the header row that the pull-to-refresh list adds above
                // the data, so index 0 of the data is at position 1.
                bundle.putInt("id", (list_vipClaList.get(position - 1)).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getRequset() {
        // A fresh request object is built for each call, and every parameter is set again from the
        // current query, page and city.
        creat = MyUtils.creat();
        creat.pS("pageNo", String.valueOf(1));
        creat.pS("freeIndex", "desc");
        creat.pS("vipClaName", str_input);
        creat.pS("pageSize", String.valueOf(pageSize));
        // The city id comes from a static field on the home fragment, so results follow whatever
        // city that screen last opened.
        creat.pS("cityId", String.valueOf(Student_ShouYeFragment.openCityId));
        creat.pS("age", String.valueOf(0));
        creat.pS("pageNo", String.valueOf(pageNo));
        // Tag 2 identifies this request, and returnJsonResult handles only that tag.
        creat.post("http://www.sportsclass.example/coach/web/queryVipClassForList", this, 2, this, true);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (mListView_PullToRefresh != null) {
            // The refresh indicator is stopped first, on every response, so it does not keep
            // spinning after a failure or an empty reply.
            mListView_PullToRefresh.onRefreshComplete();
        }
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 2:
                    final Vipcourse parse_Vipcourse = JSON.parseObject(json, Vipcourse.class);
                    // Rows are applied only when result equals "1". Any other result leaves the
                    // list and the pull mode as they were.
                    if (parse_Vipcourse.getResult().equals("1")) {
                        final List<VipClaList> vipClaList = parse_Vipcourse.getVipClaList();
                        list_vipClaList.addAll(vipClaList);
                        // The size is checked after appending, so the "nothing found" views appear
                        // only when no rows have been loaded at all, not when a later page is
                        // empty.
                        if (list_vipClaList.size() == 0) {
                            mTextView.setVisibility(View.VISIBLE);
                            mImageView_search_none.setVisibility(View.VISIBLE);
                            mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            mTextView.setVisibility(View.GONE);
                            mImageView_search_none.setVisibility(View.GONE);
                            mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        //加载最后一页
                        if (pageNo == parse_Vipcourse.getTotalPage().intValue()) {
                            pageNo = 1;
                            mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // The adapter is created lazily on the first successful response. After
                        // that, the data changes are only announced to it.
                        if (pullToRefreshAdapter == null) {
                            pullToRefreshAdapter = new PullToRefreshAdapter();
                            mListView_PullToRefresh.setAdapter(pullToRefreshAdapter);
                        } else {
                            pullToRefreshAdapter.notifyDataSetChanged();
                        }
                    }
                    break;


            }
        } else {
            ToastUtils.showCustomToast(SearchActivity.this, "获取数据失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            // The clear icon wipes the query, the text field and the rows, hides both empty-state
            // views and disables pulling until a new search succeeds.
            case R.id.iv_shanchu:
                mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                list_vipClaList.clear();
                mEditText.setText("");
                str_input = "";
                mImageView_search_none.setVisibility(View.GONE);

                mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mListView_PullToRefresh.setVisibility(View.VISIBLE);
                mImageView_search_none.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
                // Creating the adapter here when none exists lets the emptied list be shown even
                // if no search has returned yet.
                if (pullToRefreshAdapter == null) {
                    pullToRefreshAdapter = new PullToRefreshAdapter();
                    mListView_PullToRefresh.setAdapter(pullToRefreshAdapter);
                } else {
                    pullToRefreshAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.img_search:
                init_submit();
                break;
        }

    }

    //搜索点击提交
    private void init_submit() {
        // The query is trimmed, so input made only of spaces counts as empty and shows the
        // "nothing found" views without any request.
        str_input = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(str_input)) {
            mTextView.setVisibility(View.VISIBLE);
            mImageView_search_none.setVisibility(View.VISIBLE);
            mListView_PullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            list_vipClaList.clear();
            if (pullToRefreshAdapter != null) {
                pullToRefreshAdapter.notifyDataSetChanged();
            }
            pageNo = 1;
            getRequset();
        }
    }

    /**
     * Views over list_vipClaList. getItem returns the position rather than the row, so callers
     * read rows from the list directly.
     */
    class PullToRefreshAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list_vipClaList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A new row view is inflated for every call, and convertView is not reused.
            view = getLayoutInflater().inflate(R.layout.item_vipcourse, null);
            ImageView mImageView = (ImageView) MyUtils.getViewFromVH(view, R.id.preview_image);
            TextView mTextView_subtitle = (TextView) MyUtils.getViewFromVH(view, R.id.tv_subtitle);
            TextView mTextView_title = (TextView) MyUtils.getViewFromVH(view, R.id.tv_title);
            TextView mTextView_price = (TextView) MyUtils.getViewFromVH(view, R.id.tv_price);

            ImageView mImageView_Groupon = (ImageView) MyUtils.getViewFromVH(view, R.id.img_Groupon);
            mTextView_title.setText(list_vipClaList.get(position).getClaNm());
            mTextView_subtitle.setText(list_vipClaList.get(position).getPname());
            mTextView_price.setText("￥" + list_vipClaList.get(position).getApplyFree());
            ImageLoader imageLoder = ILUtil.getImageLoder();
            // The image URL is the upload path with the row's head field appended.
            String uri = "http://www.sportsclass.example/coach/upload/" + list_vipClaList.get(position).getClaHead();
            imageLoder.displayImage(uri, mImageView);
            // The Integer is unboxed by the switch, so a row with a null activity type throws
            // here. Values other than 0, 1 and 2 leave the badge as the layout defines it.
            Integer type = list_vipClaList.get(position).getActivityType();
            switch (type) {
                case 0:
                    mImageView_Groupon.setVisibility(View.GONE);
                    break;
                case 1:
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView_Groupon.setBackgroundResource(R.drawable.bq_tuan_gold);
                    break;
                case 2:
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView_Groupon.setBackgroundResource(R.drawable.bq_tuan_red);
                    break;
            }
            return view;
        }

    }


}
