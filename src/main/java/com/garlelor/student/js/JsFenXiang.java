/*
 * Bridges calls from page JavaScript to the screen hosting the WebView. Each annotated method
 * wraps its arguments, unchanged, in a Runnable and passes it to run, which executes it at once on
 * the main thread or otherwise posts it to a main-looper Handler. The Runnable then forwards to
 * the current listener only if one is set. The hosting screen implements wvClientClickListener and
 * must implement every callback except offevaluation, which has an empty default.
 */
package com.garlelor.student.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 网页调用app的JS接口：网页里的按钮通过addJavascriptInterface注册的对象调用下面的方法，
 * 方法把调用交给页面设置的wvClientClickListener（在主线程上）
 */
public class JsFenXiang {
	/** 页面加载完才设置，之前的调用不处理 */
	private wvClientClickListener listener;
	/**
	 * Bound to the main looper when this object is created, so posted work always runs on the UI
	 * thread whichever thread builds the bridge.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Replacing the listener redirects all later calls; setting null makes every bridge method a
	 * no-op, since each Runnable checks for null before forwarding.
	 */
	public void setWvClientClickListener(wvClientClickListener listener) {
		this.listener = listener;
	}

	/** 网页的调用来自JavaBridge线程，界面操作放到主线程 */
	private void run(Runnable r) {
		// Already on the main thread, the Runnable runs synchronously, so the callback finishes
		// before the bridge method returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			// From the bridge thread the work is queued, so the page's JavaScript call returns
			// before the listener runs and no value can flow back to the page.
			handler.post(r);
		}
	}

	@JavascriptInterface
	public void wvHasClickEnvent() {
		run(new Runnable() {
			public void run() {
				// The listener field is read when the Runnable runs, not when the page called, so
				// a queued call reaches whatever listener is set by then.
				if (listener != null) listener.wvHasClickEnvent();
			}
		});
	}

	@JavascriptInterface
	public void wvHasClickResult(final String a, final String b, final String c) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.wvHasClickResult(a, b, c);
			}
		});
	}

	@JavascriptInterface
	public void wvHasOutDoors(final String a, final String b) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.wvHasOutDoors(a, b);
			}
		});
	}

	/**
	 * Eight positional strings; the page must pass them in exactly this order, since they are
	 * forwarded by position, not by name.
	 */
	@JavascriptInterface
	public void wvHasGroup(final String proid, final String num, final String price, final String name,
			final String size, final String type, final String protype, final String getCost) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.wvHasGroup(proid, num, price, name, size, type, protype, getCost);
			}
		});
	}

	@JavascriptInterface
	public void wvCollect(final String id) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.wvCollect(id);
			}
		});
	}

	@JavascriptInterface
	public void toPayEventProgramOrder(final String orderId) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.toPayEventProgramOrder(orderId);
			}
		});
	}

	@JavascriptInterface
	public void addStep() {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.addStep();
			}
		});
	}

	@JavascriptInterface
	public void stepEnjoy(final String type, final String title, final String url, final String content) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.stepEnjoy(type, title, url, content);
			}
		});
	}

	/**
	 * Ten positional strings; activenName and activityName are separate parameters and both are
	 * forwarded in their own slots.
	 */
	@JavascriptInterface
	public void jSactiveRegsiter(final String result, final String babyname, final String babysex,
			final String babyage, final String activityId, final String activenName, final String address,
			final String organizer, final String babyid, final String activityName) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.jSactiveRegsiter(result, babyname, babysex, babyage, activityId,
						activenName, address, organizer, babyid, activityName);
			}
		});
	}

	@JavascriptInterface
	public void talentEnjoy(final String title, final String url, final String content) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.talentEnjoy(title, url, content);
			}
		});
	}

	/**
	 * type is the only non-String parameter here: the bridge converts the page's numeric argument
	 * to int; all fifteen arguments are positional.
	 */
	@JavascriptInterface
	public void JSstudyTourActiveRegsiter(final String result, final String babyname, final String linkTel,
			final String adultNum, final String childNum, final String activeName, final String startTime,
			final String endTime, final String ageRangeStart, final String ageRangeEnd,
			final String meetingPlace, final String organizer, final String babyId, final String activityId,
			final int type) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.JSstudyTourActiveRegsiter(result, babyname, linkTel, adultNum, childNum,
						activeName, startTime, endTime, ageRangeStart, ageRangeEnd, meetingPlace, organizer,
						babyId, activityId, type);
			}
		});
	}

	@JavascriptInterface
	public void JScompetition(final String type, final String id, final String title) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.JScompetition(type, id, title);
			}
		});
	}

	@JavascriptInterface
	public void JStel(final String tel) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.JStel(tel);
			}
		});
	}

	@JavascriptInterface
	public void studyTourShare(final String activityName, final String url, final String content,
			final String id, final String tp) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.studyTourShare(activityName, url, content, id, tp);
			}
		});
	}

	@JavascriptInterface
	public void openDetail(final String url) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.openDetail(url);
			}
		});
	}

	@JavascriptInterface
	public void editStep(final String id) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.editStep(id);
			}
		});
	}

	@JavascriptInterface
	public void stepChat() {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.stepChat();
			}
		});
	}

	@JavascriptInterface
	public void signMatch(final String matchId, final String type, final String state) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.signMatch(matchId, type, state);
			}
		});
	}

	@JavascriptInterface
	public void JsForwardLogin() {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.JsForwardLogin();
			}
		});
	}

	@JavascriptInterface
	public void gotoShare(final String shareInfo) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.gotoShare(shareInfo);
			}
		});
	}

	@JavascriptInterface
	public void gotoAdvertUrl(final String title, final String url) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.gotoAdvertUrl(title, url);
			}
		});
	}

	@JavascriptInterface
	public void redirectVoteActiveDetail(final String url, final String params) {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.redirectVoteActiveDetail(url, params);
			}
		});
	}

	@JavascriptInterface
	public void offevaluation() {
		run(new Runnable() {
			public void run() {
				if (listener != null) listener.offevaluation();
			}
		});
	}

	/**
	 * 网页事件的回调，由放网页的页面实现
	 */
	public interface wvClientClickListener {
		/** 关闭网页 */
		void wvHasClickEnvent();

		/**
		 * Implementations are called on the main thread, as are all callbacks in this interface,
		 * so they can update views directly.
		 */
		void wvHasClickResult(String a, String b, String c);

		/**
		 * Receives the two strings of the page's call of the same name, unchanged and in order.
		 */
		void wvHasOutDoors(String a, String b);

		/** 拼团购买 */
		void wvHasGroup(String proid, String num, String price, String name, String size, String type,
				String protype, String getCost);

		/** 收藏/分享文章 */
		void wvCollect(String id);

		/**
		 * Receives the order id string exactly as the page sent it.
		 */
		void toPayEventProgramOrder(String orderId);

		/** 添加成长脚步 */
		void addStep();

		/**
		 * Receives type, title, url and content in the page's order.
		 */
		void stepEnjoy(String type, String title, String url, String content);

		/** 天赋测评报名 */
		void jSactiveRegsiter(String result, String babyname, String babysex, String babyage, String activityId,
				String activenName, String address, String organizer, String babyid, String activityName);

		/**
		 * Receives title, url and content in the page's order.
		 */
		void talentEnjoy(String title, String url, String content);

		/** 游学/户外报名 */
		void JSstudyTourActiveRegsiter(String result, String babyname, String linkTel, String adultNum,
				String childNum, String activeName, String startTime, String endTime, String ageRangeStart,
				String ageRangeEnd, String meetingPlace, String organizer, String babyId, String activityId,
				int type);

		/**
		 * Receives type, id and title in the page's order.
		 */
		void JScompetition(String type, String id, String title);

		/** 拨打电话 */
		void JStel(String tel);

		/**
		 * Receives the five strings of the page's studyTourShare call in the same order.
		 */
		void studyTourShare(String activityName, String url, String content, String id, String tp);

		/**
		 * Receives the url string exactly as the page sent it.
		 */
		void openDetail(String url);

		/** 编辑成长脚步 */
		void editStep(String id);

		/**
		 * Takes no arguments; the page's call only signals the event.
		 */
		void stepChat();

		/** 赛事报名 */
		void signMatch(String matchId, String type, String state);

		/** 去登录 */
		void JsForwardLogin();

		/**
		 * Receives shareInfo as one string, unparsed by the bridge.
		 */
		void gotoShare(String shareInfo);

		/** 打开广告 */
		void gotoAdvertUrl(String title, String url);

		/**
		 * Receives url and params as two strings, unparsed by the bridge.
		 */
		void redirectVoteActiveDetail(String url, String params);

		/** 只有发现页的网页有这一回调，其他页面不必实现 */
		default void offevaluation() {
		}
	}
}
