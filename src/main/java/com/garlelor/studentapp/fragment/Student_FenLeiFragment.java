/*
 * Shows the category screen: six grid views all share one adapter that renders one label for each
 * entry of strNum. Only the first grid responds to taps, opening the category detail activity. The
 * root view is inflated once and reused, being detached from its old parent first.
 */
package com.garlelor.studentapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlelor.studentapp.GongJu.MyGridView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.FenLei.FenLeiXiangQing_Activity;

public class Student_FenLeiFragment extends Fragment {

	private View mLayout;

	/**
	 * Six labels; every grid shows all six, because the adapter is shared.
	 */
	private String[] strNum=new String[] {"asda","dsadsa","asdas","asda","asdasd","aasd"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view can have only one parent, so the cached view is removed from its previous
		// container before being returned again.
		if (mLayout != null) {

			ViewGroup mLinearLayout=(ViewGroup) mLayout.getParent();

			if (mLinearLayout != null) {
				mLinearLayout.removeView(mLayout);
			}

		} else {

			mLayout=inflater.inflate(R.layout.student_fragment_fenlei, container, false);

			intiUI();
		}
		return mLayout;
	}

	/**
	 * 初始化
	 */
	private void intiUI() {

		MyGridView mxiaoqiuGV=(MyGridView) mLayout.findViewById(R.id.fenlei_xiaoqiugv);
		MyGridView mdaqiuGV=(MyGridView) mLayout.findViewById(R.id.fenlei_daqiuqiugv);
		MyGridView mwushuGV=(MyGridView) mLayout.findViewById(R.id.fenlei_wushugv);
		MyGridView myouyongGV=(MyGridView) mLayout.findViewById(R.id.fenlei_youyonggv);
		MyGridView mqileiGV=(MyGridView) mLayout.findViewById(R.id.fenlei_qileigv);
		MyGridView mqitaGV=(MyGridView) mLayout.findViewById(R.id.fenlei_qitagv);
		
		xiaoqiuAdapter xqAdapter=new xiaoqiuAdapter();
		
		// One adapter instance serves all six grids, so their counts and labels are always
		// identical.
		mxiaoqiuGV.setAdapter(xqAdapter);
		mdaqiuGV.setAdapter(xqAdapter);
		mwushuGV.setAdapter(xqAdapter);
		myouyongGV.setAdapter(xqAdapter);
		mqileiGV.setAdapter(xqAdapter);
		mqitaGV.setAdapter(xqAdapter);
		
		// Only the first grid gets an item listener, and any cell in it opens the same activity
		// whatever the position.
		mxiaoqiuGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				startActivity(new Intent(getActivity(),FenLeiXiangQing_Activity.class));
			}
		});
	}

	class xiaoqiuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return strNum.length;
		}

		@Override
		public Object getItem(int position) {

			// getItem and getItemId carry no data; each cell is described only through getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a new row and fills its text from strNum at the same position.
			View inflater=Student_FenLeiFragment.this.getActivity().getLayoutInflater().inflate(R.layout.xiaoqiugv_item, null);

			TextView mName=(TextView) inflater.findViewById(R.id.xiaoqiu_tvitem);
			mName.setText(strNum[position]);

			return inflater;
		}

	}
}
