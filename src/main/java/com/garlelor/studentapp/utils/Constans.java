/*
 * Holds the app's shared settings as static members of one class. These include server endpoints
 * made by joining a base prefix with a path, broadcast action names and codes for starting
 * activities for a result. It also holds storage directories under external storage and mutable
 * state that screens read and write directly, such as the login flag, location, chosen city and
 * pending picture lists. Final String fields with constant initializers are compile-time
 * constants, so classes that use them embed copies of the text; the non-final fields and the lists
 * are shared by reference. Nothing here synchronizes access, and every static value starts over
 * when the process is recreated.
 */
package com.garlelor.studentapp.utils;

import android.os.Environment;
import android.support.v4.app.FragmentTabHost;

import com.garlelor.studentapp.bean.OpenCityBeanList;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;

import java.util.ArrayList;
import java.util.List;

public class Constans {
	/**
	 * Static tab host reference that outlives whichever screen assigned it; it is null until some
	 * code stores one, so reading it earlier yields null.
	 */
	public static  FragmentTabHost mTabHost;

	/**
	 * A key string rather than an endpoint; the writer and the reader of the tab index must use
	 * this same text for the lookup to match.
	 */
	public static final String TAB_INDEX = "tab_index";

	/**
	 * Starts false and nothing here stores it anywhere, so it returns to false whenever the
	 * process is recreated, whatever the user did before.
	 */
	public static  boolean islogin = false;//判断是否登录

	/**
	 * Broadcast actions match only on exact text, so a sender and a receiver must both use these
	 * constants; editing one without the other stops delivery without any error.
	 */
	public static final String UnRreadMsg = "com.garlelor.student.unreadmsg";//未读消息的广播
	public static final String chatMsg = "com.garlelor.student.chat";//聊天消息的广播
	
	/**
	 * Prefix for endpoints declared as ROOTHOST plus a name; it ends in a slash, so the appended
	 * names carry none.
	 */
	public static final String ROOTHOST = "https://www.lessons.example/coach/web/";
	
	/**
	 * Base for uploaded image locations; nothing in this class joins it to a path, so callers
	 * append relative file paths to it.
	 */
	public static final String IMGROOTHOST = "https://www.lessons.example/coach/upload/";

	/**
	 * Site root for endpoints built as ROOT plus the coach/web/ path, which gives the same text as
	 * ROOTHOST; the two are separate literals, so changing one host does not move endpoints built
	 * from the other.
	 */
	public static final String ROOT = "https://www.lessons.example/";
	

	/**
	 * Mutable flag shared by every screen, false until set; a reader sees whatever value was last
	 * written, from any screen.
	 */
	public static  boolean IsXiangmu = false; // 判断是跳转项目还是联网

	

	/**
	 * Constant concatenations like this one are compile-time constants, so dependent classes hold
	 * the finished text; after editing a host or a path, those classes must be recompiled to pick
	 * up the change.
	 */
	public static final String loginURL = ROOTHOST+"teaLogin";                           // 用户登录

	public static final String teaRegURL = ROOTHOST+"teaReg";                             // 用户注册

	public static final String teaChangPwd=ROOTHOST+"teaChangPwd";/*教练重置密码*/

	public static final String temActivityURL = ROOTHOST+"temActivity";                   // 活动

	public static final String communityListURL = ROOTHOST+"communityList";               // 热点

	public static final String queryWebClassURL = ROOTHOST+"queryWebClass";               // 热点教堂

	public static final String queryWebClassApply = ROOTHOST+"queryWebClassApply";        //热点课程报名信息

	public static final String teaWebCoachURL = ROOTHOST+"teaWebCoachBy";                //  课程素材

	public static final String queryWebStuMessageURL = ROOTHOST+"queryWebStuMessage";     // 学员信息

	public static final String stuMessageURL = ROOTHOST+"stuMessage";

	public static final String updateStuMessageURL = ROOTHOST+"updateStuMessage";         // 修改老师信息

	public static final String addStuMessageURL = ROOTHOST+"addStuMessage";               // 添加老师信息

	public static final String deleteStuMessageURL = ROOTHOST+"deleteStuMessage";         // 删除老师信息

	public static final String userStuAllMessageURL = ROOTHOST+"userStuAllMessage";       // 家长查看老师信息

	public static final String teaQuitURL = ROOTHOST+"teaQuit";                           // 用户退出登录

