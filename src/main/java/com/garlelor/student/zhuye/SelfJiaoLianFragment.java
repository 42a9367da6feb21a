/*
 * Shows a coach's profile from a bean passed in the fragment arguments: header fields, a
 * description that can fold to two lines, a one-row photo strip and a list of the coach's classes
 * with distance, age groups, sign-up counts and group badges. When the view is created, initUI
 * fills everything from the bean, BanJiDong caps the class list at three rows and JiGou rearranges
 * the layout for type 5 profiles. Clicks drive the follow toggle, the show-all-classes action and
 * the description toggle. Follow and unfollow post to the server, and returnJsonResult updates the
 * icon and the focTp flag by matching the reply's tag. Both adapters read the fragment's lists
 * directly, so those lists are filled before the adapters are set.
 */
package com.garlelor.student.zhuye;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.student.Picture.ImagePagerActivity;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.WoDe.ZengJiaXueYuanShenFenActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.XueYuanLiJi_BaoMingActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.WoDeZhuYe_JiaoLianBean;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.bean.XueYuanShenFenBeans;
import com.garlelor.studentapp.chat.ChatActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.util.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the callback for its own posts, which are
 * matched by the integer tags 3, 5 and 6.
 */
public class SelfJiaoLianFragment extends Fragment implements View.OnClickListener,MyPostUtil.OnJsonResultListener {

