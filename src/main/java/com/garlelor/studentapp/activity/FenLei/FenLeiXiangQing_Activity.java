/*
 * Shows a category detail screen with a titled header, two filter bars and a pull-to-refresh list
 * of six copies of one item layout. intiUI runs once from onCreate, after the layout is set; it
 * finds the views and sends every click to onClick. The age bar opens a dropdown popup anchored
 * under itself, the region bar starts XuanZeQuYuActivity, and the back arrow closes the screen.
 */
package com.garlelor.studentapp.activity.FenLei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.studentapp.R;

public class FenLeiXiangQing_Activity extends Activity implements OnClickListener {

	private PullToRefreshListView mListView;
	private MyAdapter adapter;
	
	private View mNianNingduan;
	private ImageView mImaage;

	
	private PopupWindow popWin;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws when
		// content already exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fen_lei_xiang_qing_);
		intiUI();
	}

	private void intiUI() {
		TextView tWord = (TextView) findViewById(R.id.tv_titleitem);
		tWord.setText("项目名称");

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		// Kept in a field because showPopWin uses it as the popup's anchor view.
		mNianNingduan = findViewById(R.id.lay_fenlei_nianningduan);
		mImaage = (ImageView) findViewById(R.id.ima_fenlei_nianningduan);
		View mQuYu = findViewById(R.id.lay_fenlei_quyu);

		mNianNingduan.setOnClickListener(this);
		mQuYu.setOnClickListener(this);

		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		// BOTH turns on refresh gestures at both the top and the bottom of the list.
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mListView.setMode(Mode.BOTH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			}
		});

		adapter = new MyAdapter();
		mListView.setAdapter(adapter);

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is fixed, so the list always shows six rows. Each row is inflated
			// fresh from the same layout, with no data bound.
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
			View view = getLayoutInflater().inflate(R.layout.student_fenleixingxi_item, null);
			
			
			
			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 项目年龄段选择
		case R.id.lay_fenlei_nianningduan:
			setAge();
			break;

		// 项目区域选择
		case R.id.lay_fenlei_quyu:
			setQuyu();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void setQuyu() {
		Intent intent = new Intent(this,XuanZeQuYuActivity.class);
		startActivity(intent);
	}

	private void setAge() {
		// Swaps the age bar's icon first, then opens the age-range popup below the bar.
		mImaage.setBackgroundResource(R.drawable.student_fenlei_nianingduan);
		showPopWin();
	}

	private void showPopWin() {
		View view = getLayoutInflater().inflate(R.layout.student_fenlei_nianningduan, null);
		
		// A new popup is built on every tap, full width and as tall as its content. Passing true
		// makes it focusable, so it takes touch and key input while it is shown.
		popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		// A non-null background lets the popup react to touches outside it and dismiss itself.
		// showAsDropDown at offset 0,0 puts its top-left corner at the anchor's bottom-left.
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.showAsDropDown(mNianNingduan, 0, 0);
		
	}

}