	public static final String forgotIssueURL  = ROOTHOST+"forgotIssue";                  // 验证用户输入信息

	public static final String forgotMobileURL = ROOTHOST+"forgotMobile";                 // 填写手机号 用于验证

	public static final String updateUserPwdURL = ROOTHOST+"updateUserPwd";               // 修改用户登录密码

	public static final String addCommentURL = ROOTHOST+"addComment";                     // 添加评论

	public static final String operPraiseURL = ROOTHOST+"operPraise";                     // 点赞 取消点赞

	public static final String delCommentURL = ROOTHOST+"delComment";                     // 删除评论

	public static final String orderCoachURL = ROOTHOST+"orderCoach";                     // 预约教练

	public static final String queryOrderIdURL = ROOTHOST+"queryOrderId";                 // 查询订单

	public static final String focusCoachURL = ROOTHOST+"focusCoach";                     // 关注

	public static final String addWebClaOrderPayURL = ROOTHOST+"addWebClaOrderPay";       // 预约课程

	public static final String addWebCommunityURL = ROOTHOST+"addWebCommunity";           // 发布话题

	public static final String addEvaluation = ROOTHOST+"addEvaluation";                  // 添加预约评论

	public static final String queryStuEvaluationURL = ROOTHOST+"queryStuEvaluation";     // 查询评论

	public static final String existStuEvaluation = ROOTHOST+"existStuEvaluation";        // 查询是否评论

	public static final String userGetCodesURL = ROOTHOST+"userGetCodes";                 // 用户注册 获取验证码

	public static final String queryAllActivityURL = ROOTHOST+"queryAllActivity";         // 查询有帅号的课堂

	public static final String callAlipaySucceedURL = ROOTHOST+"callAlipaySucceed";       // 调取支付宝

	public static final String callWeiXinPaySucceed = ROOTHOST+"callWeiXinPaySucceed";    // 微信支付

	/**
	 * Resolves to the same text as stuInfo near the end of the class, because ROOTHOST equals ROOT
	 * plus coach/web/.
	 */
	public static final String queryParentsWebStuMessageURL = ROOTHOST+"stuInfo";         // 家长查看学员信息

	/**
	 * Resolves to the same text as updateStuInfo near the end of the class, for the same reason as
	 * the line above.
	 */
	public static final String updateParentsStuInfoURL = ROOTHOST+"updateStuInfo";        // 家长修改学员信息

	public static final String queryAllRedPacketURL = ROOTHOST+"queryAllRedPacket";       // 查询有红包

	public static final String addSysEduAnswerPraise = ROOTHOST+"addSysEduAnswerPraise";  // 点赞百科问题

	// 通过教堂Id 查看 教堂 的相关 信息
	public static final String queryWebClassByCid = ROOTHOST+"queryWebClassByCid";	

	public static final String teaWebCoach = ROOTHOST+"teaWebCoach";

	public static final String addWebOpinion = ROOTHOST+"addWebOpinion";//添加意见反馈
	public static final String queryWebAges = ROOTHOST+"queryWebAges";//查询年龄段