	private View	view;
	private TextView	mName;
	private TextView	mXiangMuPeiLian;
	private RatingBar	mStar;
	private TextView	mJingYan;
	private TextView	mMiaoShu;
	private ListView	listView;
	private List<WoDe_BanJiBean> liBanJiBeans = new ArrayList<WoDe_BanJiBean>();
	/**
	 * Photo entries copied from the bean in initUI; ImageAdapter reads this list, and urls is
	 * built from it in the same order.
	 */
	private ArrayList<WoDeZhuYe_JiaoLianBean.WoDeZhuYe_JiaoLian_XiangCeBean> xiangCeBeans = new ArrayList<WoDeZhuYe_JiaoLianBean.WoDeZhuYe_JiaoLian_XiangCeBean>();
	 GridView gridView;
	private TextView tv_banji_gengduo;
	private TextView	mAge;
	private TextView	mSex;
	private ImageView	mTouXiang;
	WoDeZhuYe_JiaoLianBean parseObject;
	 private ImageLoader imageLoder;
	  private DisplayImageOptions options;
	  ImageAdapter imageAdapter;
	  private BanJiAdapter banJiAdapter;
	  private TextView tv_gengduo;
	  /**
	   * Full image addresses, one per photo and in photo order, handed to ImagePagerActivity
	   * together with the tapped index so the pager opens on that photo.
	   */
	  String[] urls ;
	  /**
	   * The description's line limit as read before it is folded to two lines; expanding restores
	   * it.
	   */
	  private int line;
	  private TextView tv_city;
	  private TextView mquyu;
	  ImageView ima_tianjia_guanzhu;
	  ImageView iv_liaotian;
	  /**
	   * 1 means the coach is followed. Taken from the bean, then updated by replies to tags 5 and
	   * 6; onClick reads it to choose between adding and removing the follow.
	   */
	  private int focTp;
	  /**
	   * Number of class rows BanJiAdapter reports: 3 while the list is capped, the full size once
	   * expanded or when there are three or fewer.
	   */
	  private  int count;
	  private String city;
	  private TextView tv_pingjia_gengduo;
	  protected PlatformActionListener paListener;
	  /**
	   * Age-group lookup matched by id against each class's zsAges to build its age text.
	   */
	  private ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();
	  TextView tv_vip;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_self_item, null);
	
		// The bean must be present in the arguments; initUI dereferences it at once, so a missing
		// entry ends in a NullPointerException.
		parseObject = (WoDeZhuYe_JiaoLianBean) getArguments().getSerializable("parseObject");
		city = getArguments().getString("city");
		nianLingDuan_items = (ArrayList<Student_NianLingDuanBean>) getArguments().getSerializable("nianLingDuan_items");
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		initUI();
		// focTp is seeded here so later clicks toggle against the latest server reply rather than
		// the bean. This runs after initUI because the follow icon is only looked up at the end of
		// initUI.
		this.focTp = parseObject.getFocTp();
		 if(parseObject.getFocTp() == 1){
			 ima_tianjia_guanzhu.setImageResource(R.drawable.cl_focused);
		   }else{
			   ima_tianjia_guanzhu.setImageResource(R.drawable.cl_focus);
		   }
		super.onCreate(savedInstanceState);
		return view;
	}
	@SuppressLint("NewApi")
	private void initUI() {
		mTouXiang = (ImageView) view.findViewById(R.id.ima_wodezhuyepeilian_touxiang);
		mName = (TextView) view.findViewById(R.id.tv_peilianzhuye_xingming);
		tv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
		tv_gengduo.setOnClickListener(this);
		tv_city = (TextView) view.findViewById(R.id.tv_city);
		// City and area joined with two spaces, e.g. "CityA  AreaB".
		tv_city.setText((parseObject.getUcity())+ "  "+parseObject.getUarea());
		mName.setText(parseObject.getName());
		mXiangMuPeiLian = (TextView) view.findViewById(R.id.tv_peilianzhuye_xiangmupeilian);
		mXiangMuPeiLian.setText(parseObject.getPname()+"教练");
		tv_banji_gengduo = (TextView) view.findViewById(R.id.tv_banji_gengduo);
		tv_banji_gengduo.setOnClickListener(this);
		mStar = (RatingBar) view.findViewById(R.id.rb_peilianzhuye_star);
		listView = (ListView) view.findViewById(R.id.listview);
		mAge = (TextView) view.findViewById(R.id.tv_nianling);
		mSex = (TextView) view.findViewById(R.id.tv_xingbie);
		tv_vip = (TextView) view.findViewById(R.id.tv_vip);
		mJingYan = (TextView) view.findViewById(R.id.tv_jiaoling);
		mMiaoShu = (TextView) view.findViewById(R.id.tv_peilianzhuye_peilianmiaoshu);
		gridView = (GridView) view.findViewById(R.id.gview);
		
		imageLoder.displayImage("http://www.coach-app.example/coach/upload/" + parseObject.getHead(), mTouXiang,options);
		mName.setText(parseObject.getName());
		mStar.setRating(parseObject.getAvgstar());
	
		getArguments().getString("city");
		mAge.setText("年龄: "+parseObject.getAge() + "岁");
		
		
		 TextView stu_num = (TextView) view.findViewById(R.id.stu_num);
		 stu_num.setText(parseObject.getStuNum());
		 TextView keshi_num = (TextView) view.findViewById(R.id.keshi_num);
		 keshi_num.setText(parseObject.getCourseNum());
		// Only the code "1" gives the male text; any other value, including an empty string, gives
		// the female text.
		if (parseObject.getSex().equals("1")) {
			mSex.setText("性别 : 男");
		}else{
			mSex.setText("性别: 女");
		}
		mJingYan.setText("教龄 : "+parseObject.getTage() + "年");
		
		 
		
		String string1 = parseObject.getDiscribe();
		mMiaoShu.setText( string1);
		 // The description folds to two lines only when the layout's limit exceeds two and the
		 // text has more than 60 characters; e.g. an 80-character text shows the toggle and folds,
		 // while a 50-character text hides the toggle.
		 line = mMiaoShu.getMaxLines();
		if(line > 2 && string1.length() > 60){
			tv_gengduo.setVisibility(View.VISIBLE);
			mMiaoShu.setMaxLines(2);
		}else{
			tv_gengduo.setVisibility(View.GONE);
		}
		if(parseObject.getVipStatus() == 1){
			// setBounds is needed because setCompoundDrawables draws nothing for a drawable
			// without bounds; the badge goes after the name.
			Drawable drawable = getResources().getDrawable(R.drawable.jl_vip_gold);	
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mName.setCompoundDrawables(null, null, drawable, null);
		}
		
		
		
	    
		  
		
		parseObject.getRemark();
		List<WoDeZhuYe_JiaoLianBean.WoDeZhuYe_JiaoLian_XiangCeBean> xcList = parseObject.getPhoto();
	
	    // The class beans are the same objects the bean holds, so the distances set below are also
	    // visible through parseObject.getClist().
	    List<WoDe_BanJiBean> licls = parseObject.getClist();
		liBanJiBeans.clear();
		liBanJiBeans.addAll(licls);
		for (int i = 0; i < liBanJiBeans.size(); i++) {
			
			WoDe_BanJiBean woDe_BanJiBean = liBanJiBeans.get(i);
			
			// Coordinates arrive as strings; a non-numeric value throws NumberFormatException
			// here. Both values being zero counts as having no location.
			if(Double.parseDouble(liBanJiBeans.get(i).getLatitude())==0&&Double.parseDouble(liBanJiBeans.get(i).getLongitude())==0){
				// no location known: marker distance, shown as unknown
				woDe_BanJiBean.setDistance(999999999);
			}else{
				// Distance from the device position in Constans to the class, rounded to two
				// decimals by formatting and parsing back, e.g. 3.14159 becomes "3.14" and then
				// 3.14. Locale.US keeps '.' as the decimal mark so parseDouble accepts the string.
				// The adapter shows the value with a "km" suffix.
				woDe_BanJiBean.setDistance((Double.parseDouble(String.format(Locale.US, "%.2f", (MapDistanceUtil.getDistance(Constans.lat, Constans.lon, Double.parseDouble(liBanJiBeans.get(i).getLatitude()), Double.parseDouble(liBanJiBeans.get(i).getLongitude())))))));
			}
			
			
		}
		
		
		xiangCeBeans.clear();
		xiangCeBeans.addAll(xcList);
		if (xiangCeBeans != null) {
			// urls holds the full-size pic for each photo, while the grid shows smallPic
			// thumbnails.
			urls = new String[xiangCeBeans.size()];
			for (int i = 0; i < xiangCeBeans.size(); i++) {
				urls[i] = "http://www.coach-app.example/coach/upload/"
						+ xiangCeBeans.get(i).getPic();
			}

		}
		
		imageLoder.displayImage("http://www.coach-app.example/coach/upload/" + parseObject.getHead(), mTouXiang, options);
		// Every photo gets a 200-pixel slot and its own column, so the strip is one row, e.g. 4
		// photos give a width of 800 and 4 columns. With no photos the grid keeps its layout
		// settings.
		if (xiangCeBeans.size() > 0) {
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)gridView.getLayoutParams();
			linearParams.width = xiangCeBeans.size() * 200;

			gridView.setLayoutParams(linearParams);

			gridView.setNumColumns(xiangCeBeans.size());
			gridView.setVisibility(View.VISIBLE);
		}
		// The adapter is created once and reused if initUI runs again.
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapter();
		}
		gridView.setAdapter(imageAdapter);
		
		 // Looked up last in initUI; onCreateView sets its icon after this returns.
		 ima_tianjia_guanzhu = (ImageView) view.findViewById(R.id.ima_tianjia_guanzhu);
		 ima_tianjia_guanzhu.setOnClickListener(this);
		
		
		 // BanJiDong must run after liBanJiBeans is filled, because it derives count from the list
		 // size.
		 BanJiDong();
		 JiGou();
	}
	
	/**
	 * Type 1 hides the basic and project blocks. Type 5 shows them, moves project and area into
	 * them, hides the coach-only fields and reuses the age text for a phone line. Any other type
	 * leaves the layout as initUI set it.
	 */
	private void JiGou(){
		LinearLayout l_jiben = (LinearLayout) view.findViewById(R.id.l_jiben);
		LinearLayout l_xiangmu = (LinearLayout) view.findViewById(R.id.l_xiangmu);
		if(parseObject.getType() == 1){
			l_jiben.setVisibility(View.GONE);
			l_xiangmu.setVisibility(View.GONE);
		}else if(parseObject.getType() == 5){
			l_jiben.setVisibility(View.VISIBLE);
			l_xiangmu.setVisibility(View.VISIBLE);
			TextView tv_xiangmu = (TextView) view.findViewById(R.id.tv_xiangmu);
			TextView tv_quyu = (TextView) view.findViewById(R.id.tv_quyu);
			TextView tv_xian = (TextView) view.findViewById(R.id.tv_xian);
			TextView tv_xian1 = (TextView) view.findViewById(R.id.tv_xian1);
			TextView textView2 = (TextView) view.findViewById(R.id.textView2);
			ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView3);
			tv_xiangmu.setText("项目: " + parseObject.getPname());
			tv_quyu.setText("区域: " + parseObject.getUcity() + "  " + parseObject.getUarea());
			mXiangMuPeiLian.setVisibility(View.GONE);
			tv_city.setVisibility(View.GONE);
			mSex.setVisibility(View.GONE);
			mJingYan.setVisibility(View.GONE);
			tv_xian.setVisibility(View.GONE);
			tv_xian1.setVisibility(View.GONE);
			textView2.setVisibility(View.VISIBLE);
			tv_vip.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
			mAge.setText("客服电话: " + parseObject.getTel());
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_tianjia_guanzhu://添加关注

			// An empty token means no login: the login screen opens and no request is sent.
			if(SPUtils.getSValues("token").equals("")){
				Intent intent =new Intent(getActivity(), Student_DengRuActivity.class);
				startActivity(intent);
			}else{
				// The icon and focTp change only when the reply arrives in returnJsonResult, not
				// on the click itself.
				if(this.focTp==1){
					getQuXiaoGuanZhu();
				}else{
					getAddGuanZhu();
				}	
			}
			
			break;
		case R.id.tv_banji_gengduo://查看更多班级
			// Expanding lifts count to the full list size. The adapter is created if absent,
			// otherwise notified, and the height helper is called again because the row count
			// changed. The button hides so this happens once.
			count = liBanJiBeans.size();
			if (banJiAdapter == null) {
				banJiAdapter = new BanJiAdapter();
				listView.setAdapter(banJiAdapter);
			} else {
				banJiAdapter.notifyDataSetChanged();
			}
			ViewTool.setListViewHeightBasedOnChildren(listView);
			tv_banji_gengduo.setVisibility(View.GONE);
			

			break;
		case R.id.tv_gengduo:
			// The toggle state is read from the label text itself. Expanding restores the saved
			// line limit and re-sets the text with three leading spaces; folding returns to two
			// lines.
			if(tv_gengduo.getText().toString().equals("更多")){
				mMiaoShu.setMaxLines(line);
				mMiaoShu.setText("   " + parseObject.getDiscribe());
				tv_gengduo.setText("收起");
			}else{
				mMiaoShu.setMaxLines(2);
				tv_gengduo.setText("更多");
			}
			  
			break;
		
		default:
			break;
		}
	}
	
	
	@Override
	public void returnJsonResult(String json, int tag)  {
		// Tag 3 answers getJson, tag 5 answers getAddGuanZhu and tag 6 answers getQuXiaoGuanZhu.
		switch (tag) {
		case 3:
		
			XueYuanShenFenBeans parseObjectarray = JSON.parseObject(json, XueYuanShenFenBeans.class);
			if (parseObject.isState()) {
				List<XueYuanShenFenBeans.XueYuanShenFen_ItemBeans> beans =parseObjectarray.getStuList();
				// With students present, chat opens as the first student in the list, passing the
				// coach's name, mobile and cid; with none, the add-student screen opens with a
				// toast.
				if (beans.size()>0) {
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", parseObject.getName());
					bundle.putString("type", "4");
					bundle.putString("stuId", beans.get(0).getStuId());
					bundle.putString("phone", parseObject.getMobile());
					bundle.putInt("jlId",parseObject.getCid());
					bundle.putString("badgview", "wu");
					bundle.putString("teaname", parseObject.getName());
					bundle.putString("stuhead",beans.get(0).getHead());
					bundle.putString("menbername", beans.get(0).getName());
					bundle.putString("tp", "xdj");
					intent.putExtras(bundle);
					startActivity(intent);
				}else {
					Intent intent = new Intent(getActivity(), ZengJiaXueYuanShenFenActivity.class);
					startActivity(intent);
					ToastUtils.showCustomToast(getActivity(), "该用户名不存在学员，不能即时聊天，请您添加学员");
				}
			}else {
				ToastUtils.showCustomToast(getActivity(), ""+parseObject.getMsg());
			}
			
			break;
			
		case 5://添加关注
			
			try {
				// The reply must be JSON with a boolean "state"; anything else lands in the catch
				// and shows the failure toast. A false state changes nothing and shows nothing.
				JSONObject reply = new JSONObject(json);
				boolean state = reply.getBoolean("state");
				if (state) {
					ToastUtils.showCustomToast(getActivity(), "关注教练成功");
					ima_tianjia_guanzhu.setImageResource(R.drawable.cl_focused);
					focTp = 1;
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(getActivity(), "关注教练失败！");
			}
			break;
		case 6://取消关注
			try {
				JSONObject reply = new JSONObject(json);
				boolean state = reply.getBoolean("state");
				// Resetting focTp to 0 keeps the next click in step with the icon, so it sends a
				// follow again.
				if (state) {
					ToastUtils.showCustomToast(getActivity(), "取消关注成功");
					ima_tianjia_guanzhu.setImageResource(R.drawable.cl_focus);
					focTp = 0;
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(getActivity(), "取消关注教练失败！");
			}
			break;
			
		default:
			break;
		}

	}
	/**
	 * Reports count rather than the list size, so only the first count classes appear until the
	 * list is expanded.
	 */
	class BanJiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
		
			return count;
		}

		@Override
		public Object getItem(int index) {
			return liBanJiBeans.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder viewHolder;
			// Views are looked up once per inflated row and kept in the tag; recycled rows reuse
			// the holder.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.zhuye_banji_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_banji_title = (TextView) convertView.findViewById(R.id.tv_wobanji_name);
				
				viewHolder.tv_wode_feiyong = (TextView) convertView.findViewById(R.id.tv_price);
				viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
				viewHolder.tv_wodebanji_shijian = (TextView) convertView.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_wodebanji_age = (TextView) convertView.findViewById(R.id.tv_nianling1);
				viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
				viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.pr_wodebanji);

				viewHolder.liji_baoming = (TextView) convertView.findViewById(R.id.liji_baoming);
				viewHolder.r_xiangqing = (RelativeLayout) convertView.findViewById(R.id.r);
				viewHolder.tv_wodebanji_shengnum = (TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);
				viewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
				viewHolder.tv_jigou_name = (TextView) convertView.findViewById(R.id.tv_jigou_name);
				viewHolder.iv_organization_group = (ImageView) convertView.findViewById(R.id.iv_organization_group);
				viewHolder.iv_self_group = (ImageView) convertView.findViewById(R.id.iv_self_group);
				convertView.setTag(viewHolder);
			
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Listeners are attached on every bind so a recycled row acts on its current position,
			// not the one it was created for.
			viewHolder.r_xiangqing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), BanJi_ZhaoXiangQingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", liBanJiBeans.get(position).getId());
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			});
			viewHolder.liji_baoming.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a token the login screen opens. Group classes (activity type 1 or 2)
					// open the detail page; all other classes open the sign-up page.
					if (SPUtils.getTK().equals("")) {
						Intent intent = new Intent(getActivity(), Student_DengRuActivity.class);
						startActivity(intent);
					} else {
						if (liBanJiBeans.get(position).getActivityType() == 1 || liBanJiBeans.get(position).getActivityType() == 2) {
							Intent intent = new Intent(getActivity(), BanJi_ZhaoXiangQingActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("id", liBanJiBeans.get(position).getId());
							intent.putExtras(bundle);
							startActivity(intent);
							
						} else {
						
							Intent intent = new Intent(getActivity(), XueYuanLiJi_BaoMingActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("id", liBanJiBeans.get(position).getId());
							intent.putExtras(bundle);
							startActivity(intent);
							
						}
					}
				}
			});
			
			

			// zsAges is a comma-separated list of age-group ids. Each matching group adds its name
			// up to the first "(" and a space, in the order of nianLingDuan_items; e.g. "5,2" with
			// groups 2 "A(x)" and 5 "B(y)" gives "A B". Empty parts are skipped, and a non-numeric
			// part throws NumberFormatException.
			String[] arr = liBanJiBeans.get(position).getZsAges().split(",");
			String agestr= "";
			for (int i = 0; i < nianLingDuan_items.size(); i++) {
				for (int j = 0; j < arr.length; j++) {
					if (!TextUtils.isEmpty(arr[j]) && nianLingDuan_items.get(i).getId() == Integer.parseInt(arr[j]) ) {
						agestr+=nianLingDuan_items.get(i).getName().split("\\(")[0]+" ";
					}
				}
			}
			viewHolder.tv_area.setText(liBanJiBeans.get(position).getAnm() + " - " + liBanJiBeans.get(position).getCgAddress());
			viewHolder.tv_wodebanji_age.setText(agestr.trim());
			// Integer percentage of places taken, with a capacity of zero giving 0; e.g. 7
			// sign-ups of 20 places gives 35.
			viewHolder.progressBar.setProgress(liBanJiBeans.get(position).getZsNum() == 0 ? 0 : liBanJiBeans.get(position).getBmnum()*100/liBanJiBeans.get(position).getZsNum());
			// While places remain (zsNum minus bmnum above zero) the sign-up count is shown;
			// otherwise the row reads "满员".
			if (liBanJiBeans.get(position).getZsNum() - liBanJiBeans.get(position).getBmnum() > 0) {
				viewHolder.tv_wodebanji_shengnum.setText(Html.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>" + liBanJiBeans.get(position).getBmnum() + "</font><font color='#666666'>人报名</font>"));
				viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
				
			}else {
				
				viewHolder.tv_wodebanji_shengnum.setText("满员");
			}
			// For type 1, group classes recompute the count text from earnestNum, overriding the
			// bmnum text set above; the progress bar still uses bmnum.
			if (parseObject.getType() == 1) {
				viewHolder.tv_banji_title.setText(liBanJiBeans.get(position).getClaNm());
				viewHolder.tv_jigou_name.setVisibility(View.GONE);
				viewHolder.iv_organization_group.setVisibility(View.GONE);
				
				
				//1是金牌团 2是红色团
				
				if (liBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_gold);
					if (liBanJiBeans.get(position).getZsNum() - liBanJiBeans.get(position).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum.setText(
								Html.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>" 
						                       + liBanJiBeans.get(position).getEarnestNum() + "</font><font color='#666666'>人报名</font>"));
						
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
						
					}else {
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
				}else if (liBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_red);
					if (liBanJiBeans.get(position).getZsNum() - liBanJiBeans.get(position).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum.setText(
								Html.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>" 
						                       + liBanJiBeans.get(position).getEarnestNum() + "</font><font color='#666666'>人报名</font>"));
						
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
						
					}else {
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
				}else {
					viewHolder.iv_self_group.setVisibility(View.GONE);
				}
				
			}else if (parseObject.getType() == 5) {
				viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
				viewHolder.tv_jigou_name.setText(liBanJiBeans.get(position).getClaNm());
				viewHolder.tv_banji_title.setText("机构名称: " + liBanJiBeans.get(position).getCgName());
				viewHolder.tv_banji_title.setTextSize(10);
				viewHolder.tv_banji_title.setTextColor(getResources().getColor(R.color.textcolor_d));
				viewHolder.iv_self_group.setVisibility(View.GONE);
				if (liBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_gold);
					if (liBanJiBeans.get(position).getZsNum() - liBanJiBeans.get(position).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum.setText(
								Html.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>" 
						                       + liBanJiBeans.get(position).getEarnestNum() + "</font><font color='#666666'>人报名</font>"));
						
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
						
					}else {
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
				}else if (liBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_red);
					if (liBanJiBeans.get(position).getZsNum() - liBanJiBeans.get(position).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum.setText(
								Html.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>" 
						                       + liBanJiBeans.get(position).getEarnestNum() + "</font><font color='#666666'>人报名</font>"));
						
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
						
					}else {
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
				}else {
					viewHolder.iv_organization_group.setVisibility(View.GONE);
				}
			
				
				
			}
			viewHolder.tv_wodebanji_num.setText(""+liBanJiBeans.get(position).getZsNum());
			imageLoder.displayImage("http://www.coach-app.example/coach/upload/" + liBanJiBeans.get(position).getSmallPic(), viewHolder.ima_wodebanji_zaizhaosheng, options);
			
			// The marker distance set in initUI for classes without coordinates is shown as "未知".
			if (liBanJiBeans.get(position).getDistance() == 999999999) {
				viewHolder.tv_wodebanji_shijian.setText("未知");
			}else {
				viewHolder.tv_wodebanji_shijian.setText(liBanJiBeans.get(position).getDistance()+"km");
			}
			
			// Shows price per course count, e.g. "￥300 / 10课时".
			viewHolder.tv_wode_feiyong.setText("￥" + liBanJiBeans.get(position).getApplyFree() + " / " + liBanJiBeans.get(position).getCourseCount() + "课时");
			
			
			
			
			return convertView;
		}

	}
	/**
	 * With more than three classes, only three rows show and the more-classes button appears;
	 * otherwise every class shows.
	 */
	private void BanJiDong(){
		if (liBanJiBeans.size() > 3) {
			count = 3;
			tv_banji_gengduo.setVisibility(View.VISIBLE);
		}else {
			count = liBanJiBeans.size();
		}
		if (banJiAdapter == null) {
			banJiAdapter = new BanJiAdapter();
		}
		listView.setAdapter(banJiAdapter);
		ViewTool.setListViewHeightBasedOnChildren(listView);
	}
	/**
	 * Posts the stored token under tag 3; returnJsonResult case 3 uses the reply to open chat or
	 * the add-student screen.
	 */
	private void getJson() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://www.coach-app.example/coach/web/userStuAllMessage", this, 3, getActivity(), true);

	}
	/**
	 * Inflates a fresh row for every position without recycling. A tap opens the full-size pager
	 * at that photo's index.
	 */
	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return xiangCeBeans.size();
		}

		@Override
		public Object getItem(int index) {
			return xiangCeBeans.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View layout = getActivity().getLayoutInflater().inflate(
					R.layout.image_item, null);
			ImageView imageView = (ImageView) layout
					.findViewById(R.id.iv_xiangce);
			 // The thumbnail uses smallPic, while the pager is given the full pic addresses from
			 // urls.
			 imageLoder.displayImage("http://www.coach-app.example/coach/upload/"+ xiangCeBeans.get(position).getSmallPic(), imageView, options);

			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),ImagePagerActivity.class);
					intent.putExtra("image_urls",urls);
					intent.putExtra("image_index",position);
					startActivity(intent);
				}
			});

			return layout;
		}

	}
	/**
	 * Holds a class row's views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView tv_wodebanji_level;
		RelativeLayout r_xiangqing;
		ImageView ima_wodebanji_zaizhaosheng;
		TextView tv_banji_title;
		TextView liji_baoming;
		TextView tv_wodebanji_age;
		TextView tv_wodebanji_shengnum;
		TextView tv_wode_feiyong;
		TextView tv_wodebanji_num;
		TextView tv_wodebanji_shijian;
		ProgressBar progressBar;
		TextView tv_area;
		TextView tv_jigou_name;
		ImageView iv_organization_group;
		ImageView iv_self_group;
	}
	public void getAddGuanZhu(){
		MyPostUtil creat = MyUtils.creat();
		// The followed coach is the "id" argument; getInt yields 0 when it is absent. The reply
		// comes back under tag 5.
		int id = getArguments().getInt("id");
		creat.pS("token",SPUtils.getTK());
		creat.pS("uid",String.valueOf(id));
		creat.post("http://www.coach-app.example/coach/web/addWebfocus", SelfJiaoLianFragment.this, 5, getActivity(), true);
	}
	public void getQuXiaoGuanZhu(){
		MyPostUtil creat = MyUtils.creat();
		// Same request shape as getAddGuanZhu but sent to the unfollow endpoint, with the reply
		// handled under tag 6.
		int id = getArguments().getInt("id");
		creat.pS("token",SPUtils.getTK());
		creat.pS("uid",String.valueOf(id));
		creat.post("http://www.coach-app.example/coach/web/delWebfocusUid", SelfJiaoLianFragment.this, 6, getActivity(), true);
	}


}
