/*
 * Shows a coach's profile page. On create it first requests the list of age bands (tag 3), and
 * only once that succeeds does it request the coach's profile (tag 1), so class rows can turn age
 * ids into names. Every server reply comes back through returnJsonResult, which routes it by tag:
 * filling the page, reloading after a cover upload (tag 4), or following and unfollowing (tags 5
 * and 6). The parsed classes, photos and reviews are held in activity lists that three inner
 * adapters read directly, and list heights are set by hand from their item counts. Two popups
 * handle sharing to social platforms or SMS, and choosing a cover image from the camera or the
 * album.
 */
package com.garlelor.student.zhuye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.GongJu.ViewPagerActivity;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.XueYuanLiJi_BaoMingActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.WoDePingJiaBean;
import com.garlelor.studentapp.bean.WoDeZhuYe_JiaoLianBean;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.studentapp.workGroup.PicFloderList_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network result listener, share callback and handler callback, so
 * every button, share entry and server reply lands in methods of this one object.
 */
public class JiaoLianZhuYeActivity extends Activity implements OnClickListener, MyPostUtil.OnJsonResultListener, PlatformActionListener, Handler.Callback
        {
    /**
     * Root view of the share popup; initPopWin assigns it and then initPopupWindow reassigns it,
     * so after onCreate it holds the layout built last.
     */
    private View popView;

    private ImageView mTouXiang;
    private TextView mName;
    private TextView mXiangMuPeiLian;
    private TextView mquyu;
    private RatingBar mStar;
    private TextView mAge;
    private TextView mXiangMuMingCheng;
    private TextView mSex;
    private TextView mJingYan;
    private TextView mMiaoShu;
    private ListView mListView;// 评价的列表
    /**
     * Age bands from the tag-3 reply; BanJiAdapter matches class age ids against these, so they
     * must be filled before class rows are bound.
     */
    private ArrayList<Student_NianLingDuanBean> nianLingDuan_items=new ArrayList<Student_NianLingDuanBean>();
    private TextView tv_banji_gengduo;
    private TextView tv_pingjia_gengduo;
    /**
     * Follow button; its icon is kept in step with focTp.
     */
    ImageView ima_tianjia_guanzhu;
    private ListView listView;
    private BanJiAdapter banJiAdapter;
    private PingJiaAdapter pingJiaAdapter;
    private  ArrayList<ImageView> photos=new ArrayList();
    /**
     * File path the camera is told to write to; onActivityResult uploads it only if it is
     * non-empty.
     */
    private String paths;
    /**
     * Photo, review and class data parsed in setData; the adapters read these lists directly, and
     * setData appends to them, so a reload adds the server's items after those already held.
     */
    private ArrayList<WoDeZhuYe_JiaoLianBean.WoDeZhuYe_JiaoLian_XiangCeBean> xiangCeBeans=new ArrayList<>();
    private ArrayList<WoDePingJiaBean> pingJiaBeans=new ArrayList();
    private List<WoDe_BanJiBean> liBanJiBeans=new ArrayList<>();
    private HorizontalScrollView mScrollView;
    private TextView tv_jiaolian_miaoshu;
    private TextView tv_jiben_ziliao;
    private TextView tv_jiaoxue_pingjia;
    private TextView tv_jiaoxue_guanli;
    ImageAdapter imageAdapter;
    GridView gridView;
    private ImageView iv_cover;
    TextView mTitle;
    private DisplayImageOptions options;

    private ImageLoader imageLoder;

    /**
     * mPopupWindow is the cover picker from creatPop; popupWindow is the share sheet.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow popupWindow;
    PullToRefreshScrollView scrollview;
    WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean;
    private ImageView ivTop;
    private TextView mBeiZhu;
    /**
     * Follow state from the server: 1 means the coach is followed, so the follow button sends the
     * unfollow request; any other value sends the follow request. Successful tag-5 and tag-6
     * replies set it to 1 and 0.
     */
    private int focTp;
    /**
     * Only used as the Qzone share's listener; the other platforms report to this activity
     * instead.
     */
    protected PlatformActionListener paListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialised here, before onClick fetches any platform.
        ShareSDK.initSDK(getApplicationContext());
        // Must precede setContentView, since Android rejects window feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pei_lian_zhu_ye);
        // This loader and the rounded display options are shared by every image on the page,
        // including adapter rows.
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
        // Starts the request chain: the profile is fetched only from the tag-3 reply, after the
        // age bands are stored.
        getNianLing();
        initUI();
        // Builds the cover picker popup shown from the imageView2 click.
        creatPop();
        // initUI also builds a share popup; initPopupWindow runs last and replaces popView and
        // popupWindow, so the share button shows the layout built here.
        initPopupWindow();
    }
    /**
     * Requests the profile of the coach whose id arrives as the int extra "id"; Bundle.getInt
     * yields 0 when that extra is absent. The reply arrives with tag 1.
     */
    private void getJson(){
        MyPostUtil myPostUtil = MyUtils.creat();
        Bundle bundle=getIntent().getExtras();
        myPostUtil.pS("tid", String.valueOf(bundle.getInt("id")));
        // With no saved token the request goes to the logged-out endpoint without a token;
        // otherwise the token is added and the logged-in endpoint is used.
        if(SPUtils.getSValues("token").equals("")) {
            myPostUtil.post("http://203.0.113.10:80/coach/web/teaWebCoachBy", this, 1, this, true);
        }
        else{
            myPostUtil.pS("token",SPUtils.getTK());
            myPostUtil.post("http://203.0.113.10:80/coach/web/teaWebCoach", this, 1, this, true);
        }
    }
    /**
     * Looks up the page's views and wires the header, follow and more buttons to onClick; it must
     * run before any reply arrives, since setData writes into these fields.
     */
    private void initUI() {
        initPopWin();
        mTitle=(TextView) findViewById(R.id.tv_title);
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        ImageView mShare = (ImageView) findViewById(R.id.ima_title_share);
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mTouXiang = (ImageView) findViewById(R.id.ima_wodezhuyepeilian_touxiang);
        mName = (TextView) findViewById(R.id.tv_peilianzhuye_xingming);
        mXiangMuPeiLian = (TextView) findViewById(R.id.tv_peilianzhuye_xiangmupeilian);
        ima_tianjia_guanzhu=(ImageView)findViewById(R.id.ima_tianjia_guanzhu);
        ima_tianjia_guanzhu.setOnClickListener(this);
        tv_banji_gengduo=(TextView)findViewById(R.id.tv_banji_gengduo);
        scrollview=(PullToRefreshScrollView)findViewById(R.id.scrollView1);
        tv_banji_gengduo.setOnClickListener(this);
        mquyu = (TextView) findViewById(R.id.tv_zhuye_quyu);
        mStar = (RatingBar) findViewById(R.id.rb_peilianzhuye_star);
        listView=(ListView)findViewById(R.id.listview);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        ivTop.setOnClickListener(this);
        mAge = (TextView) findViewById(R.id.tv_peilianzhuye_nianling);
        mXiangMuMingCheng = (TextView) findViewById(R.id.tv_peilianzhuye_xiangmumingcheng);
        mSex = (TextView) findViewById(R.id.tv_peilianzhuye_xingbie);
        mJingYan = (TextView) findViewById(R.id.tv_peilianzhuye_jingyan);
        tv_pingjia_gengduo =(TextView) findViewById(R.id.tv_pingjia_gengduo);
        tv_pingjia_gengduo.setOnClickListener(this);
        mMiaoShu = (TextView) findViewById(R.id.tv_peilianzhuye_peilianmiaoshu);
        mScrollView = (HorizontalScrollView)findViewById( R.id.scrollview_jiaolian);
        gridView = (GridView) findViewById(R.id.gview);
        mListView = (ListView) findViewById(R.id.pulltofreshlv_peilianzhuye_pingjia);

    }
    /**
     * Builds a share popup from the coach share layout whose blank area fills four fifths of the
     * screen height, e.g. 1536 of 1920 pixels; tapping that area or cancel dismisses the popup.
     */
    private void initPopWin(){
        popView = getLayoutInflater().inflate(R.layout.coach_share_layout, null);
        View mKongBai = popView.findViewById(R.id.student_share_kongbai);
        View mGengHuanFengMian = popView.findViewById(R.id.lay_peilian_genghuanfengmian);
        View mQuXiao = popView.findViewById(R.id.lay_peilian_quxiao);
        // 获取屏幕的高度
        WindowManager manager = getWindowManager();
        int height = manager.getDefaultDisplay().getHeight();
        mKongBai.getLayoutParams().height = height * 4 / 5;// 根据屏幕的高度动态的给你控件所占的空间
        OnClickListener listener = new OnClickListener() {// 点击控件之后popuWindow消失掉

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        mQuXiao.setOnClickListener(listener);
        mKongBai.setOnClickListener(listener);
        // 定义了popupWindow的样式
        popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Being focusable lets the Back key dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 加了点击外部会有反应的效果，没有就不消失
        popupWindow.setOutsideTouchable(true);
    }
    /**
     * Registers this activity as the click handler for the given image.
     */
    private void init_buttonOnclick(ImageView mIma) {
        mIma.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView2:
                Constans.pic_tag = 1;//排练主页标识，Constans设为全局静态
                // Shows the camera and album popup built by creatPop at the window's top-left
                // corner.
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY,0,0);
                break;
            case R.id.ima_title_back:
               finish();
               break;
            case R.id.ima_title_share:
                // The animation style is set before each show, since it takes effect when the
                // popup appears.
                popupWindow.setAnimationStyle(R.style.popWindow_animation);
                popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.ima_tianjia_guanzhu:
                // An empty token means the user is not logged in, so they are sent to the login
                // screen instead of calling the follow service.
                String tk=SPUtils.getSValues("token");
                if(tk.equals("")){
                    Intent intent = new Intent(JiaoLianZhuYeActivity.this, Student_DengRuActivity.class);
                    startActivity(intent);
                }
                else{
                    // Toggles by the last known state: focTp 1 unfollows, anything else follows.
                    // focTp changes only when a server reply reports success.
                    if(focTp==1) {
                        getQuXiaoGuanZhu();
                    }else{
                        getAddGuanZhu();
                    }


                }
                break;
            case R.id.tv_banji_gengduo:
                // Expands the class list to show every row: the height becomes (count + 1) × 230,
                // e.g. 5 classes give 1380 pixels, and the more link hides itself.
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) listView.getLayoutParams();
                linearParams.height=(liBanJiBeans.size()+1)*230;
                listView.setLayoutParams(linearParams);
                banJiAdapter.notifyDataSetChanged();
                tv_banji_gengduo.setVisibility(View.GONE);
                break;
            case R.id.tv_pingjia_gengduo:
                // Expands the review list to count × 240 pixels, e.g. 6 reviews give 1440, then
                // hides the more link.
                RelativeLayout.LayoutParams linearParams1 =(RelativeLayout.LayoutParams) mListView.getLayoutParams();
                linearParams1.height=(pingJiaBeans.size())*240;
                mListView.setLayoutParams(linearParams1);
                tv_pingjia_gengduo.setVisibility(View.GONE);
                pingJiaAdapter.notifyDataSetChanged();
                break;
            case R.id.lay_share_weixin:
                // WeChat chat and Moments take the page link through setUrl with the webpage share
                // type; the QQ and Qzone entries below use setTitleUrl instead.
                Platform.ShareParams wechat = new Platform.ShareParams();
                // Every share entry uses the same title, text, icon and link.
                wechat.setTitle("您有一个现金红包尚未领取");
                wechat.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                wechat.setImageUrl("http://www.share-app.example/coach/resource/icon/icon_student.png");
                wechat.setUrl("http://www.share-app.example/web/webAppDownload");
                wechat.setShareType(Platform.SHARE_WEBPAGE);
                // Results of this share come back to onComplete, onError or onCancel of this
                // activity.
                Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
                weixin.setPlatformActionListener(this);
                weixin.share(wechat);
                break;
            case R.id.lay_share_friend:
                Platform.ShareParams wechatMoments = new Platform.ShareParams();
                wechatMoments.setTitle("您有一个现金红包尚未领取");
                wechatMoments.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                wechatMoments.setImageUrl("http://www.share-app.example/coach/resource/icon/icon_student.png");
                wechatMoments.setUrl("http://www.share-app.example/web/webAppDownload");
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixinfriend = ShareSDK.getPlatform(this, WechatMoments.NAME);
                weixinfriend.setPlatformActionListener(this);
                weixinfriend.share(wechatMoments);
                break;
            case R.id.lay_share_QQ:
                Platform.ShareParams qq = new Platform.ShareParams();
                qq.setTitle("您有一个现金红包尚未领取");
                qq.setImageUrl("http://www.share-app.example/coach/resource/icon/icon_student.png");
                qq.setTitleUrl("http://www.share-app.example/web/webAppDownload");
                qq.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                Platform qqq= ShareSDK.getPlatform(this, QQ.NAME);
                qqq.setPlatformActionListener(this);
                qqq.share(qq);
                break;
            case R.id.lay_share_Qzone:
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("您有一个现金红包尚未领取");
                sp.setTitleUrl("http://www.share-app.example/web/webAppDownload"); // 标题的超链接
                sp.setText("注册分享赢现金壕礼，已有36587人领取了红包");
                sp.setImageUrl("http://www.share-app.example/coach/resource/icon/icon_student.png");
                sp.setSite("示例应用");
                sp.setSiteUrl("http://www.share-app.example/web/appDownload?cid=350200");
                // Unlike the other entries, the Qzone platform is fetched without a context and
                // reports to paListener rather than to this activity.
                Platform qzone = ShareSDK.getPlatform( QZone.NAME);
                qzone.setPlatformActionListener(paListener); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
                break;
            case R.id.lay_share_weibo:
                // The Weibo entry only shows a toast; no share is attempted.
                ToastUtils.showCustomToast(JiaoLianZhuYeActivity.this,"正在完善中");
                break;
            case R.id.lay_share_message:
                // ACTION_SENDTO with a bare smsto: address opens the messaging app with no
                // recipient, and the sms_body extra prefills the message.
                Uri smsToUri = Uri.parse("smsto:");
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                mIntent.putExtra("sms_body", "您有一个现金红包尚未领取请打开链接：http://www.share-app.example/web/webAppDownload");
                startActivity(mIntent);
                break;
            default:
                break;
        }


    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if(!MyUtils.isEmptyString(json)){
            switch (tag) {
                case 1:
                    setData(json);
                    break;
                case 3:
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        // getBoolean throws JSONException when "state" is missing, which lands in
                        // the catch and shows the failure toast.
                        boolean state=jsonObject.getBoolean("state");
                        if(state==true) {
                            JSONArray jsonArray = jsonObject.getJSONArray("ages");
                            // Each entry becomes a bean holding the band's id and display name;
                            // order is kept, and BanJiAdapter lists age names in this order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String name = jsonObject1.getString("name");
                                int id = jsonObject1.getInt("id");
                                Student_NianLingDuanBean student_nianLingDuanBean = new Student_NianLingDuanBean();
                                student_nianLingDuanBean.setName(name);
                                student_nianLingDuanBean.setId(id);
                                nianLingDuan_items.add(student_nianLingDuanBean);
                            }
                            // The profile load is chained here so age bands exist before class
                            // rows are bound; if state is false, the profile is never requested.
                            getJson();
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this,"获取数据失败！");
                    }

                    break;
                case 4:
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        boolean state=jsonObject.getBoolean("state");
                        // A successful cover upload reloads the profile; otherwise the server's
                        // message is shown.
                        if(state==true){
                            getJson();
                        }
                        else {
                            String msg=jsonObject.getString("msg");
                            ToastUtils.showCustomToast(this,""+msg);
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this,"修改失败！");
                    }
                    break;
                case 5:
                    try {
                        JSONObject jsonObject1 = new JSONObject(json);
                        boolean state1=jsonObject1.getBoolean("state");
                        if(state1==true){
                            ToastUtils.showCustomToast(this,"关注教练成功");
                            // The icon and focTp change together, so the next tap on the button
                            // sends the unfollow request.
                            ima_tianjia_guanzhu.setImageResource(R.drawable.gz_gz);
                            focTp=1;
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this,"关注教练失败！");
                    }
                    break;
                case 6:
                    try {
                        JSONObject jsonObject1 = new JSONObject(json);
                        boolean state1=jsonObject1.getBoolean("state");
                        if(state1==true){
                            ToastUtils.showCustomToast(this,"取消关注成功");
                            // After unfollowing, focTp 0 makes the next tap send the follow
                            // request again.
                            ima_tianjia_guanzhu.setImageResource(R.drawable.gz_qxgz);
                            focTp=0;
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this,"取消关注教练失败！");
                    }
                default:
                    break;
            }
        }
    }
    /**
     * Parses the profile reply with fastjson into WoDeZhuYe_JiaoLianBean, then fills the header,
     * class list, photo strip, reviews and cover; these views are filled only when state is true.
     */
    private void setData(String json){
        WoDeZhuYe_JiaoLianBean woDeZhuYe_jiaoLianBean= JSON.parseObject(json, WoDeZhuYe_JiaoLianBean.class);
        // The follow state and icon are set before the state check, so they update even when the
        // reply reports failure.
        focTp=woDeZhuYe_jiaoLianBean.getFocTp();
        if(woDeZhuYe_jiaoLianBean.getFocTp()==1){
            ima_tianjia_guanzhu.setImageResource(R.drawable.gz_gz);
        }
        else{
            ima_tianjia_guanzhu.setImageResource(R.drawable.gz_qxgz);
        }
        boolean b=woDeZhuYe_jiaoLianBean.isState();
        if(b==true){
            // Image fields in the reply hold names relative to the upload folder, so each one is
            // prefixed with the upload base path.
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + woDeZhuYe_jiaoLianBean.getHead(), mTouXiang, options);
            mName.setText(woDeZhuYe_jiaoLianBean.getName());
            mXiangMuPeiLian.setText(woDeZhuYe_jiaoLianBean.getPname()+"教练");
            mTitle.setText(woDeZhuYe_jiaoLianBean.getName()+woDeZhuYe_jiaoLianBean.getPname()+"教练");
            mStar.setRating(woDeZhuYe_jiaoLianBean.getAvgstar());
            // The area shown comes from the "city" extra passed by the caller, not from the reply.
            Bundle bundle=  getIntent().getExtras();
            String city=bundle.getString("city");
            mquyu.setText(city);
            mAge.setText(woDeZhuYe_jiaoLianBean.getAge() + "岁");
            mXiangMuMingCheng.setText(woDeZhuYe_jiaoLianBean.getPname());

            // Only the string "1" shows male; any other value, including an empty string, shows
            // female.
            if(woDeZhuYe_jiaoLianBean.getSex().equals("1")){
                mSex.setText("男");
            }
            else{
                mSex.setText("女");
            }
            mJingYan.setText(woDeZhuYe_jiaoLianBean.getTage() + "年");
            String desc =woDeZhuYe_jiaoLianBean.getDiscribe();//描述：
            desc.replaceAll("..","\n");
            mMiaoShu.setText("   "+desc);
            String rmark=woDeZhuYe_jiaoLianBean.getRemark();
            List<WoDeZhuYe_JiaoLianBean.WoDeZhuYe_JiaoLian_XiangCeBean> xcList=woDeZhuYe_jiaoLianBean.getPhoto();//相册列表
            List<WoDe_BanJiBean> licls=woDeZhuYe_jiaoLianBean.getClist();//班级列表
            // licls and xcList must be non-null here, because addAll throws on a null collection.
            liBanJiBeans.addAll(licls);
            xiangCeBeans.addAll(xcList);


            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + woDeZhuYe_jiaoLianBean.getHead(),mTouXiang, options);

            // More than three classes cap the list at 690 pixels, three rows of 230, and show the
            // more link; otherwise the height fits all rows, e.g. 2 classes give 460 and none give
            // 0.
            if(liBanJiBeans.size()>3){
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) listView.getLayoutParams();
                linearParams.height=690;
                listView.setLayoutParams(linearParams);
                tv_banji_gengduo.setVisibility(View.VISIBLE);
            }
            else{
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) listView.getLayoutParams();
                linearParams.height=liBanJiBeans.size()*230;
                listView.setLayoutParams(linearParams);
            }
            // The photo grid is laid out as a single row inside the horizontal scroll view, with
            // 200 pixels and one column per photo: 5 photos give 1000 pixels and 5 columns.
            if(xiangCeBeans.size()>0){
                    LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) gridView.getLayoutParams();
                    linearParams.width=xiangCeBeans.size()*200;
                    gridView.setLayoutParams(linearParams);
                    gridView.setNumColumns(xiangCeBeans.size());
                    gridView.setVisibility(View.VISIBLE);

            }
            // Adapters are created on the first load and only notified on later loads, since they
            // read the shared lists directly.
            if(imageAdapter==null) {
                imageAdapter = new ImageAdapter();
                gridView.setAdapter(imageAdapter);
            }
            else{
                imageAdapter.notifyDataSetChanged();
            }

            List<WoDePingJiaBean> pjList=woDeZhuYe_jiaoLianBean.getEvaluation();//评论列表
            pingJiaBeans.addAll(pjList);
            // More than three reviews show the more link; otherwise the height fits all rows at
            // 240 pixels each, e.g. 3 reviews give 720.
            if(pingJiaBeans.size()>3){
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) mListView.getLayoutParams();
                linearParams.height=420;

                tv_pingjia_gengduo.setVisibility(View.VISIBLE);
            }
            else{
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) mListView.getLayoutParams();
                linearParams.height=pingJiaBeans.size()*240;
                mListView.setLayoutParams(linearParams);

            }
            if(banJiAdapter==null) {
                banJiAdapter = new BanJiAdapter();
                listView.setAdapter(banJiAdapter);
            }
            else{
                banJiAdapter.notifyDataSetChanged();
            }
            if(pingJiaAdapter==null) {
                pingJiaAdapter = new PingJiaAdapter();
                mListView.setAdapter(pingJiaAdapter);
            }
            else{
                pingJiaAdapter.notifyDataSetChanged();
            }

           String cover=woDeZhuYe_jiaoLianBean.getCover();
            // The cover is loaded only when iv_cover holds a view.
            if(iv_cover!=null) {
                imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + woDeZhuYe_jiaoLianBean.getCover(), iv_cover, options);
            }

        }

    }
    /**
     * Binds one class row per position from liBanJiBeans, with tap targets for class details and
     * sign-up.
     */
    class BanJiAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return liBanJiBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return liBanJiBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder=null;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.zhuye_banji_item,null);
                viewHolder=new ViewHolder();
                viewHolder.tv_banji_title =(TextView)convertView.findViewById(R.id.tv_banji_title);
                viewHolder.tv_wode_feiyong=(TextView)convertView.findViewById(R.id.tv_wode_feiyong);
                viewHolder.tv_wodebanji_num=(TextView)convertView.findViewById(R.id.tv_wodebanji_num);
                viewHolder.tv_wodebanji_shijian=(TextView)convertView.findViewById(R.id.tv_wodebanji_shijian);
                viewHolder.ima_wodebanji_zaizhaosheng=(ImageView)convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
                viewHolder.tv_wodebanji_age=(TextView)convertView.findViewById(R.id.tv_wodebanji_age);
                viewHolder.tv_wodebanji_num=(TextView)convertView.findViewById(R.id.tv_wodebanji_num);
                viewHolder.tv_wodebanji_shijian=(TextView)convertView.findViewById(R.id.tv_wodebanji_shijian);
                viewHolder.tv_wodebanji_level=(TextView)convertView.findViewById(R.id.tv_wodebanji_level);
                viewHolder.progressBar=(ProgressBar)convertView.findViewById(R.id.pr_wodebanji);
                viewHolder.liji_baoming=(TextView)convertView.findViewById(R.id.liji_baoming);
                viewHolder.r_xiangqing=(RelativeLayout)convertView.findViewById(R.id.r_xiangqing);
                viewHolder.tv_wodebanji_shengnum=(TextView)convertView.findViewById(R.id.tv_wodebanji_shengnum);
                convertView.setTag(viewHolder);
            }
            else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // Listeners are set on every bind, not only at inflation, so a recycled row always
            // opens the class for its current position.
            viewHolder.r_xiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JiaoLianZhuYeActivity.this, BanJi_ZhaoXiangQingActivity.class);
                    Bundle bundle = new Bundle();//bundle数据包
                    // The class id goes to the details screen as the int extra "id".
                    bundle.putInt("id", liBanJiBeans.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            viewHolder.liji_baoming.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Sign-up needs a login: an empty token opens the login screen; otherwise the
                    // sign-up screen receives the class id.
                    if(SPUtils.getTK().equals("")){
                        Intent intent = new Intent(JiaoLianZhuYeActivity.this, Student_DengRuActivity.class);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(JiaoLianZhuYeActivity.this, XueYuanLiJi_BaoMingActivity.class);
                        Bundle bundle5 = new Bundle();//bundle数据包
                        bundle5.putInt("id", liBanJiBeans.get(position).getId());
                        intent.putExtras(bundle5);
                        startActivity(intent);
                    }
                }

            });
            // Turns the class's comma-separated age ids into band names. For ids "2,5" and bands
            // (1,"A(x)"), (2,"B(y)"), (5,"C(z)"), the text is "B C", taking each name up to its
            // first '('. Names follow the order of nianLingDuan_items, empty pieces are skipped,
            // and a piece that is not an integer makes parseInt throw.
            String[] arr =liBanJiBeans.get(position).getZsAges().split(",");
            String agestr="";
            for(int i=0;i<nianLingDuan_items.size();i++){

                for(int j=0;j<arr.length;j++){

                    if (!TextUtils.isEmpty(arr[j]) && nianLingDuan_items.get(i).getId()==Integer.parseInt(arr[j])) {
                        agestr += nianLingDuan_items.get(i).getName().split("\\(")[0] + " ";
                    }
                }
            }
            viewHolder.tv_wodebanji_age.setText(agestr.trim());
            // Progress is the percentage of places taken, computed in integers: 6 signed up out of
            // 20 gives 30, and a zero total gives 0 instead of dividing by zero. The next line
            // shows the remaining places, here 14.
            viewHolder.progressBar.setProgress(liBanJiBeans.get(position).getZsNum() == 0 ? 0 : liBanJiBeans.get(position).getBmnum()*100/liBanJiBeans.get(position).getZsNum());
            viewHolder.tv_wodebanji_shengnum.setText("剩"+(liBanJiBeans.get(position).getZsNum()-liBanJiBeans.get(position).getBmnum())+"人");
            viewHolder.tv_banji_title.setText(liBanJiBeans.get(position).getClaNm());
            viewHolder.tv_wodebanji_level.setText(liBanJiBeans.get(position).getProName());
            viewHolder.tv_wodebanji_num.setText(""+liBanJiBeans.get(position).getZsNum());
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+liBanJiBeans.get(position).getClaHead(),viewHolder.ima_wodebanji_zaizhaosheng,options);
            viewHolder.tv_wodebanji_shijian.setText(liBanJiBeans.get(position).getBeginTime() +" - " +liBanJiBeans.get(position).getEndTime());
            viewHolder.tv_wode_feiyong.setText(liBanJiBeans.get(position).getApplyFree()+"");
            return convertView;
        }
    }
    /**
     * Caches one class row's views so getView skips the lookups on recycled rows.
     */
    class ViewHolder{
        TextView tv_banji_title;
        TextView tv_wode_feiyong;
        TextView tv_wodebanji_num;
        TextView tv_wodebanji_shijian;
        ImageView ima_wodebanji_zaizhaosheng;
        TextView tv_wodebanji_age;
        TextView tv_wodebanji_level;
        ProgressBar progressBar;
        TextView liji_baoming;
        RelativeLayout r_xiangqing;
        TextView tv_wodebanji_shengnum;
    }
    /**
     * Feeds the horizontal photo strip from xiangCeBeans.
     */
    class ImageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return xiangCeBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return xiangCeBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, whatever convertView holds, so the click
            // listener below always carries the current position.
            convertView=getLayoutInflater().inflate(R.layout.image_item,null);
            ImageView iv_xiangce=(ImageView) convertView.findViewById(R.id.iv_xiangce);
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+xiangCeBeans.get(position).getPic(),iv_xiangce, options);
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 查看大图
                    Intent intent = new Intent(JiaoLianZhuYeActivity.this, ViewPagerActivity.class);
                    // The viewer receives the whole photo list and the tapped index, so it can
                    // page between photos starting from this one.
                    intent.putExtra("picture", xiangCeBeans);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
    /**
     * Binds review rows from pingJiaBeans, reusing recycled views through ViewHolderPingJia.
     */
    class PingJiaAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return pingJiaBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return pingJiaBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderPingJia viewHolder=null;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.wodezhuye_pingjia_item,null);
                viewHolder=new ViewHolderPingJia();
                viewHolder.tv_banjixueyuan_name=(TextView)convertView.findViewById(R.id.tv_banjixueyuan_name);
                viewHolder.tv_banji_pingjia_text=(TextView)convertView.findViewById(R.id.tv_banji_pingjia_text);
                viewHolder.ratingBar=(RatingBar)convertView.findViewById(R.id.rb_peilianzhuye_star);
                viewHolder.ima_wodebanji_zaizhaosheng=(ImageView)convertView.findViewById(R.id.ima_wodexueyuan_daishangke_touxiang);
                convertView.setTag(viewHolder);
            }
            else{
                viewHolder=(ViewHolderPingJia)convertView.getTag();
            }
            viewHolder.tv_banjixueyuan_name.setText(pingJiaBeans.get(position).getName());
            viewHolder.tv_banji_pingjia_text.setText(pingJiaBeans.get(position).getEvaluationText());
            // If the star value has a fraction, the int cast drops it, so 4.5 shows as 4 stars.
            viewHolder.ratingBar.setRating((int)pingJiaBeans.get(position).getStar());
            String s="http://203.0.113.10:80/coach/upload/"+pingJiaBeans.get(position).getHead();
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+pingJiaBeans.get(position).getHead(),viewHolder.ima_wodebanji_zaizhaosheng,options);
            return convertView;
        }
    }
    /**
     * Caches a review row's name, text, rating and avatar views.
     */
    class ViewHolderPingJia{
        TextView tv_banjixueyuan_name;
        TextView tv_banji_pingjia_text;
        RatingBar ratingBar;
        ImageView ima_wodebanji_zaizhaosheng;
    }
    /**
     * Requests the age bands that class rows need; the reply comes back with tag 3 and then
     * triggers the profile request.
     */
    private  void getNianLing(){

        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.post("http://203.0.113.10:80/coach/web/queryWebAges", this, 3, this, true);
    }
            /**
             * Uploads the image file at path p as the coach's cover, sending the login token; a
             * successful tag-4 reply reloads the profile.
             */
            private void updateTeaCover(String p){
                MyPostUtil myPostUtil = MyUtils.creat();
                myPostUtil.pS("token",SPUtils.getTK());
                myPostUtil.pF("file", MyUtils.getImageFileFromPath(p));
                myPostUtil.post("http://203.0.113.10:80/coach/web/updateTeaCover", this, 4, this, true);
            }

            /**
             * Builds the cover picker popup with camera, album and cancel entries; each entry
             * dismisses the popup after acting.
             */
            private void creatPop(){
                View view=getLayoutInflater().inflate(R.layout.sex_popupwindows,null);
                View camera=view.findViewById(R.id.item_popupwindows_camera);
                camera.setOnClickListener(new View.OnClickListener() {

                    @SuppressWarnings("static-access")
                    @Override
                    public void onClick(View v) {
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The folder is created first so the camera app can write the new file
                        // into it; the file name is the current time in milliseconds plus .jpg.
                        File file = new File(Constans.DIR_IMAGE);
                        file.mkdirs();// 创建文件夹
                        File fileC = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
                        // The path is kept in a field because a camera writing to EXTRA_OUTPUT
                        // returns only a result code, so onActivityResult needs the path to find
                        // the photo.
                        paths=fileC.getPath();
                        Uri imageUri = Uri.fromFile(fileC);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent, Constans.TAKE_PIC_XJ);
                        mPopupWindow.dismiss();
                    }
                });
                View photo=view.findViewById(R.id.item_popupwindows_Photo);
                photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // headUrl is cleared before the album screen opens; onActivityResult
                        // uploads whatever path it holds when that screen returns.
                        Constans.headUrl = "";
                        Intent intent = new Intent(JiaoLianZhuYeActivity.this, PicFloderList_Activity.class);
                        startActivityForResult(intent, Constans.TAKE_PIC_XC);//相册选图的请求码
                        mPopupWindow.dismiss();
                    }
                });
                View cancel=view.findViewById(R.id.item_popupwindows_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                // Passing true makes the popup focusable; together with the background drawable,
                // this lets Back and outside taps close it.
                mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
            }
            @Override
            protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A camera result is uploaded only when the user confirmed and a target path
                // exists; an album result is uploaded from Constans.headUrl whatever the result
                // code.
                if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode == Activity.RESULT_OK) {
                    updateTeaCover(paths);
                }
                if(requestCode==Constans.TAKE_PIC_XC){
                    updateTeaCover(Constans.headUrl);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        /**
         * Sends the follow request for the coach in the "id" extra along with the login token; a
         * successful tag-5 reply switches the icon and sets focTp to 1.
         */
        public  void getAddGuanZhu(){
            MyPostUtil myPostUtil = MyUtils.creat();
            Bundle bundle=  getIntent().getExtras();
            int id=bundle.getInt("id");
            myPostUtil.pS("token", SPUtils.getTK());
            myPostUtil.pS("uid", String.valueOf(id));
            myPostUtil.post("http://203.0.113.10:80/coach/web/addWebfocus", this, 5, this, true);
        }
        /**
         * Works like getAddGuanZhu but calls the unfollow service; a successful tag-6 reply sets
         * focTp to 0.
         */
        public  void getQuXiaoGuanZhu(){
            MyPostUtil myPostUtil = MyUtils.creat();
            Bundle bundle=  getIntent().getExtras();
            int id=bundle.getInt("id");
            myPostUtil.pS("token",SPUtils.getTK());
            myPostUtil.pS("uid", String.valueOf(id));
            myPostUtil.post("http://203.0.113.10:80/coach/web/delWebfocusUid", this, 6, this, true);
        }
        /**
         * Builds the share popup that the share button actually shows, replacing the popView and
         * popupWindow from initPopWin. Each share entry routes to onClick, and tapping the blank
         * area, sized at three fifths of the screen height (1152 of 1920 pixels), dismisses the
         * popup.
         */
        private void initPopupWindow() {
            popView = getLayoutInflater().inflate(R.layout.student_share_layout, null);
            View mWeinXin = popView.findViewById(R.id.lay_share_weixin);
            mWeinXin.setOnClickListener(this);
            View mFriend = popView.findViewById(R.id.lay_share_friend);
            mFriend.setOnClickListener(this);
            View mQQ = popView.findViewById(R.id.lay_share_QQ);
            mQQ.setOnClickListener(this);
            View mQzine = popView.findViewById(R.id.lay_share_Qzone);
            mQzine.setOnClickListener(this);
            View mXuan = popView.findViewById(R.id.lay_share_weibo);
            mXuan.setOnClickListener(this);
            View mMessage = popView.findViewById(R.id.lay_share_message);
            mMessage.setOnClickListener(this);
            View mKongBai = popView.findViewById(R.id.student_share_kongbai);
            // 获取屏幕的高度
            WindowManager manager = getWindowManager();
            int height = manager.getDefaultDisplay().getHeight();
            mKongBai.getLayoutParams().height = height * 3 / 5;// 根据屏幕的高度动态的给你控件所占的空间
            OnClickListener listener = new OnClickListener() {// 点击控件之后popuWindow消失掉

                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();
                }
            };

            mKongBai.setOnClickListener(listener);
            // 定义了popupWindow的样式
            popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());// 加了点击外部会有反应的效果，没有就不消失
            popupWindow.setOutsideTouchable(true);
        }

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
            /**
             * The share callbacks are empty, so cancelled, finished and failed shares leave the
             * page unchanged.
             */
            @Override
            public void onCancel(Platform platform, int i) {

            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

}