	/**
	 * The field name and the path differ: requests go to the addWebMsgTp path.
	 */
	public static final String addWebMsg = ROOTHOST+"addWebMsgTp";
	//添加关注的user
	public static final String addWebfocus = ROOTHOST+"addWebfocus";
	public static final String operWebGrowUp = ROOTHOST+"operWebGrowUp";
	public static final String toWebPageEventZb = ROOTHOST+"toWebPageEventZb";
	public static final String toWebPageEvent = ROOTHOST+"toWebPageEvent";
	public static final String getWebArticle = ROOTHOST+"getWebArticle";
	//头脑开发头部信息
	public static final String getWebEventZb = ROOTHOST+"getWebEventZb";	
	//删除关注的user
	public static final String delWebfocus = ROOTHOST+"delWebfocusUid";
	//获取最新版本号
	public static final String getLastAppVersion = ROOTHOST+"getLastAppVersion";
	//获取最新广告码
	public static final String getLastAdvertisement = ROOTHOST+"getLastAdvertisement";
	//删除群组成员 
	public static final String delWebComment = ROOTHOST+"delWebComment";
	//添加课程的接口 
	public static final String addWebClaOrder = ROOTHOST+"addWebClaOrder";
	//退款的接口 
	public static final String delWebUserOrder = ROOTHOST+"delWebUserOrder";
	//删除订单记录 
	public static final String deleteWebOrderUrl = ROOTHOST+"deleteWebOrder";
	//接取订单的接口 
	public static final String addWebUserOrder = ROOTHOST+"addWebUserOrder";
	//查询签到码
	public static final String userOrderWebPage = ROOTHOST+"userOrderWebPage";
	//获取课程群成员列表 
	public static final String queryClaMember = ROOTHOST+"queryClaMember";
	//获取课程表列表 
	public static final String queryClaCourse = ROOTHOST+"queryClaCourse";
	//获取学员的课程表列表
	public static final String queryStuCla = ROOTHOST+"queryStuCla";
	//获取群列表的课程
	public static final String queryStuClaForClaId = ROOTHOST+"queryStuClaForClaId";
	//添加问答 
	public static final String addMyQuestionInfo = ROOTHOST+"addMyQuestionInfo";
	//获取问答学院列表 
	public static final String queryOtherOrderInteface = ROOTHOST+"queryOtherOrderInteface";
	//获取我的问答列表 
	public static final String queryMyQuestionList = ROOTHOST+"queryMyQuestionList";
	public static final String queryStudyQuestionList = ROOTHOST+"queryStudyQuestionList";
	//抢答问答接口
	public static final String updateWebOrderOr = ROOTHOST+"updateWebOrderOr";
	//我的问答答案回复列表
	public static final String queryMyAnswerList = ROOTHOST+"queryMyAnswerList";
	//新建社群按照类型查询 
	public static final String queryWebFindCla = ROOTHOST+"queryWebFindCla";
	//添加对应的课程接口 
	public static final String addCourseStudent = ROOTHOST+"addCourseStudent";
	//添加问答答案接口
	public static final String addAnswerInfo = ROOTHOST+"addAnswerInfo";


	/*-------------------------------发现-----任务------------------------------------start*/
	// 发现任务列表接口
	public static final String toAppWebDiscover = ROOT+"coach/web/toAppWebDiscover";

	// 查询头脑开发详情接口
	public static final String toGrowUpById = ROOT+"coach/web/toGrowUpById";
	

	// 完成头脑总列表任务接口
	public static final String toGrowUpPage = ROOT+"coach/web/toGrowUpPage";

	// app用户端的热点报名列表
	public static final String toAppEventProgramOrder = ROOT+"coach/web/toAppEventProgramOrder";

	// 查询详情接口
	public static final String getEventProgramOrder = ROOT+"coach/web/getEventProgramOrder";

	// 用户操作 参与取消 等
	public static final String eventProgramOrderDetail = ROOT+"coach/web/eventProgramOrderDetail";


	/**
	 * From here on, most endpoints are spelled as ROOT plus coach/web/ instead of ROOTHOST, which
	 * yields the same prefix.
	 */
	public static final String toInvitationLetter=ROOT+"coach/web/toInvitationLetter";//进入邀请函列表
	public static final String updateWebRedPacket=ROOT+"coach/web/updateWebRedPacket";//点赞加授课红包
	public static final String queryWebInviteByidUrl=ROOT+"coach/web/queryWebInviteByid";//查询邀请函
	public static final String queryWebuMobile=ROOT+"coach/web/queryWebuMobile";//验证邀请函
	public static final String queryWebPageChatMsg=ROOT+"coach/web/queryWebPageChatMsg";//分页查询消息列表课程邀请函独立出来的
	public static final String queryWebPageMsg=ROOT+"coach/web/queryWebPageMsg";//分页查询消息列表课程邀请函独立出来的
	public static final String queryWebXtMsg=ROOT+"coach/web/queryWebXtMsg";//分页查询消息列表系统消息独立出来的
	public static final String queryWebWdChatMsg=ROOT+"coach/web/queryWebWdChatMsg";//查询课程群聊单线程消息
	/**
	 * Unlike its neighbours this field is not final, so it is not a compile-time constant: callers
	 * read it at run time, and any code that reassigns it changes the endpoint for all later
	 * requests.
	 */
	public static String addWebChatMsg=ROOT+"coach/web/addWebChatMsg";//新增课程群聊消息
	public static final String queryWebMsgIsread=ROOT+"coach/web/queryWebMsgIsread";//是否显示信息提醒
	public static final String shareRedPacket=ROOT+"coach/web/shareRedPacket";//分享红包

