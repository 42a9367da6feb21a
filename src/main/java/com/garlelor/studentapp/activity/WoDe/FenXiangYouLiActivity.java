/*
 * Builds a share popup with six targets at creation, and each target's tap shows a toast naming
 * that target. The popup is full width with a blank area of three fifths of the screen height, and
 * the popup closes on a tap in that area or outside it. A request for activity 1 reports the
 * server's msg as a toast through returnJsonResult. The back arrow closes the screen.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享有礼
 * */
public class FenXiangYouLiActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	// 当前弹框
	private PopupWindow popupWindow;
	// 当前视图
	private View popView;
	// 微信
	private View weixin;
	// 朋友圈
	private View friend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fen_xiang_you_li);
		initUI();
	}
	/**
	 * Posts the token and actid 1, and the reply is handled as response id 1 in returnJsonResult.
	 */
	private void getInfor() {
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		util.pS("actid", String.valueOf(1));
		util.post("http://www.sports-school.example/coach/web/temActivity", this, 1, this,
				true);
	}

	/**
	 * 初始化
	 * */
	private void initUI() {
		// The popup is built first so its target views share this activity's onClick with the back
		// arrow.
		initPopupWindow();
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		mTitle.setText("分享有礼");
		View mBack = findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
	}

	/**
	 * 创建显示分享弹框布局
	 * */
	private void initPopupWindow() {
		popView = getLayoutInflater().inflate(R.layout.student_share_layout,
				null);
		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);
		View mKongBai = popView
				.findViewById(R.id.student_share_kongbai);
		WindowManager manager = getWindowManager();
		// Display height is in pixels, and multiplying before dividing keeps integer precision;
		// e.g. 1920 × 3 = 5760, then / 5 = 1152 px of blank space above the share panel.
		int height = manager.getDefaultDisplay().getHeight();
		mKongBai.getLayoutParams().height = height * 3 / 5;
		// The blank area belongs to the popup itself, so tapping it dismisses the popup
		// explicitly.
		mKongBai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popView,// 布局
				LayoutParams.MATCH_PARENT, // 宽度
				LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input such as back while it is open.
		popupWindow.setFocusable(true);
		// 设置点击空白 区域自动消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		clickShare();
	}

	/**
	 * 分享事件
	 * */
	private void clickShare() {
	}

	/**
	 * 点击事件
	 * */
	@Override
	public void onClick(View v) {
		// Each share target only shows a toast with its name; no sharing request is made here.
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_share_QQ:
			ToastUtils.showCustomToast(this, "分享QQ分享");
			break;
		case R.id.lay_share_Qzone:
			ToastUtils.showCustomToast(this, "QQ空间分享");
			break;
		case R.id.lay_share_weixin:
			ToastUtils.showCustomToast(this, "微信分享");
			break;
		case R.id.lay_share_friend:
			ToastUtils.showCustomToast(this, "朋友圈分享");
			break;
		case R.id.lay_share_weibo:
			ToastUtils.showCustomToast(this, "微博分享");
			break;
		case R.id.lay_share_message:
			ToastUtils.showCustomToast(this, "短信分享");
			break;
		default:
			break;
		}
	}

	@Override
	public void returnJsonResult(String result, int responseId) {
		// Both branches show the server's msg, and "" + turns it into a string; a missing state or
		// msg, or malformed JSON, shows the failure toast instead.
		switch (responseId) {
		case 1:// 分享
			try {
				JSONObject object = new JSONObject(result);
				boolean flag = object.getBoolean("state");
				if (flag) {
					ToastUtils.showCustomToast(this, "" + object.get("msg"));
				} else {
					ToastUtils.showCustomToast(this, "" + object.get("msg"));
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "获取数据失败！");
			}
			break;
		default:
			break;
		}
	}

}
