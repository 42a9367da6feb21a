/*
 * Splash screen that shows a picture and then hands off to the main activity after a fixed delay.
 * The picture is the URL stored under picurl when both flagpic and picurl are non-empty, otherwise
 * a default drawable. Back is swallowed so the timer always completes.
 */
package com.garlelor.student.scroll;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.Student_MainActivity;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before the main screen opens, so 1500 keeps the splash up for about
	 * one and a half seconds.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1500;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState)

	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash_activity);
		ImageView iv_pic = (ImageView) findViewById(R.id.iv_pic);
		imageLoder = ILUtil.getImageLoder();
		// Loading, empty-URI and failure all show the same default drawable. Memory and disk
		// caching let a picture fetched before reappear without a new download, and RGB_565 uses 2
		// bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defult).showImageForEmptyUri(R.drawable.defult).showImageOnFail(R.drawable.defult).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Both stored values must be non-empty. If either flagpic or picurl is empty, the static
		// default is shown and nothing is loaded.
		if (MyUtils.isEmptyString(SPUtils.getSValues("flagpic")) || MyUtils.isEmptyString(SPUtils.getSValues("picurl"))) {
			iv_pic.setBackgroundResource(R.drawable.defult);
		} else {
			imageLoder.displayImage(SPUtils.getSValues("picurl"), iv_pic, options);
		}
		// Publishes this instance through the static intance field so other classes can reach the
		// splash.
		intance = this;

		// The Handler is created on the main thread in onCreate, so run() executes there after the
		// delay. It opens the main activity and then finishes the splash so it leaves the back
		// stack.
		new Handler().postDelayed(new Runnable()

		{

			public void run()

			{

				Intent mainIntent = new Intent(SplashActivity.this,

				Student_MainActivity.class);

				SplashActivity.this.startActivity(mainIntent);

				SplashActivity.this.finish();

			}

		}, SPLASH_DISPLAY_LENGHT);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)

	{

		// Back is consumed by returning true, so the user cannot leave during the delay. Every
		// other key gets the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			return true;

		}

		return super.onKeyDown(keyCode, event);

	}

	public static SplashActivity intance;

}