	public static final String addOtherActiveOrderInteface=ROOT+"coach/web/addOtherActiveOrderInteface";//课程活动报名
	public static final String addBabyRegisteInteface=ROOT+"coach/web/addBabyRegisteInteface";
	public static final String queryActiveOrderInteface=ROOT+"coach/web/queryActiveOrderInteface";//查询课程活动
	public static final String queryOtherOrderInfoInteface =ROOT+"coach/web/queryOtherOrderInfoInteface";//查询活动详情
	public static final String updateAdevrtNumInfo =ROOT+"coach/web/updateAdevrtNumInfo";//点击广告修改编号数量
	public static final String queryGeniusViewInteface =ROOT+"coach/web/queryGeniusViewInteface";//查询天意侃达

	public static final String queryOpusOrderInfo =ROOT+"coach/web/queryOpusOrderInfo";//查询我的作品
	public static final String queryOpusVoteInfo =ROOT+"coach/web/queryOpusVoteInfo";//查询全部作品
	public static final String queryEnjoyOpusList =ROOT+"coach/web/queryEnjoyOpusList";//查询喜爱作品
	public static final String queryCollectOpusList =ROOT+"coach/web/queryCollectOpusList";//查询收藏作品
	public static final String updateOpusCollect =ROOT+"coach/web/updateOpusCollect";//用户作品收藏
	public static final String updateLiveFocus =ROOT+"coach/web/updateLiveFocus";//关注直播主
	public static final String queryLiveFocusList =ROOT+"coach/web/queryLiveFocusList";
	public static final String queryQuestionInfo =ROOT+"coach/web/queryQuestionInfo";//查询用户问答
	public static final String updateQuestionIsCloseInfo =ROOT+"coach/web/updateQuestionIsCloseInfo";
	public static final String queryAdvertList =ROOT+"coach/web/queryAdvertList";//查询广告集合
	public static final String addComplaints =ROOT+"coach/web/addComplaints";//添加用户投诉
	public static final String addOpusVoteInfo =ROOT+"coach/web/addOpusVoteInfo";//用户投票
	public static final String toEventDetail =ROOT+"coach/web/toEventDetail";//查询赛事详情
	public static final String queryReferencesRedBagInteface =ROOT+"coach/web/queryReferencesRedBagInteface";//推荐红包
	public static final String userRedBagPage =ROOT+"coach/web/userRedBagPage";
	public static final String userRedBagDetail =ROOT+"coach/web/userRedBagDetail";
	public static final String callYeepayUrl = ROOT+"coach/web/callYeepay";
	public static final String queryVoteActiveList = ROOT+"coach/web/queryVoteActiveList";// 投票比赛列表
	public static final String queryVoteActiveInfo = ROOT+"coach/web/queryVoteActiveInfo";// 投票比赛详情
	public static final String updateTeaCover = ROOT+"coach/web/updateTeaCover";// 上传封面图
	/**
	 * Holds exactly the same text as addWebClaOrderPayURL, which is built from ROOTHOST; either
	 * name reaches the same endpoint.
	 */
	public static final String addWebClaOrderPayUrl = ROOT+"coach/web/addWebClaOrderPay";// 课程报名
	public static final String queryUserVoteDetail = ROOT+"coach/web/queryUserVoteDetail";// 获取用户投票详情
	public static final String queryAppOpenCity = ROOT+"coach/web/queryAppOpenCity";// 查询开通城市
	public static final String queryAllCitys = ROOT+"coach/web/queryAllCitys";

	public static final String deleteWebUserOrder = ROOT+"coach/web/deleteWebUserOrder";// 删除用户报名课程
	public static final String deleteUserOrderAndProgram = ROOT+"coach/web/deleteUserOrderAndProgram";
	public static final String updateUserOrderInfo = ROOT+"coach/web/updateUserOrderInfo";// 点击查看查询红包
	
	
	public static final String updateTeaHead = ROOT+"coach/web/updateTeaHead/";// 上传头像
	public static final String updateSudTeaHead = ROOT+"coach/web/updateStuHead";
	/**
	 * Starts as an empty string rather than null, so callers can concatenate or compare it before
	 * any image address has been stored.
	 */
	public static String headUrl = "";

	/**
	 * Doubles default to 0.0, so before a location is stored both fields read 0.0; readers cannot
	 * tell an unset location from one at latitude 0, longitude 0.
	 */
	public static double lat ;// 纬度
	public static double lon ;// 经度

	/**
	 * Longs default to 0 until assigned, so a 0 here means no value has been written yet.
	 */
	public static long msw_Time;
	public static long stu_Time;

