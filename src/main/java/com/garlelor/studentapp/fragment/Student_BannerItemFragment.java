/*
 * Shows a single banner page. newInstance stores a drawable id in the arguments under "id", and
 * onCreateView reads it back, falling back to bandefault, and sets it as the background of the
 * image view. Tapping the page shows a toast.
 */
package com.garlelor.studentapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.ToastUtils;

public class Student_BannerItemFragment extends Fragment {
	
	static Student_BannerItemFragment newInstance(int num) {
		Student_BannerItemFragment f = new Student_BannerItemFragment();
		// The arguments bundle is kept when the framework re-creates the fragment, while fields
		// set through a constructor are lost.
		Bundle args = new Bundle();
        args.putInt("id", num);
        f.setArguments(args);
		return f;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		int id =getArguments().getInt("id", R.drawable.bandefault);
		
		View view=inflater.inflate(R.layout.student_banneritem, null);
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtils.showCustomToast(getActivity(), "oiiuu");
			}
		});
		
		ImageView imageView=(ImageView) view.findViewById(R.id.banner_ima);
		
		imageView.setBackgroundResource(id);
		
		return view;
	}

}
