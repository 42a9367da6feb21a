/*
 * Shows a paged, sortable and searchable list of entries for one vote, fetched by POST, and lets a
 * logged-in user cast votes on them. onStart, pull-to-refresh, the search button, the sort headers
 * and a successful vote all follow the same reset: set pageNo to 1, clear opusOrderList, then call
 * requestopusOrderList. Each response arrives in returnJsonResult, where tag 1 appends a page and
 * tag 5 confirms a vote. ZuopinAdpter draws the shared opusOrderList, using the latest page
 * response for the ended flag and VoteNumToday for today's count. Tapping a row opens
 * CollectActivity with a detail URL built from that row.
 */
package com.garlelor.studentapp.activity.wangluosaishi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.OpusOrderList;
import com.garlelor.studentapp.bean.OpusOrderListBean;
import com.garlelor.studentapp.bean.OpusvoteBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZuopinXinshangActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private EditText et_sosuo;// 搜索编号
	private String id;
	private String title;
	private DisplayImageOptions options;
	// ImageLoader对象
	private ImageLoader imageLoder;
	/**
	 * Each header click reads the flag, then flips it. From true, the next click sorts ascending
	 * and shows the up arrow.
	 */
	private Boolean NumisPos = true;// 标号up设置为true，默认从大到小
	private Boolean PollisPos = true;// 票数设置为true,默认从大到小
	/**
	 * Latest parsed list response. The adapter reads its isEnd and voteNumToday when it draws
	 * rows, so it always reflects the most recent page loaded.
	 */
	private OpusOrderListBean opusList;// 作品集合类
	private String indexColumn;// 搜索条件
	private String indexType;// 搜索类型
	/**
	 * Starts at 1. A pull-up raises it before the request; a failed page load lowers it back.
	 */
	private int pageNo = 1;// 当前页码
	private int pageSize = 10;// 每页10条数据
	private PullToRefreshListView zp_listview;// 作品的listview
	private ZuopinAdpter zuopinAdpter;
	/**
	 * Rows from every page loaded since the last reset. Pages are appended in order, and the
	 * adapter indexes into this list by position.
	 */
	List<OpusOrderList> opusOrderList = new ArrayList<OpusOrderList>();
	/**
	 * Set by vote just before requestlistvote, which reads it to build the vote request.
	 */
	private Integer opusId;
	private ImageView iv_biaohao;// 标号箭头
	private ImageView iv_piaoshu;// 票数箭头
	/**
	 * Taken from each successful list response. At 3 or more, rows render grey and the vote button
	 * only shows a toast.
	 */
	private int VoteNumToday;// 今日已投票数
	private ImageView iv_shanchu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pan mode keeps the search box visible over the keyboard instead of resizing the list.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zuopin_xinshang);
		
		// 获取传入的值
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		initUI();
	}

	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		RelativeLayout layout_biaohao = (RelativeLayout) findViewById(R.id.layout_biaohao);
		layout_biaohao.setOnClickListener(this);
		RelativeLayout layout_piaoshu = (RelativeLayout) findViewById(R.id.layout_piaoshu);
		layout_piaoshu.setOnClickListener(this);
		ImageView Img_Back = (ImageView) findViewById(R.id.ima_title_back);
		Img_Back.setOnClickListener(this);
		ImageView img_sousuo = (ImageView) findViewById(R.id.ima_sousuo_sousuo);
		img_sousuo.setOnClickListener(this);
		et_sosuo = (EditText) findViewById(R.id.et_soso);
		et_sosuo.addTextChangedListener(watcher);
		iv_shanchu = (ImageView) findViewById(R.id.iv_shanchu);
		iv_shanchu.setOnClickListener(this);
		iv_biaohao = (ImageView) findViewById(R.id.iv_biaohao);
		iv_piaoshu= (ImageView) findViewById(R.id.iv_piaoshu);
		tv_title.setText(title);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		
		zp_listview = (PullToRefreshListView) findViewById(R.id.listView_zuoping);
		if (zuopinAdpter == null) {
			zuopinAdpter = new ZuopinAdpter();
			zp_listview.setAdapter(zuopinAdpter);
		} else {
			zuopinAdpter.notifyDataSetChanged();
		}
		// BOTH enables both pull-down to reload and pull-up for the next page. After the last page
		// loads, returnJsonResult narrows this to pull-from-start only.
		zp_listview.setMode(PullToRefreshBase.Mode.BOTH);
		zp_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 如果是下拉的话，首先初始化mode为上下都可拉，从第一页重新加载
						zp_listview.setMode(PullToRefreshBase.Mode.BOTH);
						pageNo = 1;
						opusOrderList.clear();
						requestopusOrderList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 如果是上拉的话，加载下一页
						pageNo++;
						requestopusOrderList();
					}

				});
		// Default order is vote count, highest first. onStart runs after onCreate, so its first
		// request already uses these values.
		indexType = "desc";
		indexColumn = "vote_num";
	}
	@Override
	public void onStart() {
		pageNo = 1;
		zp_listview.setMode(PullToRefreshBase.Mode.BOTH);
		opusOrderList.clear();
		requestopusOrderList();
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_sousuo_sousuo:

			// Only starts a search when the box has text. The query text itself is added inside
			// requestopusOrderList, so later paging keeps the same filter.
			if (!TextUtils.isEmpty(et_sosuo.getText().toString())) {
				zp_listview.setMode(PullToRefreshBase.Mode.BOTH);
				pageNo = 1;
				opusOrderList.clear();
				requestopusOrderList();

			} else {
				ToastUtils.showCustomToast(ZuopinXinshangActivity.this, "搜索內容不能为空！");
				return;
			}
			break;
		case R.id.iv_shanchu:
			et_sosuo.setText("");
			break;
		case R.id.layout_biaohao:
			// Clearing the box drops any search filter, so the new sort applies to the full list.
			// It also fires the watcher, which hides the clear button.
			et_sosuo.setText(null);
			zp_listview.setMode(PullToRefreshBase.Mode.BOTH);
			if (NumisPos==true) {
				iv_biaohao.setImageResource(R.drawable.tp_jt_up);
				indexColumn = "opus_number";
				indexType = "asc";
				pageNo = 1;
				opusOrderList.clear();
				requestopusOrderList();
				NumisPos = false;
			}else {
				iv_biaohao.setImageResource(R.drawable.tp_jt_down);
				indexColumn = "opus_number";
				indexType = "desc";
				pageNo = 1;
				opusOrderList.clear();
				requestopusOrderList();
				NumisPos = true;
			}
			
			break;
		case R.id.layout_piaoshu:
			et_sosuo.setText(null);
			zp_listview.setMode(PullToRefreshBase.Mode.BOTH);
			if (PollisPos==true) {
				iv_piaoshu.setImageResource(R.drawable.tp_jt_up);
				PollisPos=false;
				indexType = "asc";
				indexColumn = "vote_num";
				pageNo = 1;
				opusOrderList.clear();
				requestopusOrderList();
			}else {
				PollisPos=true;
				iv_piaoshu.setImageResource(R.drawable.tp_jt_down);
				indexColumn = "vote_num";
				indexType = "desc";
				pageNo = 1;
				opusOrderList.clear();
				requestopusOrderList();
			}
			
			break;
		}
	}

	/**
	 * Calls freshAdpter first so a list that was just cleared shows empty at once. It then posts
	 * the paging, sort and optional search fields under tag 1, which returnJsonResult handles.
	 */
	private void requestopusOrderList() {
		freshAdpter();
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("voteId", String.valueOf(id));// 投票ID
		// indexColumn and indexType together choose the order. For example, "opus_number" with
		// "asc" lists entries by number from smallest up.
		creat.pS("indexType", indexType);// 是否升序或者降序，asc表示升序，desc表示降序
		if (!TextUtils.isEmpty(et_sosuo.getText().toString()))
			creat.pS("queryWhere", et_sosuo.getText().toString());
		creat.pS("indexColumn", indexColumn);// 添加或查询时指定的某个字段名称,字段名称用下划线的形式传递
		creat.pS("pageNo", String.valueOf(pageNo));
		creat.pS("pageSize", String.valueOf(pageSize));
		creat.post("http://www.app-backend.example/coach/web/queryEnjoyOpusList", this, 1,
				this, true);// 根据作品名称与编号进行查找
	}

	private void requestlistvote() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("voteId", String.valueOf(id)); // 大赛id
		creat.pS("opusId", String.valueOf(opusId));// 作品id
		// Tag 5 sends the reply to the vote-result branch of returnJsonResult.
		creat.post("http://www.app-backend.example/coach/web/addOpusVoteInfo", this, 5, this,
				true);
	}

	private void vote(int position) {
		// getIsvote() of 0 means this row is still open to voting. Any other value only shows a
		// toast and sends no request.
		if (opusOrderList.get(position).getIsvote() == 0) {
			opusId = opusOrderList.get(position).getId();
			requestlistvote();
		}else {
			ToastUtils.showCustomToast(ZuopinXinshangActivity.this, "该作品已经投过");
		}
	}

	private void freshAdpter() {
		if (zuopinAdpter == null) {
			zuopinAdpter = new ZuopinAdpter();
			zp_listview.setAdapter(zuopinAdpter);
		} else {
			zuopinAdpter.notifyDataSetChanged();
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (zp_listview != null) {
			// Stops the pull spinner first, so it ends on failure as well as on success.
			zp_listview.onRefreshComplete();
		}
		if (MyUtils.isEmptyString(json)) {
			// Undoes the pull-up increment so the same page is requested again. For example, a
			// failed load of page 3 leaves pageNo at 2, and the next pull-up asks for 3 again.
			if (tag == 1 && pageNo > 1) {
				pageNo--;
			}
			ToastUtils.showCustomToast(ZuopinXinshangActivity.this, "获取数据失败！");
			return;
		}
		switch (tag) {
		case 1:// 查询参赛作品列表
			opusList = JSON.parseObject(json,
					OpusOrderListBean.class);
			// On any result other than "1", nothing is appended and the list stays as it was,
			// often empty after a reset.
			if (opusList.getResult().equals("1")) {
				VoteNumToday= opusList.getVoteNumToday();
				opusOrderList.addAll(opusList.getOpusOrderList());
				freshAdpter();
				// On the last page, pull-up is turned off and pageNo is reset. For example, with
				// totalPage 2, loading page 2 sets the mode to PULL_FROM_START.
				if (pageNo == opusList.getTotalPage()) {
					pageNo = 1;
					zp_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
			
			break;
		// 投票后刷新列表
		case 5:
			OpusvoteBean OpusvoteBeanlist = JSON.parseObject(json,
					OpusvoteBean.class);
			// After a successful vote, reloading from page 1 refreshes vote counts, the row's
			// voted state and today's total.
			if (OpusvoteBeanlist.getResult().equals("1")) {
				pageNo = 1;
				zp_listview.setMode(PullToRefreshBase.Mode.BOTH);
				opusOrderList.clear();
				requestopusOrderList();
			}
			break;

		}
	}

	class ZuopinAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return opusOrderList.size();
		}

		@Override
		public Object getItem(int position) {
			return opusOrderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, since rows have no separate stable key here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a row only when there is no recycled view to reuse. Every field is set
			// below, so a reused row never keeps old values.
			if (convertView == null) {
				convertView = LayoutInflater.from(ZuopinXinshangActivity.this)
						.inflate(R.layout.student_xslb, null);
			}
			ImageView image_works = (ImageView) MyUtils.getViewFromVH(convertView,
					R.id.iv_wangluoleft);
			TextView tv_bianhao = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_bianhao);
			TextView tv_title = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.zp_tv_title);
			final TextView tv_toupiao = (TextView) MyUtils.getViewFromVH(
					convertView, R.id.tv_toupiao);
			TextView tv_piaoshu = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_piaoshu);
			final RelativeLayout layout_toupiao = (RelativeLayout) MyUtils
					.getViewFromVH(convertView,
							R.id.relativeLayout_toupiao);
			// Order of checks: an ended vote greys every row, then reaching 3 votes today greys
			// every row but keeps the label. Only below 3 does the colour depend on whether this
			// row was voted.
			if (opusList.getIsEnd() == 1) {
				tv_toupiao.setText("已结束");
				layout_toupiao.setBackgroundColor(getResources().getColor(
						R.color.color_yitoupiao_beijing));
			} else if (VoteNumToday >= 3) {// 达到3次
				layout_toupiao.setBackgroundColor(getResources().getColor(
						R.color.color_yitoupiao_beijing));
				if (opusOrderList.get(position).getIsvote() == 0) {
					tv_toupiao.setText("投票");
				} else {
					tv_toupiao.setText("已投票");
				}
			} else if (VoteNumToday<3) {
				if (opusOrderList.get(position).getIsvote()==0) {// 未投票
					layout_toupiao.setBackgroundColor(getResources().getColor(
							R.color.textcolor_y));
					tv_toupiao.setText("投票");
				} else {
					layout_toupiao.setBackgroundColor(getResources().getColor(
							R.color.color_yitoupiao_beijing));
					tv_toupiao.setText("已投票");
				}
			}
			imageLoder.displayImage(opusOrderList.get(position).getOpusPic(),
					image_works, options);
			tv_bianhao.setText(opusOrderList.get(position).getOpusNumber() + "");
			tv_title.setText(opusOrderList.get(position).getOpusTitle());
			tv_piaoshu.setText(opusOrderList.get(position).getVoteNum() + "");
			layout_toupiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty token means no login, so the screen goes to the login activity
					// instead of voting.
					if(TextUtils.isEmpty(SPUtils.getTK())){
						Intent intent = new Intent(ZuopinXinshangActivity.this,Student_DengRuActivity.class);
						startActivity(intent);
					}else{
					if (opusList.getIsEnd() == 0) {// 未结束才能投票
						if (VoteNumToday< 3) {
							vote(position);
						} else {
							ToastUtils
									.showCustomToast(ZuopinXinshangActivity.this,"您已超过今天可投票额度~感谢您的关注！");
						}
					} else {
						ToastUtils.showCustomToast(ZuopinXinshangActivity.this,
								"该活动投票时间已结束!");
					}
				}
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The token, entry id, voted flag, today's count and ended flag go into the
					// query string, so the detail screen gets the same state this list shows.
					String url = "http://www.app-backend.example/coach/web/queryOpusVoteInfo"
							+ "?token=" + SPUtils.getTK() + "&opusId="
							+ opusOrderList.get(position).getId() + "&isvote="
							+ opusOrderList.get(position).getIsvote()
							+ "&voteNumToday=" + opusList.getVoteNumToday()
							+ "&isEnd=" + opusList.getIsEnd();
					Intent intent17 = new Intent(ZuopinXinshangActivity.this,
							CollectActivity.class);
					Bundle bundle17 = new Bundle();
					bundle17.putString("url", url);
					intent17.putExtras(bundle17);
					startActivity(intent17);
				}
			});
			return convertView;
		}
	}

	private TextWatcher watcher = new TextWatcher() {
		// Holds the latest text from onTextChanged. Android calls that before afterTextChanged, so
		// temp is set when it is read.
		private CharSequence temp;

		@Override
		public void afterTextChanged(Editable arg0) {
			// 有输入内容时显示清除按钮
			if (temp.length() > 0) {
				iv_shanchu.setVisibility(View.VISIBLE);
			} else {
				iv_shanchu.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}
	};

}
