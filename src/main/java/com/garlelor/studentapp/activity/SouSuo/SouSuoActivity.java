/*
 * Runs a class search in which the search icon starts a chain of three POST requests, and every
 * reply arrives in returnJsonResult, routed by the tag its request was sent with. Tag 1's reply
 * only triggers the age-group request (tag 3), whose parsed groups then trigger the class query
 * (tag 2) carrying the typed text. The class reply is parsed into listBeans and given distances,
 * then TiShi narrows it into lists, which MyAdapter draws while looking up age-group names in
 * nianLingDuan_items. The initial view and the results view are switched by toggling the
 * visibility of two list views and of two sections of one shared header.
 */
package com.garlelor.studentapp.activity.SouSuo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.JiaoLian_HotBean;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.fragment.Student_ShouYeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SouSuoActivity extends Activity implements View.OnClickListener,
		MyPostUtil.OnJsonResultListener {

	ImageView iv_shanchu;
	EditText et_soso;
	LinearLayout l_soso;
	TextView tv_leibie;
	TextView tv_tiaoshu;

	MyAdapter myAdapter;
	RelativeLayout r_soso;
	/**
	 * Backing list for LvAdapter; each coach row's text, image and click target are all read from
	 * it at the same position.
	 */
	List<JiaoLian_HotBean> lis = new ArrayList<JiaoLian_HotBean>();
	LvAdapter lvAdapter;
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	/**
	 * Age-group id/name lookup, refilled on each successful tag 3 reply before the class query is
	 * sent, so it is filled by the time MyAdapter names age groups for that query's rows.
	 */
	private ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();

	private ListView mListView;
	private ListView mListviewcla;
	/**
	 * Every class from the latest tag 2 reply, with distances set; it is replaced by a new list on
	 * each reply, and TiShi copies matches from it into lists.
	 */
	List<WoDe_BanJiBean> listBeans = new ArrayList<WoDe_BanJiBean>();
	/**
	 * The rows MyAdapter shows and the item click indexes into; cleared and refilled on each class
	 * reply, then cleared and refilled again by TiShi.
	 */
	List<WoDe_BanJiBean> lists = new ArrayList<WoDe_BanJiBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sou_suo);
		initUI();
	}

	private void initUI() {

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		et_soso = (EditText) findViewById(R.id.et_soso);
		iv_shanchu = (ImageView) findViewById(R.id.iv_shanchu);
		iv_shanchu.setOnClickListener(this);
		et_soso.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true marks every keyboard action as handled without doing anything, so
				// the keyboard's action key starts no search; only the search icon does.
				return true;
			}
		});

		mBack.setOnClickListener(this);
		ImageView mSearch = (ImageView) findViewById(R.id.ima_sousuo_sousuo);
		mSearch.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_sousuo_item);
		mListView.setVisibility(View.VISIBLE);
		// Inflated once and added as header to both lists; its r_soso section is shown before
		// results, and l_soso, with the quoted query and match count, after.
		View mHead = getLayoutInflater().inflate(R.layout.souuo_lvhead, null);
		tv_leibie = (TextView) mHead.findViewById(R.id.tv_leibie);
		tv_tiaoshu = (TextView) mHead.findViewById(R.id.tv_tiaoshu);
		l_soso = (LinearLayout) mHead.findViewById(R.id.l_soso);
		r_soso = (RelativeLayout) mHead.findViewById(R.id.r_soso);
		r_soso.setVisibility(View.VISIBLE);

		mListviewcla = (ListView) findViewById(R.id.lv_cla);
		// The class list starts hidden and is first shown when a class reply arrives.
		mListviewcla.setVisibility(View.GONE);
		mListviewcla.addHeaderView(mHead);
		mListView.addHeaderView(mHead);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		mListviewcla.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position is used as an index into lists, the filtered list that is shown.
				if (listBeans.size() > 0) {
					Intent intent = new Intent(SouSuoActivity.this,
							BanJi_ZhaoXiangQingActivity.class);
					Bundle bundle = new Bundle();
					// position 0 is the list header
					bundle.putInt("id", lists.get(arg2 - 1).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_sousuo_sousuo:
			// TextUtils.isEmpty does not trim, so a query of only spaces still sends the requests;
			// TiShi trims it later and falls back to the initial view.
			if (!TextUtils.isEmpty(et_soso.getText().toString())) {
				getRequest();
			} else {
				ToastUtils.showCustomToast(this, "请输入搜索内容");
			}
			break;
		case R.id.iv_shanchu:

			// Only the text is cleared; the shown rows stay until the next search replaces them.
			et_soso.setText("");
			break;
		default:
			break;
		}

	}

	/**
	 * First step of the chain: no parameters are added, and its reply is only checked for being
	 * non-empty before getNianLing runs.
	 */
	public void getRequest() {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://www.coach-app.example/coach/web/queryWebRedtpCla", SouSuoActivity.this,
				GET_ClA_REQ_CODE, SouSuoActivity.this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {

		// When the reply is judged empty, the chain stops at that step and nothing on screen
		// changes.
		if (MyUtils.isEmptyString(json)) {
			return;
		}
		switch (tag) {
		case GET_ClA_REQ_CODE:
			getNianLing();
			break;
		case GET_ClA_FINISH_CODE:
			lists.clear();
			// The parsed result becomes the new listBeans; lists is then filled with all of it,
			// and TiShi narrows it below.
			listBeans = WoDe_BanJiBean.parseWoDe_BanJiBean(json);
			lists.addAll(listBeans);
			for (int i = 0; i < listBeans.size(); i++) {
				WoDe_BanJiBean bean = listBeans.get(i);
				// Only when both coordinates are exactly 0 is the location treated as unknown,
				// with 999999999 as the marker that MyAdapter shows as unknown text; a single zero
				// coordinate still gets a distance.
				if (Double.parseDouble(listBeans.get(i).getLatitude()) == 0
						&& Double.parseDouble(listBeans.get(i).getLongitude()) == 0) {
					bean.setDistance(999999999);
				} else {
					// Formatting with Locale.US keeps a period as the decimal separator so
					// parseDouble can read it back; a distance of 3.14159 becomes "3.14" and then
					// 3.14.
					bean.setDistance(Double.parseDouble(String.format(Locale.US, "%.2f",
							MapDistanceUtil.getDistance(Constans.lat,
									Constans.lon, Double.parseDouble(listBeans
											.get(i).getLatitude()),
									Double.parseDouble(listBeans.get(i)
											.getLongitude())))));
				}
			}
			// Shown before TiShi runs; TiShi hides it again and restores the initial list if the
			// query is blank.
			mListviewcla.setVisibility(View.VISIBLE);
			r_soso.setVisibility(View.GONE);
			if (myAdapter == null) {
				myAdapter = new MyAdapter();
				mListviewcla.setAdapter(myAdapter);
			} else {
				myAdapter.notifyDataSetChanged();
			}
			TiShi();

			break;
		case GET_NIANLING_FINISH_CODE:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state = jsonObject.getBoolean("state");
				// With state false, nianLingDuan_items is left as it was and no class query is
				// sent.
				if (state) {
					nianLingDuan_items.clear();
					JSONArray jsonArray = jsonObject.getJSONArray("ages");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						String name = object.getString("name");
						int id = object.getInt("id");
						Student_NianLingDuanBean bean = new Student_NianLingDuanBean();
						bean.setName(name);
						bean.setId(id);
						nianLingDuan_items.add(bean);
					}
					// Sent only after the age groups are stored, so the class rows from this query
					// can resolve their age names.
					getRequset();
				}
			} catch (JSONException e) {
				// A malformed age reply shows a failure toast and also stops the chain before the
				// class query.
				ToastUtils.showCustomToast(this, "获取数据失败！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reply tags, used in chain order 1, then 3, then 2.
	 */
	private static final int GET_ClA_REQ_CODE = 1, GET_ClA_FINISH_CODE = 2,
			GET_NIANLING_FINISH_CODE = 3;

	private void getNianLing() {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://www.coach-app.example/coach/web/queryWebAges", SouSuoActivity.this,
				GET_NIANLING_FINISH_CODE, SouSuoActivity.this, true);
	}

	private void getRequset() {

		MyPostUtil creat = MyUtils.creat();
		// The class query sends the raw typed text as claName, fixed zeros for revtp and pritp,
		// and at most 20 rows per page.
		creat.pS("revtp", String.valueOf(0));
		creat.pS("pritp", String.valueOf(0));
		creat.pS("claName", et_soso.getText().toString());
		creat.pS("pageSize", String.valueOf(20));
		// Read from the fragment's static field when the request is built, so the city in effect
		// at that moment is used.
		creat.pS("openCityId",
				String.valueOf(Student_ShouYeFragment.openCityId));
		creat.post("http://www.coach-app.example/coach/web/queryWebFindCla", SouSuoActivity.this,
				GET_ClA_FINISH_CODE, SouSuoActivity.this, true);
	}

	private void TiShi() {
		// Reads the text at reply time, not when the request went out; if the user edits the query
		// meanwhile, the new text drives the filter and the header.
		String soso = et_soso.getText().toString();
		if (!TextUtils.isEmpty(soso.trim())) {

			r_soso.setVisibility(View.GONE);
			l_soso.setVisibility(View.VISIBLE);
			// Shows the query wrapped in double quotes, e.g. swim becomes "swim".
			tv_leibie.setText((new StringBuilder("\"").append(soso).append(
					"\"").toString()));
			lists.clear();
			mListView.setVisibility(View.GONE);
			mListviewcla.setVisibility(View.VISIBLE);
			for (int i = 0; i < listBeans.size(); i++) {
				// Case-sensitive substring match on the class name, over the full reply in
				// listBeans.
				if (listBeans.get(i).getClaNm().contains(soso)) {
					lists.add(listBeans.get(i));
				}
			}

			// Match count shown in the header, e.g. 3 of 20 returned classes containing the query
			// gives 3.
			tv_tiaoshu.setText(new StringBuilder().append(lists.size())
					.toString());
			if (myAdapter == null) {
				myAdapter = new MyAdapter();
				mListviewcla.setAdapter(myAdapter);
			} else {
				myAdapter.notifyDataSetChanged();
			}
		} else {
			// Blank or whitespace-only query: back to the initial list and header section, while
			// lists keeps the full reply.
			r_soso.setVisibility(View.VISIBLE);
			l_soso.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mListviewcla.setVisibility(View.GONE);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public boolean compareDate(String nowTime1, String endTime1) {
		Date now = null;
		Date end = null;
		try {
			endTime1 += " " + "23:59:59";
			end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime1);
			now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nowTime1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return now.getTime() <= end.getTime();
	}

	/**
	 * Adapter for coach rows built from lis; each row opens the coach page on click.
	 */
	class LvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lis.size();
		}

		@Override
		public Object getItem(int position) {
			return lis.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;

			// Children are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = getLayoutInflater()
						.inflate(R.layout.jiaolian_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_xingming = (TextView) convertView
						.findViewById(R.id.tv_xingming);
				viewHolder.tv_jiaolian_ming = (TextView) convertView
						.findViewById(R.id.tv_jiaolian_ming);
				viewHolder.tv_nianling = (TextView) convertView
						.findViewById(R.id.tv_nianling);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView
						.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_xingbie = (TextView) convertView
						.findViewById(R.id.tv_xingbie);
				viewHolder.ratingBar1 = (RatingBar) convertView
						.findViewById(R.id.ratingBar1);
				viewHolder.tv_jiaoling = (TextView) convertView
						.findViewById(R.id.tv_jiaoling);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_xingming.setText(lis.get(position).getName());
			viewHolder.tv_jiaolian_ming.setText(lis.get(position).getPname());
			viewHolder.tv_nianling.setText("年龄:" + lis.get(position).getAge()
					+ "岁");
			viewHolder.tv_jiaoling.setText("教龄:" + lis.get(position).getTage()
					+ "年");
			// Sex code 1 shows male and 2 female; any other code leaves the text as it was.
			if (lis.get(position).getSex() == 1) {
				viewHolder.tv_xingbie.setText("性别:男");
			} else if (lis.get(position).getSex() == 2) {
				viewHolder.tv_xingbie.setText("性别:女");
			}
			// The average star value is turned into a string and parsed as a float for the rating
			// bar.
			viewHolder.ratingBar1.setRating(Float.parseFloat(new StringBuilder()
					.append(lis.get(position).getAvgstar()).toString()));
			// The image address is the upload base followed by the coach's smallPic name.
			imageLoder.displayImage("http://www.coach-app.example/coach/upload/"
					+ lis.get(position).getSmallPic(),
					viewHolder.ima_wodebanji_zaizhaosheng, options);

			// A new listener is set on every bind so a recycled row opens the coach at its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SouSuoActivity.this,
							JiaoLianActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("city", lis.get(position).getCity());
					bundle.putInt("id", lis.get(position).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Class rows. The count and each row's data both come from lists, at the same
	 * position.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View view, ViewGroup arg2) {
			// This local shadows the listBeans field and points at lists, the filtered rows, so
			// position matches getCount.
			List<WoDe_BanJiBean> listBeans = lists;
			ViewHolderBanji holder;
			if (view == null) {
				holder = new ViewHolderBanji();
				view = LayoutInflater.from(SouSuoActivity.this).inflate(
						R.layout.student_fenleixingxi_item, null);
				holder.tv_wobanji_name = (TextView) view
						.findViewById(R.id.tv_wobanji_name);
				holder.ratingBar1 = (RatingBar) view
						.findViewById(R.id.ratingBar1);
				holder.tv_nianling1 = (TextView) view
						.findViewById(R.id.tv_nianling1);
				holder.tv_wodebanji_num = (TextView) view
						.findViewById(R.id.tv_wodebanji_num);
				holder.pr_wodebanji = (ProgressBar) view
						.findViewById(R.id.pr_wodebanji);
				holder.tv_wodebanji_shengnum = (TextView) view
						.findViewById(R.id.tv_wodebanji_shengnum);
				holder.tv_wodebanji_shijian = (TextView) view
						.findViewById(R.id.tv_wodebanji_shijian);
				holder.ima_wodebanji_zaizhaosheng = (ImageView) view
						.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
				holder.tv_area = (TextView) view.findViewById(R.id.tv_area);

				holder.tv_jigou_name = (TextView) view
						.findViewById(R.id.tv_jigou_name);
				holder.iv_organization_group = (ImageView) view
						.findViewById(R.id.iv_organization_group);
				holder.iv_self_group = (ImageView) view
						.findViewById(R.id.iv_self_group);
				holder.iv_mantuan = (ImageView) view
						.findViewById(R.id.iv_mantuan);
				view.setTag(holder);
			} else {
				holder = (ViewHolderBanji) view.getTag();
			}
			// Rows are recycled, so the full-group badge is reset here and only turned on by the
			// branches below.
			holder.iv_mantuan.setVisibility(View.GONE);
			// The unknown-location marker from returnJsonResult shows as unknown text; any other
			// distance is shown with a km suffix.
			if (listBeans.get(postion).getDistance() == 999999999) {
				holder.tv_wodebanji_shijian.setText("未知");
			} else {
				holder.tv_wodebanji_shijian.setText(new StringBuilder()
						.append(listBeans.get(postion).getDistance())
						.append("km").toString());
			}
			holder.tv_wodebanji_num.setText(listBeans.get(postion).getZsNum()
					+ "人");

			// While places remain, the count of signed-up people is shown in mixed colours; once
			// bmnum reaches zsNum the row shows full.
			if (listBeans.get(postion).getZsNum() - listBeans.get(postion).getBmnum() > 0) {
				holder.tv_wodebanji_shengnum
						.setText(Html
								.fromHtml("<font color='#666666'>"
										+ "已有"
										+ "</font>"
										+ "<font color='#22bdf5'>"
										+ listBeans.get(postion).getBmnum()
										+ "</font>"
										+ "<font color='#666666'>"
										+ "人报名"
										+ "</font>"));
				holder.tv_wodebanji_shengnum.setTextColor(SouSuoActivity.this
						.getResources().getColor(R.color.textcolor_y));
			} else {
				holder.tv_wodebanji_shengnum.setText("满员");
			}

			// Integer percentage of places taken, or 0 when zsNum is 0; zsNum 20 and bmnum 7 give
			// 700 / 20 = 35.
			holder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum() == 0 ? 0 : listBeans.get(postion).getBmnum()
					* 100 / listBeans.get(postion).getZsNum());
			holder.ratingBar1.setRating(Float.parseFloat(""
					+ listBeans.get(postion).getAvgstar()));
			holder.tv_price.setText("￥" + listBeans.get(postion).getApplyFree()
					+ " / " + listBeans.get(postion).getCourseCount() + "课时");
			holder.tv_area.setText(listBeans.get(postion).getCgArea()
					+ " - " +listBeans.get(postion).getCgAddress());

			// Type 1 shows the class name in the main title and hides the organisation line and
			// badge.
			if (listBeans.get(postion).getType() == 1) {
				holder.tv_wobanji_name.setText(listBeans.get(postion)
						.getClaNm());
				holder.tv_wobanji_name.setTextColor(SouSuoActivity.this
						.getResources().getColor(R.color.color_textcolor));
				holder.tv_wobanji_name.setTextSize(14);
				holder.tv_jigou_name.setVisibility(View.GONE);
				holder.iv_organization_group.setVisibility(View.GONE);
				// Activity type 1 shows the gold group badge; the sign-up text, colour and
				// progress set above are then overridden using earnestNum in place of bmnum.
				if (listBeans.get(postion).getActivityType() == 1) {
					holder.iv_self_group.setVisibility(View.VISIBLE);
					holder.iv_self_group
							.setBackgroundResource(R.drawable.bq_tuan_gold);
					if (listBeans.get(postion).getZsNum() - listBeans.get(postion).getEarnestNum() > 0) {
						holder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>"
												+ "已有"
												+ "</font>"
												+ "<font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font>"
												+ "<font color='#666666'>"
												+ "人报名"
												+ "</font>"));
						holder.tv_wodebanji_shengnum
								.setTextColor(SouSuoActivity.this.getResources()
										.getColor(R.color.textcolor_y));
						// The full-group badge also appears while places remain once now is past
						// the end day of getGbEndTime.
						if (!compareDate(listBeans.get(postion).getNow(),
								listBeans.get(postion).getGbEndTime())) {
							holder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						holder.iv_mantuan.setVisibility(View.VISIBLE);
						holder.tv_wodebanji_shengnum.setText("满员");
					}

					holder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum() == 0 ? 0 : listBeans.get(postion)
							.getEarnestNum()
							* 100 / listBeans.get(postion).getZsNum());
				} else if (listBeans.get(postion).getActivityType() == 2) {
					holder.iv_self_group.setVisibility(View.VISIBLE);
					holder.iv_self_group
							.setBackgroundResource(R.drawable.bq_tuan_red);
					if (listBeans.get(postion).getZsNum() - listBeans.get(postion).getEarnestNum() > 0) {
						holder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>"
												+ "已有"
												+ "</font>"
												+ "<font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font>"
												+ "<font color='#666666'>"
												+ "人报名"
												+ "</font>"));
						holder.tv_wodebanji_shengnum
								.setTextColor(SouSuoActivity.this.getResources()
										.getColor(R.color.textcolor_y));
						
						if (!compareDate(listBeans.get(postion).getNow(),
								listBeans.get(postion).getGbEndTime())) {
							holder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						holder.iv_mantuan.setVisibility(View.VISIBLE);
						holder.tv_wodebanji_shengnum.setText("满员");
					}
					holder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum() == 0 ? 0 : listBeans.get(postion)
							.getEarnestNum()
							* 100 / listBeans.get(postion).getZsNum());

				} else {
					// Any other activity type shows no group badge and keeps the bmnum figures set
					// above.
					holder.iv_self_group.setVisibility(View.GONE);
				}
			} else if (listBeans.get(postion).getType() == 5) {
				holder.tv_jigou_name.setVisibility(View.VISIBLE);
				holder.tv_jigou_name.setText(listBeans.get(postion).getClaNm());
				holder.tv_wobanji_name.setText("机构名称: "
						+ listBeans.get(postion).getCgName());

				holder.tv_wobanji_name.setTextSize(10);
				holder.tv_wobanji_name.setTextColor(SouSuoActivity.this
						.getResources().getColor(R.color.textcolor_d));
				holder.iv_self_group.setVisibility(View.GONE);
				if (listBeans.get(postion).getActivityType() == 1) {
					holder.iv_organization_group.setVisibility(View.VISIBLE);
					holder.iv_organization_group
							.setBackgroundResource(R.drawable.bq_tuan_gold);

					if (listBeans.get(postion).getZsNum() - listBeans.get(postion).getEarnestNum() > 0) {
						holder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>"
												+ "已有"
												+ "</font>"
												+ "<font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font>"
												+ "<font color='#666666'>"
												+ "人报名"
												+ "</font>"));
						holder.tv_wodebanji_shengnum
								.setTextColor(SouSuoActivity.this.getResources()
										.getColor(R.color.textcolor_y));
						
						if (!compareDate(listBeans.get(postion).getNow(),
								listBeans.get(postion).getGbEndTime())) {
							holder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						holder.iv_mantuan.setVisibility(View.VISIBLE);
						holder.tv_wodebanji_shengnum.setText("满员");
					}
					holder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum() == 0 ? 0 : listBeans.get(postion)
							.getEarnestNum()
							* 100 / listBeans.get(postion).getZsNum());
				} else if (listBeans.get(postion).getActivityType() == 2) {
					holder.iv_organization_group.setVisibility(View.VISIBLE);
					holder.iv_organization_group
							.setBackgroundResource(R.drawable.bq_tuan_red);

					if (listBeans.get(postion).getZsNum() - listBeans.get(postion).getEarnestNum() > 0) {
						holder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>"
												+ "已有"
												+ "</font>"
												+ "<font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font>"
												+ "<font color='#666666'>"
												+ "人报名"
												+ "</font>"));
						holder.tv_wodebanji_shengnum
								.setTextColor(SouSuoActivity.this.getResources()
										.getColor(R.color.textcolor_y));
						
						if (!compareDate(listBeans.get(postion).getNow(),
								listBeans.get(postion).getGbEndTime())) {
							holder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						holder.iv_mantuan.setVisibility(View.VISIBLE);
						holder.tv_wodebanji_shengnum.setText("满员");
					}
					holder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum() == 0 ? 0 : listBeans.get(postion)
							.getEarnestNum()
							* 100 / listBeans.get(postion).getZsNum());
				} else {
					holder.iv_organization_group.setVisibility(View.GONE);
				}
			}
			// Map the class's age-group ids to their names

			List<String> lisnianling = new ArrayList<String>();
			lisnianling.clear();

			// getZsAges holds comma-separated age-group ids; empty pieces are dropped, so "3,,5"
			// yields 3 and 5.
			String[] split = listBeans.get(postion).getZsAges().split(",");
			for (int j = 0; j < split.length; j++) {
				if (!TextUtils.isEmpty(split[j])) {
					lisnianling.add(split[j]);
				}
			}
			String nianling = "";
			// Names are added in nianLingDuan_items order, not zsAges order, and each is cut
			// before its first parenthesis; ids 3 and 5 named "A(x)" and "B" give "A B".
			for (int i = 0; i < nianLingDuan_items.size(); i++) {
				for (int j = 0; j < lisnianling.size(); j++) {
					if (nianLingDuan_items.get(i).getId() == Integer
							.parseInt(lisnianling.get(j))) {
						nianling += nianLingDuan_items.get(i).getName()
								.split("\\(")[0] + " ";
					}
				}
			}

			holder.tv_nianling1.setText(nianling.trim());
			// Same upload base as the coach rows, followed by the class's smallPic name.
			imageLoder.displayImage("http://www.coach-app.example/coach/upload/"
					+ listBeans.get(postion).getSmallPic(),
					holder.ima_wodebanji_zaizhaosheng, options);

			return view;
		}
	}

	/**
	 * Child views of one coach row, looked up once per inflated row.
	 */
	class ViewHolder {
		TextView tv_xingming;
		TextView tv_jiaolian_ming;
		TextView tv_nianling;
		ImageView ima_wodebanji_zaizhaosheng;
		TextView tv_xingbie;
		RatingBar ratingBar1;
		TextView tv_jiaoling;
	}

	/**
	 * Child views of one class row, looked up once per inflated row and reused across rebinds.
	 */
	class ViewHolderBanji {
		TextView tv_wobanji_name;
		TextView tv_jigou_name;

		RatingBar ratingBar1;
		TextView tv_nianling1;
		TextView tv_wodebanji_num;
		ProgressBar pr_wodebanji;
		TextView tv_wodebanji_shengnum;
		TextView tv_wodebanji_shijian;
		ImageView ima_wodebanji_zaizhaosheng;
		TextView tv_area;
		TextView tv_price;

		ImageView iv_organization_group;
		ImageView iv_self_group;

		ImageView iv_mantuan;

	}

}
