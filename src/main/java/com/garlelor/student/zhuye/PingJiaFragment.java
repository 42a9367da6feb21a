/*
 * Shows a coach's evaluations from the bean passed in the fragment arguments, and opens a chat
 * with that coach from a chat icon in the host activity. initUI fills the adapter's list from the
 * bean's evaluation list, capped at ten rows, and a "more" text later swaps in the full list. A
 * chat-icon click sends users with no stored token to the login screen. Otherwise it posts a
 * request with tag 3, whose reply in returnJsonResult opens ChatActivity with the first student
 * entry or sends the user to the add-student screen.
 */
package com.garlelor.student.zhuye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.WoDe.ZengJiaXueYuanShenFenActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.WoDePingJiaBean;
import com.garlelor.studentapp.bean.WoDeZhuYe_JiaoLianBean;
import com.garlelor.studentapp.bean.XueYuanShenFenBeans;
import com.garlelor.studentapp.chat.ChatActivity;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.util.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class PingJiaFragment extends Fragment implements View.OnClickListener,MyPostUtil.OnJsonResultListener{
	private View view;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Backing list read directly by PingJiaAdapter; it holds either the first ten entries of
	 * pjList or all of them, and is refilled in place so the adapter sees the change after
	 * notifyDataSetChanged.
	 */
	private ArrayList<WoDePingJiaBean> pingJiaBeans=new ArrayList<WoDePingJiaBean>();
	/**
	 * Full evaluation list as returned by the bean; its size is shown in the heading even when
	 * only ten rows are displayed.
	 */
	List<WoDePingJiaBean> pjList;
	private PingJiaAdapter pingJiaAdapter;
	private ListView mListView;
	TextView tv_pingjia,tv_wupingjia,tv_pingjia_gengduo;
	RelativeLayout r_pingjia;
	WoDeZhuYe_JiaoLianBean parseObject;
	ImageView iv_liaotian;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_pingjia_item, null);
		imageLoder=ILUtil.getImageLoder();
		options=ILUtil.getOptionsRound();
		// The fragment must be created with arguments carrying the coach bean under "parseObject",
		// because initUI reads its evaluations right away.
		parseObject = (WoDeZhuYe_JiaoLianBean) getArguments().getSerializable("parseObject");
		initUI();
		return view;
	}
	private void initUI() {
		mListView=(ListView) view.findViewById(R.id.pulltofreshlv_peilianzhuye_pingjia);
		tv_pingjia=(TextView) view.findViewById(R.id.tv_pingjia);
		tv_wupingjia=(TextView) view.findViewById(R.id.tv_wupingjia);
		tv_pingjia_gengduo=(TextView) view.findViewById(R.id.tv_pingjia_gengduo);
		r_pingjia=(RelativeLayout) view.findViewById(R.id.r_pingjia);
		tv_pingjia_gengduo.setOnClickListener(this);
		
		pjList = parseObject.getEvaluation();

		// Looked up in the host activity's layout, not the fragment's view, so the host must
		// contain R.id.iv_liaotian; its clicks come to this fragment's onClick.
		iv_liaotian=(ImageView) getActivity().findViewById(R.id.iv_liaotian);
		iv_liaotian.setOnClickListener(this);
		
		
		// Cleared first so that recreating the view does not append duplicates. With 25
		// evaluations, entries 0 to 9 are copied and the "more" text is shown; with 10 or fewer,
		// all are copied and that text keeps its layout visibility.
		pingJiaBeans.clear();
		if (pjList.size()>10) {
			for (int i = 0; i < 10; i++) {
				pingJiaBeans.add(pjList.get(i));
			}
			tv_pingjia_gengduo.setVisibility(View.VISIBLE);
		}else{
			pingJiaBeans.addAll(pjList);
		}
		
		// The adapter outlives the view, so a recreated ListView still needs setAdapter before the
		// data change is announced.
		if (pingJiaAdapter==null) {
			pingJiaAdapter=new PingJiaAdapter();
			mListView.setAdapter(pingJiaAdapter);
		}else{
			mListView.setAdapter(pingJiaAdapter);
			pingJiaAdapter.notifyDataSetChanged();
		}
		// Row heights are measured only after the data is in place, so this must follow the
		// adapter update.
		ViewTool.setListViewHeightBasedOnChildren(mListView);
		
		// No evaluations shows only the empty text. Otherwise the heading carries the total count,
		// so 25 evaluations read "(25)" while ten rows are listed.
		if (pingJiaBeans.size()==0) {
			tv_wupingjia.setVisibility(View.VISIBLE);
			tv_pingjia.setVisibility(View.GONE);
			r_pingjia.setVisibility(View.GONE);
		}else{
			tv_wupingjia.setVisibility(View.GONE);
			tv_pingjia.setVisibility(View.VISIBLE);
			r_pingjia.setVisibility(View.VISIBLE);
			tv_pingjia.setText("评价("+pjList.size()+")");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Expands to every evaluation, hides the "more" text and re-measures the list, since the
		// row count grows.
		case R.id.tv_pingjia_gengduo:
			pingJiaBeans.clear();
			pingJiaBeans.addAll(pjList);
			if (pingJiaAdapter==null) {
				pingJiaAdapter=new PingJiaAdapter();
				mListView.setAdapter(pingJiaAdapter);
			}else{
				pingJiaAdapter.notifyDataSetChanged();
			}
			tv_pingjia_gengduo.setVisibility(View.GONE);
			ViewTool.setListViewHeightBasedOnChildren(mListView);
			break;
			
		case R.id.iv_liaotian:
			// An empty token means no login, so the user goes to the login screen instead of the
			// student lookup.
			if (SPUtils.getTK().equals("")) {
				Intent intent=new Intent(getActivity(),Student_DengRuActivity.class);
				startActivity(intent);
			}else{
				getJson();
			}	
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends the stored token with tag 3, so the reply is handled by case 3 of returnJsonResult.
	 */
	private void getJson() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://www.coachservice.example/coach/web/userStuAllMessage", PingJiaFragment.this,3, getActivity(), true);
		
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 3:
			Intent intent;
			// A reply with a false state shows the server message; the empty-string prefix turns a
			// null message into the text "null".
			XueYuanShenFenBeans parseObjectarray = JSON.parseObject(json, XueYuanShenFenBeans.class);
			if (parseObjectarray.isState()) {
				List<XueYuanShenFenBeans.XueYuanShenFen_ItemBeans> beans = parseObjectarray.getStuList();
				// Only the first student entry is used for stuId, head and name, while the title,
				// phone and coach id come from the coach bean; the remaining extras are fixed
				// values read by ChatActivity.
				if (beans.size()>0) {
					intent = new Intent(getActivity(), ChatActivity.class);
					Bundle b=new Bundle();
					b.putString("title", parseObject.getName());
					b.putString("type", "4");
					b.putString("stuId", beans.get(0).getStuId());
					b.putString("phone", parseObject.getMobile());//传递手机号
					b.putInt("jlId", parseObject.getCid());//传递教练id
					b.putString("badgview", "wu");
					b.putString("teaname", parseObject.getName());
					b.putString("stuhead", beans.get(0).getHead());
					b.putString("menbername", beans.get(0).getName());
					b.putString("tp", "xdj");
					intent.putExtras(b);
					startActivity(intent);
				}else{
					intent = new Intent(getActivity(),ZengJiaXueYuanShenFenActivity.class);
					startActivity(intent);
					ToastUtils.showCustomToast(getActivity(), "该用户名不存在学员，不能即时聊天，请您添加学员");
				}
			}else{
				ToastUtils.showCustomToast(getActivity(), ""+parseObjectarray.getMsg());
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * Every method reads pingJiaBeans, so any change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class PingJiaAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return pingJiaBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return pingJiaBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolderPingJia viewHolder;
			// Recycled rows reuse the holder stored in the view tag, so the four findViewById
			// lookups run only for new rows.
			if (convertView==null) {
				convertView=getActivity().getLayoutInflater().inflate(R.layout.wodezhuye_pingjia_item, null);
				viewHolder=new ViewHolderPingJia();
				viewHolder.tv_banjixueyuan_name=(TextView) convertView.findViewById(R.id.tv_banjixueyuan_name);
				viewHolder.tv_banji_pingjia_text=(TextView) convertView.findViewById(R.id.tv_banji_pingjia_text);
				viewHolder.ratingBar=(RatingBar) convertView.findViewById(R.id.rb_peilianzhuye_star);
				viewHolder.ima_wodebanji_zaizhaosheng=(ImageView) convertView.findViewById(R.id.ima_wodexueyuan_daishangke_touxiang);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolderPingJia) convertView.getTag();
			}
			viewHolder.tv_banjixueyuan_name.setText(pingJiaBeans.get(position).getName());
			// The evaluation text and the content are joined with no separator between them.
			viewHolder.tv_banji_pingjia_text.setText(pingJiaBeans.get(position).getEvaluationText()+pingJiaBeans.get(position).getContent());
			viewHolder.ratingBar.setRating(pingJiaBeans.get(position).getStar());
			// Loads the small picture asynchronously with the round options set in onCreateView.
			imageLoder.displayImage(pingJiaBeans.get(position).getSmallPic(), viewHolder.ima_wodebanji_zaizhaosheng,options);
			return convertView;
		}
		
	}
	class ViewHolderPingJia{
		ImageView ima_wodebanji_zaizhaosheng;
		TextView tv_banjixueyuan_name;
		TextView tv_banji_pingjia_text;
		RatingBar ratingBar;
	}

}
