package com.garlelor.studentapp.workGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.GongJu.Addpic_Activity;
import com.garlelor.studentapp.GongJu.AlbumHelper;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.GongJu.ImageBucket;
import com.garlelor.studentapp.GongJu.ImageItem;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 相册列表：选一个相册后在Addpic_Activity里选图片，选好后两个页面一起关闭
 */
public class PicFloderList_Activity extends Activity implements View.OnClickListener {
	private List<ImageBucket> buckets;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pic_floder_list_);
		StudentApplication.getI().addPicActivity(this);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsSquere();
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		buckets = helper.getImagesBucketList(true);
		((TextView) findViewById(R.id.tv_titleitem)).setText("相册");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new MyAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PicFloderList_Activity.this, Addpic_Activity.class);
				intent.putExtra("images", (Serializable) buckets.get(position).imageList);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_bucket, null);
			}
			ImageBucket bucket = buckets.get(position);
			ImageView image = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_bucket);
			TextView name = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_bucket_name);
			TextView count = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_bucket_count);
			name.setText(bucket.bucketName);
			count.setText(bucket.count + "张");
			ImageItem first = bucket.imageList.get(0);
			String path = first.thumbnailPath != null ? first.thumbnailPath : first.imagePath;
			imageLoder.displayImage("file://" + path, image, options);
			return convertView;
		}
	}
}
