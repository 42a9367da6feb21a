/*
 * Application object that publishes itself through getI and holds app-wide services: a list of
 * every live Activity kept by lifecycle callbacks so exit can finish them all, a separate list of
 * picture-picking screens that close together, a lazily opened SQLite database, network checks,
 * and location tracking. On start it registers the callbacks and then requests location updates
 * from every provider, saving each fix into Constans and resolving the city name on a background
 * thread. When the city changes, it updates Constans and sends a "loc" broadcast if the open-city
 * list is not empty.
 */
package com.garlelor.student.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.garlelor.studentapp.Map.DemoApplication;
import com.garlelor.studentapp.utils.Constans;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口：Activity管理、本地数据库、网络状态、定位（DemoApplication初始化地图SDK）
 */
public class StudentApplication extends DemoApplication {
	/**
	 * Set in onCreate; getI, getImm and getDB all read it, so they can't be used before the
	 * application is created.
	 */
	private static StudentApplication instance;
	/**
	 * Shared by all callers and opened once, under the class lock in getDB.
	 */
	private static SQLiteDatabase db;
	private List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Holds only activities added through addPicActivity; destroyed ones are dropped by the
	 * lifecycle callback.
	 */
	private List<Activity> picActivityList = new ArrayList<Activity>();
	private Geocoder geocoder;

	public static StudentApplication getI() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle b) {
				// Each created activity stays tracked until onActivityDestroyed removes it.
				activityList.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activityList.remove(activity);
				picActivityList.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle b) {
			}
		});
		startLocation();
	}

	/** 关闭指定的Activity */
	public void finishActivity(Activity activity) {
		// Skips null and already finishing activities, so finishing the same one twice is
		// harmless.
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/** 关闭所有Activity */
	public void exit() {
		// Iterates a copy so the loop is not disturbed when entries are removed while it runs.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			finishActivity(activity);
		}
	}

	/** 选择图片的页面 */
	public void addPicActivity(Activity activity) {
		picActivityList.add(activity);
	}

	/** 关闭选择图片的页面 */
	public void closePicActivity() {
		for (Activity activity : new ArrayList<Activity>(picActivityList)) {
			finishActivity(activity);
		}
		// Cleared right away instead of waiting for each destroy callback to remove its entry.
		picActivityList.clear();
	}

	public static InputMethodManager getImm() {
		return (InputMethodManager) instance
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** 本地数据库：单聊消息mymsg、群聊消息qunliao */
	public static synchronized SQLiteDatabase getDB() {
		// Opened on the first call; synchronized so concurrent first calls share one instance.
		if (db == null) {
			db = new SQLiteOpenHelper(instance, "student.db", null,
					Constans.dbVesion) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// Both tables get the same eleven columns.
					String columns = "(memberid INTEGER, membername TEXT, headurl TEXT,"
							+ " userid INTEGER, belongid INTEGER, msgId INTEGER, msg TEXT,"
							+ " msgtype TEXT, type INTEGER, voicetime TEXT, addtime TEXT)";
					db.execSQL("CREATE TABLE mymsg " + columns);
					db.execSQL("CREATE TABLE qunliao " + columns);
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion,
						int newVersion) {
				}
			}.getWritableDatabase();
		}
		return db;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// True when the active network's type is Wi-Fi; isConnected is not consulted here.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 定位：最后已知位置，并监听位置变化 */
	private void startLocation() {
		// Locale.CHINA asks the geocoder for place names in Chinese.
		geocoder = new Geocoder(this, Locale.CHINA);
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Every provider reported by the manager is tried; a SecurityException for one provider
		// skips it without ending the loop.
		for (String provider : lm.getAllProviders()) {
			try {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null) {
					// A cached fix is applied at once, so the city can resolve before the first
					// update arrives.
					onLocationChanged(last);
				}
				// Updates come at most every 60 s and only after 100 m of movement, with a
				// separate listener for each provider.
				lm.requestLocationUpdates(provider, 60 * 1000, 100,
						new LocListener());
			} catch (SecurityException e) {
				// 没有定位权限
			}
		}
	}

	/**
	 * 保存经纬度；城市名（Geocoder的locality，带“市”）变化时通知首页（"loc"）
	 */
	private void onLocationChanged(Location location) {
		// Coordinates are stored before the lookup, so they stay current even if geocoding fails.
		Constans.lat = location.getLatitude();
		Constans.lon = location.getLongitude();
		// Copied into finals so the thread geocodes this fix even if Constans changes meanwhile.
		final double lat = Constans.lat;
		final double lon = Constans.lon;
		// Geocoder查询要走网络，在子线程里做，结果回到主线程
		new Thread() {
			@Override
			public void run() {
				String city = null;
				try {
					List<Address> list = geocoder.getFromLocation(lat, lon, 1);
					if (list != null && !list.isEmpty()) {
						city = list.get(0).getLocality();
					}
				} catch (IOException e) {
				}
				final String found = city;
				// Posting to the main looper keeps the Constans city updates and the broadcast on
				// the UI thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Only a new non-empty city counts, so further fixes inside the same city
						// send nothing, and a failed lookup keeps the old city.
						if (!TextUtils.isEmpty(found) && !found.equals(Constans.locCity)) {
							Constans.city = found;
							Constans.locCity = found;
							// While the open-city list is empty, the city is still saved but no
							// broadcast goes out.
							if (!Constans.openCityList.isEmpty()) {
								sendBroadcast(new Intent("loc"));
							}
						}
					}
				});
			}
		}.start();
	}

	/** 每个定位方式一个监听 */
	private class LocListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			StudentApplication.this.onLocationChanged(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
