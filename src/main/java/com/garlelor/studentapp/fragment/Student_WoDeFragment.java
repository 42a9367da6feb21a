/*
 * Builds the personal tab: it loads the student's profile, routes menu clicks to other screens,
 * looks up the student identity and performs logout. Every server reply arrives in
 * returnJsonResult and is told apart by tag: 1 for the profile from getInfor, 2 for the logout
 * request, and 4 for the identity list from getJson. Logout runs in two steps. The chat helper
 * logs out first, and whether that succeeds or fails, its callback posts to handler, which then
 * sends the server logout request. A successful server logout clears the stored token and id and
 * opens the login screen.
 */
package com.garlelor.studentapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.DemoHelper;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.WoDe.JiBenZiLiaoActivity;
import com.garlelor.studentapp.activity.WoDe.Student_CollectActvity;
import com.garlelor.studentapp.activity.WoDe.WoDeDingDanActivity;
import com.garlelor.studentapp.activity.WoDe.WoDeGuanZhuActivity;
import com.garlelor.studentapp.activity.WoDe.WoDeHongBaoActivity;
import com.garlelor.studentapp.activity.WoDe.WoDePingJiaActivity;
import com.garlelor.studentapp.activity.WoDe.XiTongSheZhiActivity;
import com.garlelor.studentapp.activity.WoDe.XueYuanXiangQingActivity;
import com.garlelor.studentapp.activity.WoDe.ZengJiaXueYuanShenFenActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.studentapp.bean.XueYuanShenFenBeans;
import com.garlelor.studentapp.utils.CircleImageView;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class Student_WoDeFragment extends Fragment implements
        View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private View mLayout;
    private TextView mUser;
    private CircleImageView iv_mine_head;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same reuse rule as in the community tab: the view is detached from its old parent, and
        // only the first inflation sets up the views and requests the profile.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) parent.removeView(mLayout);
        } else {
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();
            mLayout = inflater.inflate(R.layout.student_fragment_wode,
                    container, false);
            initUI();
            getInfor();
        }
        return mLayout;
    }

    @Override
    public void onStart() {
        // The profile is requested again on every start, so changes made on other screens show
        // when the tab returns. On first creation this follows the request already made in
        // onCreateView.
        getInfor();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        String token = SPUtils.getTK();
        // Same token check as the community tab: with no token, it either returns to the first tab
        // when the login flag is set or opens the login screen.
        if (token.equals("") && Constans.islogin) {
            Constans.mTabHost.setCurrentTab(0);
            Constans.islogin = false;
        } else if (token.equals("")) {
            Intent intent = new Intent(getActivity(), Student_DengRuActivity.class);
            startActivity(intent);
        }
    }

    private void getInfor() {
        MyPostUtil util = MyUtils.creat();
        util.pS("token", SPUtils.getTK());
        // Tag 1 routes the reply to the profile branch of returnJsonResult.
        util.post("http://www.app.example/coach/web/stuInfo", this, 1, getActivity(), true);
    }

    private void initUI() {
        TextView tv_titleitem = (TextView) mLayout.findViewById(R.id.tv_titleitem);
        tv_titleitem.setText("我的");
        iv_mine_head = (CircleImageView) mLayout.findViewById(R.id.iv_mine_head);
        mUser = (TextView) mLayout.findViewById(R.id.tv_wode_user);
        TextView mTel = (TextView) mLayout.findViewById(R.id.tv_wode_kefurexian);
        mTel.setOnClickListener(this);
        View mShenFen = mLayout.findViewById(R.id.tv_shenfen);
        mShenFen.setOnClickListener(this);
        View mPingJia = mLayout.findViewById(R.id.tv_pingjia);
        View mGuanZhu = mLayout.findViewById(R.id.tv_guangzhu);
        View mSheZhi = mLayout.findViewById(R.id.iv_shezhi);
        // Views with no held reference are wired inline. All clicks go to onClick, which
        // dispatches by view id.
        mLayout.findViewById(R.id.wode_lay_exit).setOnClickListener(this);
        mLayout.findViewById(R.id.wode_lay_gerenzhuye).setOnClickListener(this);
        mLayout.findViewById(R.id.tv_dingdan).setOnClickListener(this);
        mLayout.findViewById(R.id.tv_hongbao).setOnClickListener(this);
        mLayout.findViewById(R.id.tv_shoucang).setOnClickListener(this);
        mPingJia.setOnClickListener(this);
        mGuanZhu.setOnClickListener(this);
        mSheZhi.setOnClickListener(this);
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_pingjia:
                intent = new Intent(getActivity(), WoDePingJiaActivity.class);
                startActivity(intent);
                break;
            case R.id.wode_lay_gerenzhuye:
                intent = new Intent(getActivity(), JiBenZiLiaoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shezhi:
                intent = new Intent(getActivity(), XiTongSheZhiActivity.class);
                startActivity(intent);
                break;
            // The identity entry does not open a screen directly. It first asks the server, and
            // the tag-4 reply chooses which screen to open.
            case R.id.tv_shenfen:
                getJson();
                break;
            case R.id.tv_hongbao:
                intent = new Intent(getActivity(), WoDeHongBaoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_dingdan:
                intent = new Intent(getActivity(), WoDeDingDanActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_guangzhu:
                intent = new Intent(getActivity(), WoDeGuanZhuActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shoucang:
                Intent intent_collect = new Intent(getActivity(), Student_CollectActvity.class);
                startActivity(intent_collect);
                break;
            case R.id.wode_lay_exit:
                Exit();
                break;
            case R.id.tv_wode_kefurexian:
                // Opens the dialer with the service number filled in, rather than placing the call
                // directly.
                Uri uri = Uri.parse("tel:4000000000");
                Intent intent2 = new Intent("android.intent.action.DIAL", uri);
                startActivity(intent2);
                break;
        }
    }

    public void returnJsonResult(String json, int tag) {

        // Empty replies are ignored for every tag, with no message to the user.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject itemobj = new JSONObject(json);
                        boolean state = itemobj.getBoolean("state");
                        if (state) {
                            // On success, the head path is appended to the upload base for
                            // display. It is also stored in preferences and read back into the
                            // chat row's static head, so chat rows use the same avatar.
                            mUser.setText("您好," + itemobj.getString("name"));
                            imageLoder.displayImage("http://www.app.example/coach/upload/" + itemobj.getString("head"), iv_mine_head,
                                    options);
                            /** 保存头像 */
                            SPUtils.setValues("head", itemobj.getString("head"));
                            EaseChatRow.head = SPUtils.getSValues("head");
                        } else {
                            // A false state falls back to setData, which reads the same reply as a
                            // profile bean.
                            setData(json);
                        }

                    } catch (JSONException e1) {
                        // A parse error only prints the stack trace, so the greeting and avatar
                        // keep their previous content.
                        e1.printStackTrace();
                    }

                    break;
                case 2:
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            // The exit flag that handler set before the request is cleared once
                            // the server confirms logout.
                            Constans.isExit = false;
                            ToastUtils.showCustomToast(getActivity(), "注销成功");
                            // Once the token is cleared, onResume in either tab sends the user to
                            // login. The id is reset to -1.
                            SPUtils.setValues("token", "");
                            SPUtils.setValues("id", "-1");
                            Intent intent2_login = new Intent(getActivity(), Student_DengRuActivity.class);
                            startActivity(intent2_login);
                        } else {
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A logout reply that cannot be parsed shows a generic failure toast.
                        ToastUtils.showCustomToast(getActivity(), "修改失败！");
                    }

                    break;

                case 4:
                    XueYuanShenFenBeans xueYuanShenFenBeans = JSON.parseObject(json, XueYuanShenFenBeans.class);
                    if (xueYuanShenFenBeans.isState()) {
                        // If there are no student records, the screen for adding an identity
                        // opens. Otherwise only the first record's stuId is passed to the detail
                        // screen.
                        if (xueYuanShenFenBeans.getStuList().size() == 0) {
                            Intent intent1_xueyuanshenfen = new Intent(getActivity(), ZengJiaXueYuanShenFenActivity.class);
                            startActivity(intent1_xueyuanshenfen);
                        } else if (xueYuanShenFenBeans.getStuList().size() > 0) {
                            Intent intent2_xueyuanxiangqing = new Intent(getActivity(), XueYuanXiangQingActivity.class);
                            intent2_xueyuanxiangqing.putExtra("stuId", xueYuanShenFenBeans.getStuList().get(0).getStuId());
                            startActivity(intent2_xueyuanxiangqing);
                        }
                    } else {
                        // When the state is false, the server's own message is shown. The
                        // empty-string prefix turns a null message into text.
                        ToastUtils.showCustomToast(getActivity(), "" + xueYuanShenFenBeans.getMsg());
                    }
                    break;
                default:
                    break;

            }

        }

    }

    /**
     * Used when the profile reply's state is false. A non-empty name is shown, and its head value
     * is passed to the image loader as-is, without the upload prefix. Otherwise a plain greeting
     * is shown and a null image address is requested.
     */
    private void setData(String json) {
        WoDe_JiBenZiLiaoBean bean = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
        if(!TextUtils.isEmpty(bean.getName())) {
            mUser.setText("您好," + bean.getName());
            imageLoder.displayImage(bean.getHead(), iv_mine_head, options);
            // The chat avatar is refreshed from the value saved in preferences, not from this
            // reply.
            EaseChatRow.head = null;
            EaseChatRow.head = SPUtils.getSValues("head");
        }else{
            mUser.setText("您好！");
            imageLoder.displayImage(null, iv_mine_head, options);
        }
    }

    private void Exit() {
        // Logs out of the chat service first. Success and error both send message 1, so the server
        // logout is attempted either way.
        DemoHelper.getInstance().logout(false,new EMCallBack() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
            @Override
            public void onError(int code, String message) {
                handler.sendEmptyMessage(1);
            }
        });// 注销
    }

    /**
     * 注销
     */
    private Handler handler = new Handler() {
        // The handler was built when the fragment was constructed, so this runs on that thread's
        // looper, whichever thread the chat callback used. It marks the app as exiting, then posts
        // the server logout with tag 2.
        public void handleMessage(Message msg) {
            MyPostUtil zhuxiao = MyUtils.creat();
            zhuxiao.pS("token", SPUtils.getTK());
            Constans.isExit = true;
            zhuxiao.post("http://www.app.example/coach/web/teaQuit", Student_WoDeFragment.this, 2,
                    getActivity(), true);
        }

    };

    private void getJson() {
        // Fetches all student records for the current token. The tag-4 branch of returnJsonResult
        // decides where to navigate.
        MyPostUtil util = MyUtils.creat();
        util.pS("token", SPUtils.getTK());
        util.post("http://www.app.example/coach/web/userStuAllMessage", this, 4,
                getActivity(), false);
    }
}
