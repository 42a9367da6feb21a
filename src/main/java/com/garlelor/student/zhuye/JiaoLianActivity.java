/*
 * Shows the profile page of a coach or an organization, with a profile tab, a review tab, a chat
 * button and a bottom share sheet. onCreate builds the views and the popup, then posts the id from
 * the launching intent. Response 1 is parsed into parseObject, sets the title from its type and
 * starts the age-group request. Response 3 fills nianLingDuan_items, and only then is the first
 * profile fragment added. Tab clicks swap fragments in R.id.container using the same parsed bean,
 * share rows post fixed text to each platform, and chat needs a stored token.
 */
package com.garlelor.student.zhuye;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dormenex.chatuidemo.db.UserDao;
import com.dormenex.chatuidemo.ui.ChatActivity;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.WoDeZhuYe_JiaoLianBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class JiaoLianActivity extends FragmentActivity implements View.OnClickListener, MyPostUtil.OnJsonResultListener, PlatformActionListener, Handler.Callback {

    protected PlatformActionListener paListener;

    // 分享页面跟布局
    private View popView;
    /**
     * Built once in initPopupWindow during onCreate, before any click listener exists, so the
     * share button can show it without a null check.
     */
    private PopupWindow popupWindow;
    /**
     * Stays null until response 1 is parsed, so tab or chat clicks before that pass null; toChat
     * checks for it explicitly.
     */
    WoDeZhuYe_JiaoLianBean parseObject;
    TextView tv_ziliao;
    TextView tv_pingjia;
    TextView tv_geren_xian;
    TextView tv_pingjia_xian;
    TextView mtitle;
    ScrollView scroll;
    private DisplayImageOptions options;
    /**
     * Appended to by each successful response 3 and never cleared in this class; the same list is
     * passed to every profile fragment.
     */
    private ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sharesdk初始化
        ShareSDK.initSDK(getApplicationContext());
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhuye);
        // 初始化UI
        initUI();
        // 根据传来的id查询教练的资料
        getJson();
    }

    private void initUI() {
        // Runs first so the share rows exist, and this activity becomes their click listener, so
        // popup clicks arrive in the same onClick as the header buttons.
        initPopupWindow();
        // 返回按钮
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        mtitle = (TextView) findViewById(R.id.tv_title);
        // 个人资料
        tv_ziliao = (TextView) findViewById(R.id.tv_ziliao);
        // The profile tab starts highlighted (blue text, coloured underline) because the first
        // fragment added by initFragment is the profile fragment.
        tv_ziliao.setTextColor(Color.parseColor("#22bdf5"));
        tv_ziliao.setOnClickListener(this);
        // 评价
        tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
        tv_pingjia.setOnClickListener(this);
        // 下划线
        tv_geren_xian = (TextView) findViewById(R.id.tv_geren_xian);
        tv_geren_xian.setBackgroundResource(R.color.textcolor_y);
        tv_pingjia_xian = (TextView) findViewById(R.id.tv_pingjia_xian);
        // 聊天
        ImageView iv_liaotian = (ImageView) findViewById(R.id.iv_liaotian);
        iv_liaotian.setOnClickListener(this);

        // scrollview
        scroll = (ScrollView) findViewById(R.id.scrollView1);
        // 分享
        ImageView mShare= (ImageView) this.findViewById(R.id.ima_title_share);
        mShare.setOnClickListener(this);


    }
    @Override
    protected void onResume() {
        // Resets the page to the top each time the activity returns to the foreground, for example
        // after the chat, login or share screens close.
        scroll.scrollTo(0, 0);
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the two tab branches add a fragment and
        // commit it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.ima_title_back:

                finish();

                break;
            case R.id.ima_title_share:
                // The animation style is set before showAtLocation so it applies to this showing;
                // Gravity.BOTTOM with zero offsets pins the sheet to the bottom edge.
                popupWindow.setAnimationStyle(R.style.popWindow_animation);
                popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
                break;
            // 聊天
            case R.id.iv_liaotian:
                // An empty token means no one is logged in, so the login screen opens instead; the
                // user has to tap chat again after logging in.
                String token = SPUtils.getTK();
                if (token.equals("")) {
                    Intent intent = new Intent(this, Student_DengRuActivity.class);
                    startActivity(intent);
                } else {
                    toChat(parseObject);
                }
                break;
            // 个人资料
            case R.id.tv_ziliao:
                findViewById(R.id.iv_liaotian).setOnClickListener(this);// 评价页接管过聊天按钮，回到资料页时收回

                tv_geren_xian.setBackgroundResource(R.color.textcolor_y);
                tv_pingjia_xian.setBackgroundResource(R.color.dan_gray);
                tv_ziliao.setTextColor(Color.parseColor("#22bdf5"));
                tv_pingjia.setTextColor(Color.parseColor("#999999"));
                // A fresh fragment is made on every tab switch, and replace removes the review
                // fragment. It gets the same four arguments as initFragment, so it looks the same
                // as the first profile view.
                Fragment fragment = new SelfJiaoLianFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("parseObject", parseObject);
                bundle.putSerializable("city", getIntent().getStringExtra("city"));
                bundle.putSerializable("nianLingDuan_items", nianLingDuan_items);
                // getExtras() is dereferenced directly, so the launching intent must carry extras;
                // a missing "id" key reads as 0.
                bundle.putInt("id", getIntent().getExtras().getInt("id"));
                fragment.setArguments(bundle);

                ft.replace(R.id.container, fragment);

                // Plain commit is used here because tab clicks only happen while the activity is
                // in the foreground and its state has not been saved.
                ft.commit();
                break;
            // 评价
            case R.id.tv_pingjia:

                tv_ziliao.setTextColor(Color.parseColor("#999999"));
                tv_pingjia.setTextColor(Color.parseColor("#22bdf5"));
                tv_geren_xian.setBackgroundResource(R.color.dan_gray);
                tv_pingjia_xian.setBackgroundResource(R.color.textcolor_y);

                // The review fragment gets only the parsed bean, which is still null if the tab is
                // tapped before response 1 arrives.
                Fragment fragmentPingJia = new PingJiaFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("parseObject", parseObject);
                fragmentPingJia.setArguments(bundle2);

                ft.replace(R.id.container, fragmentPingJia);

                ft.commit();

                break;
            //分享授权
            case R.id.lay_share_QQ://qq好友
                // Every share branch uses the same title, text, icon and download link; QQ links
                // through setTitleUrl, while the WeChat branches use setUrl with SHARE_WEBPAGE.
                Platform.ShareParams qq=new Platform.ShareParams();
                qq.setTitle("您有一个现金红包尚未领取");
                qq.setImageUrl("http://www.coachapp.example/coach/resource/icon/icon_student.png");
                qq.setTitleUrl("http://www.coachapp.example/web/webAppDownload");
                qq.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                Platform qqq= ShareSDK.getPlatform(this, QQ.NAME);
                // This activity's onComplete, onError and onCancel are empty, so share results
                // reach it but change nothing.
                qqq.setPlatformActionListener(this);// 设置分享事件回调
                qqq.share(qq);
                break;

            case R.id.lay_share_Qzone://QQ空间

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("您有一个现金红包尚未领取");
                sp.setTitleUrl("http://www.coachapp.example/web/webAppDownload"); // 标题的超链接
                sp.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                sp.setImageUrl("http://www.coachapp.example/coach/resource/icon/icon_student.png");
                sp.setSite("运动学堂");
                sp.setSiteUrl("http://www.coachapp.example/web/webAppDownload");

                // Unlike the other platforms, QZone is fetched without a context and gets
                // paListener as its callback instead of this.
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(paListener);
                qzone.share(sp);
                break;
            case R.id.lay_share_weixin://微信好友
                Platform.ShareParams wechat=new Platform.ShareParams();
                wechat.setTitle("您有一个现金红包尚未领取");
                wechat.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                wechat.setImageUrl("http://www.coachapp.example/coach/resource/icon/icon_student.png");
                wechat.setUrl("http://www.coachapp.example/web/webAppDownload");
                wechat.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixin= ShareSDK.getPlatform(this,Wechat.NAME);// 从微信好友中选择
                weixin.setPlatformActionListener(this);// 设置分享事件回调
                weixin.share(wechat);
                break;
            case R.id.lay_share_friend://朋友圈
                Platform.ShareParams wechatMoments=new Platform.ShareParams();
                wechatMoments.setTitle("您有一个现金红包尚未领取");
                wechatMoments.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                wechatMoments.setImageUrl("http://www.coachapp.example/coach/resource/icon/icon_student.png");
                wechatMoments.setUrl("http://www.coachapp.example/web/webAppDownload");
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixinfriend =ShareSDK.getPlatform(this,WechatMoments.NAME);// 从朋友圈中选择

                weixinfriend.setPlatformActionListener(this);// 设置分享事件回调
                weixinfriend.share(wechatMoments);
                break;
            case R.id.lay_share_weibo://新浪微博
                Platform.ShareParams spweibo = new Platform.ShareParams();
                spweibo.setTitle("您有一个现金红包尚未领取");
                spweibo.setTitleUrl("http://www.coachapp.example/web/webAppDownload"); // 标题的超链接
                spweibo.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                spweibo.setImageUrl("http://www.coachapp.example/coach/resource/icon/icon_student.png");
                spweibo.setSite("运动学堂");
                spweibo.setSiteUrl("http://www.coachapp.example/web/webAppDownload");

                Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                // Clearing the stored account and the authorization cookies before sharing makes
                // each Weibo share authorize again.
                weibo.removeAccount();
                ShareSDK.removeCookieOnAuthorize(true);
                weibo.SSOSetting(true);  // 设置false表示使用SSO授权方式
                weibo.setPlatformActionListener(this); // 设置分享事件回调

                // 执行图文分享
                weibo.share(spweibo);
                break;
            case R.id.lay_share_message: // 短信
                // An "smsto:" URI with no number opens the SMS composer with no recipient, and
                // sms_body fills in the message text.
                Uri smsToUri = Uri.parse("smsto:");
                Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                mIntent.putExtra("sms_body","您有一个现金红包尚未领取请打开链接：http://www.coachapp.example/web/webAppDownload");
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }
    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Called only from response 3, so both parseObject and the age list have been set by the
        // time the fragment reads its arguments.
        FragmentManager fm = getSupportFragmentManager();
        // 开启一个事务
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new SelfJiaoLianFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("parseObject", parseObject);
        bundle.putString("city", getIntent().getStringExtra("city"));
        bundle.putSerializable("nianLingDuan_items", nianLingDuan_items);
        bundle.putInt("id", getIntent().getExtras().getInt("id"));
        fragment.setArguments(bundle);
        // Uses add into the empty container; if a second age response arrived, another profile
        // fragment would be added on top of the first.
        ft.add(R.id.container, fragment);

        // This runs from a network callback that may fire after onSaveInstanceState, where a plain
        // commit would throw.
        ft.commitAllowingStateLoss();
    }

    /**
     * 根据id获取教练资料
     */
    private void getJson() {
        MyPostUtil util = MyUtils.creat();
        // The coach id goes out as "tid". With a stored token, the token is added and a different
        // endpoint is posted to; both reply under request code 1.
        util.pS("tid", String.valueOf(getIntent().getExtras().getInt("id")));
        if (SPUtils.getSValues("token").equals("")) {
            util.post("http://www.coachapp.example/coach/web/teaWebCoachBy", this, 1, this, true);
        } else {
            util.pS("token", SPUtils.getTK());
            util.post("http://www.coachapp.example/coach/web/teaWebCoach", this, 1, this, true);
        }
    }

    /**
     * 获取年龄段列表
     */
    private void getNianLing() {
        MyPostUtil creat = MyUtils.creat();
        // Sends no parameters; request code 3 routes the reply to the age-list branch of
        // returnJsonResult.
        creat.post("http://www.coachapp.example/coach/web/queryWebAges", this, 3, this, true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells the Handler this message was not consumed here.
        return false;
    }

    @Override
    public void onCancel(Platform plat, int action) {

    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {

    }

    @Override
    public void returnJsonResult(String result, int requestCode) {
        // An empty result skips both branches, so a failed request leaves the page with no
        // fragment and no message.
        if (!MyUtils.isEmptyString(result)) {
            switch (requestCode) {
                case 1:
                    // fastjson maps the response fields onto the bean; type 1 gets the coach
                    // title, type 5 gets the organization title, and any other type keeps the
                    // layout's title.
                    parseObject = JSON.parseObject(result, WoDeZhuYe_JiaoLianBean.class);

                    if (parseObject.getType() == 1) {
                        mtitle.setText("教练个人主页");
                    } else if (parseObject.getType() == 5) {
                        mtitle.setText("机构主页");
                    }
                    // The age request is chained here so that initFragment only runs after
                    // parseObject has been filled.
                    getNianLing();
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // When "state" is false the loop is skipped, but initFragment still runs
                        // with an empty age list.
                        if (jsonObject.getBoolean("state")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("ages");

                            // Each element becomes one bean in the same order; for example, two
                            // entries with ids 1 and 2 add two beans, which are passed on as the
                            // fragment's age choices.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String name = object.getString("name");
                                int id = object.getInt("id");
                                Student_NianLingDuanBean bean = new Student_NianLingDuanBean();
                                bean.setName(name);
                                bean.setId(id);
                                nianLingDuan_items.add(bean);
                            }
                        }
                        initFragment();
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this, "获取数据失败！");
                    }

                    break;

                default:
                    break;
            }
        }
    }
    /**
     * 初始化popupwindow
     */
    private void initPopupWindow() {
        // 取得分享布局
        popView = getLayoutInflater().inflate(R.layout.student_share_layout, null);
        // 点击分享事件
        popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
        popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
        popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
        popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
        popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
        popView.findViewById(R.id.lay_share_message).setOnClickListener(this);
        // 空白区域高度为屏幕高度的3/5
        View mKongBai = popView.findViewById(R.id.student_share_kongbai);
        WindowManager manager = this.getWindowManager();
        // 取得屏幕的高度
        @SuppressWarnings("deprecation")
        int height = manager.getDefaultDisplay().getHeight();
        // Integer math multiplies first, so a 1920-pixel screen gives 1920 * 3 / 5 = 1152 pixels
        // of blank space above the share rows.
        mKongBai.getLayoutParams().height = height * 3 / 5;
        mKongBai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the blank upper area closes the sheet, so the oversized popup behaves
                // like a tap-to-close backdrop.
                popupWindow.dismiss();
            }
        });
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获得焦点
        popupWindow.setFocusable(true);
        // 设置背景，点击窗口外边时窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置窗口以外可触摸
        popupWindow.setOutsideTouchable(true);
    }
    /**
     * 聊天
     *
     * @param parseObject
     */
    private void toChat(final WoDeZhuYe_JiaoLianBean parseObject) {
        // Covers a tap before response 1 arrives (null bean) and a coach without an IM account;
        // either way the user sees a toast and no chat opens.
        if (parseObject == null || TextUtils.isEmpty(parseObject.getHxUserName())) {
            ToastUtils.showCustomToast(this, "暂无法咨询");
            return;
        }
        Intent intent = new Intent();
        String hxusername = parseObject.getHxUserName();
        final EaseUser user = new EaseUser(hxusername);
        // The avatar URL is the server upload path followed by the head file name from the bean.
        user.setAvatar("http://www.coachapp.example/coach/upload/" + parseObject.getHead());
        user.setNick(parseObject.getName());
        user.setPhone(parseObject.getMobile());
        EaseUI easeUI = EaseUI.getInstance();
        // Replaces the provider on the shared EaseUI instance with one that knows only this coach;
        // any other username gets null from it.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                if (user.getUsername().equals(username)) {
                    return user;
                }
                return null;
            }
        });

        // 判断是否已经存在联系人
        UserDao userDao = new UserDao(this);
        // 从本地获取所有联系人
        Map<String, EaseUser> localUsers = userDao.getContactList();
        boolean flag = false;
        // Scans the contact keys for the coach's IM username; the flag records whether the coach
        // is already a local contact.
        for (Iterator iterator = localUsers.keySet().iterator(); iterator.hasNext();) {
            final String key = iterator.next().toString();
            if (key.equals(hxusername)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            // Saves the coach only when absent, so an existing local contact record is not
            // overwritten.
            userDao.saveContact(user);
        }
        // Reloaded after the save so the shared list includes the coach before the chat screen
        // opens.
        EaseUserUtils.list = userDao.getContactList();
        intent.setClass(this, ChatActivity.class);

        // The chat screen is keyed by the IM username, with the display name passed alongside.
        intent.putExtra("userId", parseObject.getHxUserName());
        intent.putExtra("userName", parseObject.getName());
        startActivity(intent);
    }

}