	/**
	 * Static Strings without an initializer start as null; calling equals on one of these fields
	 * throws a NullPointerException until some code assigns it, so compare with the literal on the
	 * left.
	 */
	public static String qunliao;//从群聊跳回来的标记。判断是否从群聊跳会来的
	public static String city;//给选择城市做标识

	/** 从选择城市跳回来选择城市的标识 */
	public static String chengshi_flag;
	
	/**选择图片跳转标识  */
	public static int pic_tag;

	/*-------------------------------发现-----任务------------------------------------end*/
	//查询项目分类
	public static final String kindForProject = ROOT+"coach/web/kindForProject";

	//户外亲子
	public static final String towebOutdoorArc = ROOT+"coach/web/towebOutdoorArc";
	//二次开发
	public static final String towebAppQuest = ROOT+"coach/web/towebAppQuest";
	//拼团购买
	public static final String towebGroupBuying = ROOT+"coach/web/towebGroupBuying";
	//修改家长文章发布
	public static final String updatewebpQuestPro = ROOT+"coach/web/updatewebpQuestPro";
	
		
	/** 本地数据库的版本号 */
	public static final int dbVesion = 1;
	/** 课程城市列表 */
	public static List<OpenCityBeanList.OpenCityBean> openCityList = new ArrayList<OpenCityBeanList.OpenCityBean>();
	/** 公共服务定位 */
	public static String locCity;

	/**
	 * Start as 0.0 and empty strings and keep the last written values until overwritten or the
	 * process ends, so a reader can see values left by an earlier flow.
	 */
	public static double spPay;
	public static String spInfo = "";
	public static String spDescribe = "";

	// 课堂状态
	public static final String queryStudyTourActiveOrderInteface = ROOT
			+ "coach/web/queryStudyTourActiveOrderInteface";

	// 学车预览
	public static final String queryStudyTour = ROOT+ "coach/web/queryStudyTour";

	/**
	 * Not final and built from ROOTHOST, so it is read at run time and can be reassigned by any
	 * code, unlike the constant endpoints around it.
	 */
	public static String updateWebChat = ROOTHOST + "updateWebChatMsg";// 修改忽略群聊消息推送状态

	// 查询全部课堂
	public static final String queryVipClassForList = ROOT+ "coach/web/queryVipClassForList";
	
	// 添加学车预览
	public static final String toStudyTourPage = ROOT + "coach/web/toStudyTourPage";
	public static final String toStudyTourDetail = ROOT + "coach/web/toStudyTourDetail";
	/**
	 * Holds exactly the same text as toStudyTourDetail; either name reaches the same endpoint.
	 */
	public static final String toStudyTourDetail1 = ROOT + "coach/web/toStudyTourDetail";
	// 创建推送通知
	public static int notfyId = -1;
	// 是否为推送启动
	public static boolean JPush = false;

	// 是否开启通知
	public static boolean Xiaoxi = false;

	/**
	 * One list instance created at class load and shared by reference; adding to it or clearing it
	 * affects every reader, and it stays empty until something fills it.
	 */
	public static ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();// 年龄段


	/**看孔子圈子 发现*/
	public static  String toWebDiscover = ROOT+"coach/web/toWebDiscovers";
	/** 看点收藏 */
	public static  String addWebcollect = ROOT+"coach/web/addWebcollect";
	/** 收藏列表 */
	public static  String toWebDiscoversCollect = ROOT+"coach/web/toWebDiscoversCollect";
	public static final String queryWebDiscoversCollect = ROOT+"coach/web/queryWebDiscoversCollect";
	public static final String deleteDiscoverCollectById = ROOT+"coach/web/deleteDiscoverCollectById";
	
	/**看孔子图表*/
	public static final String queryWebFindStuURL = ROOT+"coach/web/queryWebFindStu";
	
	/** 孔子看圈子图表  网络标识*/		
		public static int isflag = 0;
	/**孔导航不同城市 哪个编号*/
     public static int origin = 0;
     
     // 是否退出
 	public static boolean isExit = false;

 	/**
 	 * These hold the string "0", not a number, so readers compare with equals against "0" rather
 	 * than with a numeric test.
 	 */
 	public static String type = "0";
 	public static String isload = "0";
	
	
	//过程记录的接口是-添加成长
	public static final String toWebAddGrowUp = ROOT + "coach/web/toWebAddGrowUp";	
	
