/*
 * Static helpers for paging, cursor and view-holder lookups, relative date labels, image shrinking
 * and rotation, the soft keyboard, and small string and file checks. They share no state;
 * isEmptyString is the blank test reused by isBeforeFiveMinute, getFileNameFromUrl and
 * MyPostUtil.pS, and formatTime2 reads the current minute through getDateToStr. Unparseable dates
 * come back unchanged from formatTime and formatTime2, as null from formatTime1 and as false from
 * isBeforeFiveMinute.
 */
package com.garlelor.studentapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garlelor.student.application.StudentApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyUtils {
	/**
	 * 判断sdcard是否存在
	 * 
	 * @return
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 根据总条数得到总页数（每页10条）
	 * 
	 * @param count
	 * @return int
	 */
	public static int getTPager(int count) {
		// Rounds up to whole pages of 10: 25 gives 3, 30 gives 3 and 0 gives 0.
		return count % 10 == 0 ? count / 10 : count / 10 + 1;
	}

	/**
	 * 从Cursor中获取指定列字串
	 * 
	 * @param cursor
	 * @param colName
	 */
	public static String getSFromCursor(Cursor cursor, String colName) {
		return cursor.getString(cursor.getColumnIndex(colName));
	}

	/**
	 * 从Cursor中获取指定列整数
	 * 
	 * @param cursor
	 * @param colName
	 */
	public static int getIFromCursor(Cursor cursor, String colName) {
		return cursor.getInt(cursor.getColumnIndex(colName));
	}

	/**
	 * 从convertView缓存的ViewHolder中获取子控件
	 * 
	 * @return 子控件
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewFromVH(View convertView, int id) {
		// The view's tag holds a SparseArray cache keyed by view id, made on first use, so the tag
		// must not be used for anything else or this cast fails; findViewById runs only once per
		// id per convertView.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

	/**
	 * 获取系统时间
	 * 
	 * @return 返回系统当前时间(String)
	 */
	public static String getSysTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	/**
	 * @Title: getTimeAsName
	 * @Description: 获取时间戳作为文件名
	 * @return long 返回类型
	 */
	public static long getTimeAsName() {
		return System.currentTimeMillis();
	}

	/**
	 * 时间转换，按指定格式返回当前时间
	 * 
	 * @return String
	 * @throws Exception
	 */
	public static String getDateToStr(String formate) throws Exception {
		// Any failure, such as an invalid pattern, is rethrown wrapped in a plain Exception.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate,
					Locale.CHINA);
			return simpleDateFormat.format(new java.util.Date());
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	public static String formatTime(String time) {

		long day = 0;
		long hour = 0;
		long minute = 0;

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date d1 = df.parse(time);
			long enterTime = System.currentTimeMillis();
			long diff;
			// Splits the age in milliseconds into whole days, then remaining hours and minutes; 26
			// hours 30 minutes gives day 1 and returns only "1天前", while 2 hours 10 minutes
			// returns "2小时前".
			diff = enterTime - d1.getTime();
			day = diff / (24 * 60 * 60 * 1000);
			hour = (diff - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
			minute = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000)
					/ (60 * 1000);
		} catch (ParseException e) {
			return time;
		}
		if (day > 0) {
			return day + "天前";
		} else {
			if (hour > 0) {
				return hour + "小时前";
			}
			return minute + "分钟前";
		}
	}

	/**
	 * 时间格式转换
	 * 
	 * @param time
	 * @return
	 */
	public static String formatTime1(String time) {
		// Parsing and reformatting with the same pattern adds leading zeros to single-digit fields
		// and drops text after the minutes; a parse failure returns null.
		String now = null;
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
			now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return now;
	}

	/**
	 * 时间转换
	 * 
	 * @param time
	 * @return
	 */
	public static String formatTime2(String time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date aDate;
		try {
			aDate = df.parse(time);
		} catch (ParseException e) {
			return time;
		}
		// day counts whole 24-hour periods from the parsed time to now, while calendarNow holds
		// now cut to the minute and calendarYesterday the same minute a day earlier.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(aDate);
		long enterTime = System.currentTimeMillis();
		Calendar calendarNow = GregorianCalendar.getInstance();
		Date aDateNow;
		try {
			aDateNow = df.parse(getDateToStr("yyyy-MM-dd HH:mm"));
		} catch (Exception e) {
			return time;
		}
		calendarNow.setTime(aDateNow);
		long time2 = aDate.getTime();
		long day = (enterTime - time2) / (24 * 60 * 60 * 1000);
		Calendar calendarYesterday = (Calendar) calendarNow.clone();
		calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
		// True only for times before yesterday's matching minute that also fall on another day of
		// month, meaning earlier than yesterday's calendar day.
		boolean beforeYesterday = calendar.before(calendarYesterday)
				&& calendar.get(Calendar.DAY_OF_MONTH) != calendarYesterday
						.get(Calendar.DAY_OF_MONTH);
		// Same calendar day prints "H:mm", such as "9:05" with only the minute padded; yesterday
		// adds the "昨天" prefix.
		if (day <= 1 && !beforeYesterday) {
			if (calendar.get(Calendar.DAY_OF_MONTH) != calendarNow
					.get(Calendar.DAY_OF_MONTH)) {
				time = "昨天" + "  " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
						+ String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE));
			} else {
				time = calendar.get(Calendar.HOUR_OF_DAY) + ":"
						+ String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE));
			}
		} else if (day >= 1 && day <= 7) {
			int num = 0;
			String week = "";
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the shift makes Monday 1 and
			// Sunday 7 to pick the Chinese weekday name.
			if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
				num = 7;
			} else {
				num = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			}
			switch (num) {
			case 1:
				week = "一";
				break;
			case 2:
				week = "二";
				break;
			case 3:
				week = "三";
				break;
			case 4:
				week = "四";
				break;
			case 5:
				week = "五";
				break;
			case 6:
				week = "六";
				break;
			case 7:
				week = "日";
				break;
			}
			time = "星期" + week + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE));
		} else {

			// Older times keep their first 11 characters, the date part plus the space after it
			// when the input used the parsed pattern.
			time = time.substring(0, 11);

		}
		return time;
	}

	/**
	 * 判断一个字符串是否为空,并去掉前后的空格
	 * 
	 * @param json
	 * @return
	 */
	public static boolean isEmptyString(String json) {
		// Null, empty, whitespace-only and the text null or NULL with surrounding spaces all count
		// as blank.
		return (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())
				|| "null".equals(json.trim()) || "NULL".equals(json.trim()));
	}

	public static File getImageFileFromPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			// The EXIF orientation decides the rotation that turns the image upright; other
			// orientations or a read failure leave degree at 0.
			int degree = 0;
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;

					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;

					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;

					break;
				}
			} catch (IOException e1) {

				Log.e("IOException", "旋转角度异常");
			}

			BufferedInputStream bufferedInputStream = null;
			try {
				bufferedInputStream = new BufferedInputStream(
						new FileInputStream(new File(path)));
			} catch (FileNotFoundException e) {

			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass decodes only the bounds, loading no pixels; the file is reopened
			// below because that stream has been consumed.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(bufferedInputStream, null, options);
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {

				}
			}
			// 计算缩放倍数，使宽高都不超过1000
			int scale = 0;
			// Finds the smallest power-of-two shrink bringing both sides to 1000 or less: 3000 x
			// 2000 needs scale 2, so inSampleSize is 4 and it decodes near 750 x 500.
			while ((options.outWidth >> scale > 1000)
					|| (options.outHeight >> scale > 1000)) {
				scale++;
			}
			try {
				bufferedInputStream = new BufferedInputStream(
						new FileInputStream(new File(path)));
			} catch (FileNotFoundException e) {

			}
			options.inSampleSize = (int) Math.pow(2.0D, scale);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream, null,
					options);
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {

				}
			}
			// A file that cannot be opened or decoded ends here with null.
			if (bitmap == null) {
				return null;
			}

			// After rotating, the original file at path is overwritten with a quality-70 JPEG; a
			// write failure is only logged and the same File is still returned.
			Matrix m = new Matrix();
			m.postRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
					true);

			File file_img = new File(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

			try {
				FileOutputStream fos = new FileOutputStream(file_img);
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return file_img;
		}
		return null;
	}

	/**
	 * 隐藏系统软键盘
	 * 
	 * @param v
	 */
	public static void hideIMM(View v) {
		InputMethodManager imm = StudentApplication.getImm();
		// Asks to hide only when the input method is active; the window token of v picks the
		// window whose keyboard closes.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 根据手机的分辨率将dp转成像素值
	 * 
	 * @param dp
	 * @param context
	 * @return 像素
	 */
	public static float getPXfromDP(float dp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * @Title: creat
	 * @Description: 获取MyPostUtil实例
	 * @return MyPostUtil 返回类型
	 */
	public static MyPostUtil creat() {
		return new MyPostUtil();
	}

	/**
	 * @Title: opendIMM
	 * @Description: 打开键盘
	 * @param v
	 * @return void 返回类型
	 */
	public static void opendIMM(final EditText v) {
		v.requestFocus();
		// Waits 100 ms after requesting focus before showing the keyboard, on the Timer's own
		// thread; cancelling inside the task ends that thread after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) v
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(v, 0);
			}
		}, 100);
	}

	/**
	 * @Title: isBeforeFiveMinute
	 * @Description: 第二个时间是否比第一个时间大于等于5分钟
	 * @param starttime
	 * @param endtime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isBeforeFiveMinute(String starttime, String endtime) {
		Date date;
		if (!isEmptyString(starttime) && !isEmptyString(endtime)) {
			DateFormat startdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date = startdf.parse(starttime);
			} catch (ParseException e) {
				return false;
			}
			long startSecond = date.getTime();
			DateFormat enddf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date = enddf.parse(endtime);
			} catch (ParseException e) {
				return false;
			}
			long endseconds = date.getTime();
			// Integer division by five minutes: a 4-minute gap gives 0 and false, 5 to 9 minutes
			// give 1 and true, and an end before the start gives false.
			long minutes = (endseconds - startSecond) / (1000 * 60 * 5);
			return minutes >= 1;
		}
		return false;
	}

	/**
	 * @Title: getFileNameFromUrl
	 * @Description: 获得文件的全名
	 * @param url
	 * @return String 返回类型
	 */
	public static String getFileNameFromUrl(String url) {
		String fileName = "";
		if (!isEmptyString(url)) {
			// With no slash lastIndexOf is -1, so the whole url is returned; a trailing slash or a
			// blank url gives an empty name.
			int lastIndexOf = url.lastIndexOf("/");
			fileName = url.substring(lastIndexOf + 1, url.length());
		}
		return fileName;

	}

	/**
	 * @Title: getFileFromBitmap
	 * @Description: 将bitmap转换为文件
	 * @param bitmap
	 * @param file
	 * @return
	 */
	public static File getFileFromBitmap(Bitmap bitmap, File file) {

		try {
			// Writes the bitmap as a quality-100 JPEG into file; if the file cannot be opened or
			// closed, null is returned instead.
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			try {
				out.close();
			} catch (IOException e) {
				Log.e("myUtils", "compressImageFileSize---IOException");
				file = null;
			}
		} catch (FileNotFoundException e) {
			Log.e("myUtils", "compressImageFileSize---FileNotFoundException");
			file = null;
		}
		return file;
	}
	/**
	 * 
	 * @Title: getDB
	 * @Description:获取DB
	 * @return
	 */
	public static SQLiteDatabase getDB(){
		return StudentApplication.getDB();
	}

}