	public static  boolean isoutdoors = false;//草根项目 和体验课程的区分
	
	
	// 查询所有开通城市
	public static final String queryCityRollingImg = ROOT+"coach/web/queryCityRollingImg";
	// 查询所有开通城市
	public static final String queryAreaForOpenCityId = ROOT+"coach/web/queryAreaForOpenCityId";
	// 查询所有开通城市
	public static final String queryAreaForCnm = ROOT+"coach/web/queryAreaForCnm";
	// 查询所有开通城市
	public static final String projectKind = ROOT+"coach/web/projectKind";
	// 查询所有开通城市
	public static final String queryAreaForCity = ROOT+"coach/web/queryAreaForCity";
	// 查询所有项目
	public static final String queryOpenCityProject = ROOT+"coach/web/queryOpenCityProject";
	
	/** 红包列表 */
	public static final String queryWebRedtpCla = ROOTHOST+"queryWebRedtpCla";
	/**
	 * Codes from 100 to 119 are each used once across this block and the four below, so a code
	 * coming back to onActivityResult maps to exactly one constant; a new code must avoid this
	 * whole range to stay distinct.
	 */
	public static final int REGIST_XC = 100;
	public static final int REGIST_XJ = 101;
	public static final int TAKE_PICTURE = 102;
	public static final int TAKE_PIC = 103;
	public static final int TAKE_PIC_XJ = 104;
	public static final int TAKE_PIC_XC = 105;
	public static final int XC_PIC_XJ = 106;
	public static final int XC_PIC_XC = 107;
	public static final int RZZ_PIC_XC = 108;
	public static final int RZZ_PIC_XJ = 109;
	public static final int RZF_PIC_XC = 110;
	public static final int RZF_PIC_XJ = 111;
	public static final int RZ_PIC_ZGZ_XJ = 112;
	public static final int RZ_PIC_ZGZ_XC = 113;
	public static final int RESULTCODE_publish = 114;
	public static final int REQUESTCODE_publish = 115;
	/** 发布话题图片 */
	public static List<String> publish_pics = new ArrayList<String>();
	/** 添加成长图片 xc */
	public static final int xueyuanxiangqing_PIC_XC = 117;
	/** 添加成长图片 xj */
	public static final int xueyuanxiangqing_PIC_XJ = 116;
	/** 添加成长图片 xj */
	public static final int xueyuan_PIC_XJ = 118;
	/** 添加成长图片 选择学员 */
	public static final int xueyuan_PIC_XC = 119;

	/**
	 * Like publish_pics, a single shared list created once; entries left by an earlier use remain
	 * visible until some code clears it.
	 */
	public static List<String> current = new ArrayList<String>();

	/** 内部存储卡的路径 */
	public static final String APPDIR = Environment
			.getExternalStorageDirectory() + "/student/";
	/** 保存后的图片路径 */
	public static final String DIR_IMAGE = APPDIR + "images/";
	/** 缓存图片的路径 */
	public static final String DIR_IMAGE_CACHE = APPDIR + "images/cache/";
	/** 下载下来图片的路径 */
	public static final String DIR_IMAGE_SAVE = APPDIR + "images/save/";
	/** 保存声音的路径 */
	public static final String DIR_VOICE = APPDIR + "voice/";
	/** 保存发送图片的路径 */
	public static final String OUTPUT_IMAGE = APPDIR + "send/";
	/** 放缓存文件的路径 */
	public static final String DIR_FILES = APPDIR + "cachefiles/";
	/** 判断SD卡是否存在 */
	public static boolean sdCardExist() {
		// True only when the state is exactly MEDIA_MOUNTED, meaning mounted with read and write
		// access; a read-only mount or a removed or unmounted card gives false. The result holds
		// only at the moment of the call. The APPDIR paths above are worked out once, at class
		// load, from the external storage directory, and nothing here creates those directories.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	
	/* 变更的接口 */
	public static final String getStuInfo = ROOT+"coach/web/getStuInfo";  /*查询老师的详情*/
	/**
	 * Same text as queryParentsWebStuMessageURL; this one is built from ROOT and that one from
	 * ROOTHOST.
	 */
	public static final String stuInfo = ROOT+"coach/web/stuInfo"; /*修改老师的信息*/
	/**
	 * Same text as updateParentsStuInfoURL, built from ROOT instead of ROOTHOST.
	 */
	public static final String updateStuInfo = ROOT+"coach/web/updateStuInfo";
}
