package com.garlelor.studentapp;

public final class R
{

    public static final class id
    {
        public static final int img_wallper = 0x7f060369;
        
        public static final int include = 0x7f060105;
        
        public static final int include1 = 0x7f060022;
        
        public static final int increase = 0x7f06021d;
        
        public static final int indicator = 0x7f0600e5;
        
        public static final int indicator_view = 0x7f060287;
        
        public static final int info = 0x7f060464;
        
        public static final int input_menu = 0x7f060242;
        
        public static final int item_ima_xueyuanshenfen_del = 0x7f0603a1;
        
        public static final int item_popupwindows_Photo = 0x7f0603be;
        
        public static final int item_popupwindows_camera = 0x7f0603bd;
        
        public static final int item_popupwindows_cancel = 0x7f0603bf;
        
        public static final int item_tv_xueyuanshenfen_name = 0x7f0603a2;
        
        public static final int item_tv_xueyuanshenfen_xuehao = 0x7f0603a3;
        
        public static final int item_xueyuan_iv_infor_head = 0x7f0603a0;
        
        public static final int iv = 0x7f06002f;
        
        public static final int iv12 = 0x7f06041a;
        
        public static final int iv_addpic = 0x7f06014d;
        
        public static final int iv_addzhishiku = 0x7f0603b2;
        
        public static final int iv_adver = 0x7f06035a;
        
        public static final int iv_advertisement = 0x7f060375;
        
        public static final int iv_avatar = 0x7f060315;
        
        public static final int iv_back = 0x7f06001e;
        
        public static final int iv_biaohao = 0x7f0601d3;
        
        public static final int iv_call_icon = 0x7f060267;
        
        public static final int iv_chat_mine = 0x7f060206;
        
        public static final int iv_chat_other = 0x7f060201;
        
        public static final int iv_chzhjb = 0x7f0603e5;
        
        public static final int iv_chzhzx = 0x7f0603e4;
        
        public static final int iv_del = 0x7f06012f;
        
        public static final int iv_delete = 0x7f060252;
        
        public static final int iv_delpic = 0x7f06014e;
        
        public static final int iv_dian = 0x7f0603fb;
        
        public static final int iv_dot = 0x7f060343;
        
        public static final int iv_expression = 0x7f06024c;
        
        public static final int iv_face_checked = 0x7f060281;
        
        public static final int iv_face_normal = 0x7f060280;
        
        public static final int iv_feiyong = 0x7f0601c6;
        
        public static final int iv_group_class_head = 0x7f0600da;
        
        public static final int iv_group_course = 0x7f0603e2;
        
        public static final int iv_grouphead = 0x7f060390;
        
        public static final int iv_guanzhu = 0x7f060377;
        
        public static final int iv_handsfree = 0x7f0602ea;
        
        public static final int iv_haoping = 0x7f0601c5;
        
        public static final int iv_head = 0x7f0600d1;
        
        public static final int iv_head_mine = 0x7f0601fd;
        
        public static final int iv_head_other = 0x7f0601fb;
        
        public static final int iv_huwai = 0x7f0603e8;
        
        public static final int iv_icon = 0x7f06026f;
        
        public static final int iv_infor_head = 0x7f0600e6;
        
        public static final int iv_ispingbi = 0x7f060396;
        
        public static final int iv_ispublic = 0x7f060395;
        
        public static final int iv_left = 0x7f06040a;
        
        public static final int iv_liaotian = 0x7f0601c9;
        
        public static final int iv_mantuan = 0x7f0603de;
        
        public static final int iv_mine_head = 0x7f060385;
        
        public static final int iv_mute = 0x7f0602e9;
        
        public static final int iv_neterror = 0x7f0602f2;
        
        public static final int iv_not_user = 0x7f060180;
        
        public static final int iv_organization_group = 0x7f0601dd;
        
        public static final int iv_password = 0x7f0602b9;
        
        public static final int iv_password2 = 0x7f0602d2;
        
        public static final int iv_piaoshu = 0x7f0601d6;
        
        public static final int iv_pic = 0x7f0603c7;
        
        public static final int iv_right = 0x7f060403;
        
        public static final int iv_saishi = 0x7f060172;
        
        public static final int iv_saishileft = 0x7f060417;
        
        public static final int iv_self_group = 0x7f0601e4;
        
        public static final int iv_send_default = 0x7f060209;
        
        public static final int iv_shanchu = 0x7f060139;
        
        public static final int iv_share = 0x7f06014c;
        
        public static final int iv_shezhi = 0x7f0603ee;
        
        public static final int iv_simple = 0x7f0603ad;
        
        public static final int iv_skip = 0x7f0603ab;
        
        public static final int iv_splash_logo = 0x7f0602d5;
        
        public static final int iv_state = 0x7f06039b;
        
        public static final int iv_studytour = 0x7f060419;
        
        public static final int iv_switch_close = 0x7f06028c;
        
        public static final int iv_switch_open = 0x7f06028b;
        
        public static final int iv_tiaocha = 0x7f0603e3;
        
        public static final int iv_tiyan = 0x7f0603e9;
        
        public static final int iv_tongxue_xiaoxin = 0x7f0601ed;
        
        public static final int iv_top = 0x7f06012d;
        
        public static final int iv_tuangou = 0x7f0603e7;
        
        public static final int iv_unread_voice = 0x7f06026a;
        
        public static final int iv_user = 0x7f060182;
        
        public static final int iv_userhead = 0x7f0600bf;
        
        public static final int iv_username = 0x7f0602b6;
        
        public static final int iv_voice = 0x7f060268;
        
        public static final int iv_wangluoleft = 0x7f060404;
        
        public static final int iv_wodebanji_quanliao = 0x7f0601f8;
        
        public static final int iv_xiangce = 0x7f06034b;
        
        public static final int iv_xiangmu = 0x7f0601b6;
        
        public static final int iv_yimantuan = 0x7f06045f;
        
        public static final int iv_youxue = 0x7f0603e6;
        
        public static final int iv_zang_pinglun = 0x7f0600c7;
        
        public static final int jixuguankan = 0x7f06043b;
        
        public static final int keshi_num = 0x7f060336;
        
        public static final int l = 0x7f060037;
        
        public static final int l12 = 0x7f060111;
        
        public static final int l_baoming = 0x7f0600a3;
        
        public static final int l_dianji = 0x7f060044;
        
        public static final int l_jiben = 0x7f060337;
        
        public static final int l_liji = 0x7f0601a0;
        
        public static final int l_othercourse = 0x7f060472;
        
        public static final int l_p_x = 0x7f06019c;
        
        public static final int l_pay = 0x7f0600a6;
        
        public static final int l_soso = 0x7f0603c4;
        
        public static final int l_ss = 0x7f060465;
        
        public static final int l_style = 0x7f06006f;
        
        public static final int l_xiangmu = 0x7f060338;
        
        public static final int lay_area = 0x7f0603d2;
        
        public static final int lay_collect = 0x7f0603d8;
        
        public static final int lay_dengru_dengru = 0x7f060146;
        
        public static final int lay_dingdan_zhifu_kuaijiezhifu = 0x7f06007b;
        
        public static final int lay_dingdan_zhifu_weixin = 0x7f060071;
        
        public static final int lay_dingdan_zhifu_yinlian = 0x7f06007f;
        
        public static final int lay_dingdan_zhifu_zhifubao = 0x7f060076;
        
        public static final int lay_dingdanxiangqing_del = 0x7f060084;
        
        public static final int lay_dingdanxiangqing_zhifu = 0x7f060083;
        
        public static final int lay_fenlei_nianningduan = 0x7f0600b1;
        
        public static final int lay_fenlei_quyu = 0x7f0600b3;
        
        public static final int lay_genghuanbaomingxueyuan_sure = 0x7f0600b4;
        
        public static final int lay_nianlingduan_4 = 0x7f060379;
        
        public static final int lay_recommend_hongbao = 0x7f06034f;
        
        public static final int lay_share_QQ = 0x7f0603d9;
        
        public static final int lay_share_Qzone = 0x7f0603da;
        
        public static final int lay_share_friend = 0x7f0603dc;
        
        public static final int lay_share_message = 0x7f0603f7;
        
        public static final int lay_share_weibo = 0x7f0603dd;
        
        public static final int lay_share_weixin = 0x7f0603db;
        
        public static final int lay_shoujizhaohui_huoquyanzhengma = 0x7f06033b;
        
        public static final int lay_shoujizhaohui_tijiao = 0x7f060341;
        
        public static final int lay_sousuojieguo_nianningduan = 0x7f06013d;
        
        public static final int lay_sousuojieguo_quyu = 0x7f06013e;
        
        public static final int lay_titilebar = 0x7f0601aa;
        
        public static final int lay_title = 0x7f06003b;
        
        public static final int lay_titlebar = 0x7f06017b;
        
        public static final int lay_wodehongbao_shuoming = 0x7f06017e;
        
        public static final int lay_wodehongbao_use = 0x7f060382;
        
        public static final int lay_xingbie_man = 0x7f06040c;
        
        public static final int lay_xingbie_woman = 0x7f06040e;
        
        public static final int lay_xitongshezhi_wifi = 0x7f060184;
        
        public static final int lay_xitongshezhi_xiugaimima = 0x7f060186;
        
        public static final int lay_xiugaimima_tijiao = 0x7f06002b;
        
        public static final int lay_zhanshen_nianningduan = 0x7f0601b1;
        
        public static final int lay_zhanshen_xingbie = 0x7f0601b2;
        
        public static final int lay_zhaochangguan_quyu = 0x7f0601b4;
        
        public static final int lay_zhaochangguan_xiangmu = 0x7f0601b3;
        
        public static final int lay_zhaojianlian_fangshi = 0x7f0601be;
        
        public static final int lay_zhaojianlian_filter = 0x7f0601c2;
        
        public static final int lay_zhaojianlian_leixing = 0x7f0601c0;
        
        public static final int lay_zhaojianlian_paixun = 0x7f0601bc;
        
        public static final int lay_zhaojianlian_quyu = 0x7f0601ba;
        
        public static final int lay_zhaojianlian_xiangmu = 0x7f0601b5;
        
        public static final int lay_zhaojiaolian_age = 0x7f0601b8;
        
        public static final int lay_zhaopeilian_quyu = 0x7f0601c8;
        
        public static final int lay_zhaopeilian_xiangmu = 0x7f0601c7;
        
        public static final int lay_zhifu_hongbao = 0x7f060092;
        
        public static final int lay_zhifu_querenzhifu = 0x7f060089;
        
        public static final int lay_zhifu_quxiaodingdan = 0x7f060088;
        
        public static final int lay_zhuce_huoquyanzhengma = 0x7f060162;
        
        public static final int layout_b = 0x7f06001d;
        
        public static final int layout_biaohao = 0x7f0601d1;
        
        public static final int layout_log = 0x7f060437;
        
        public static final int layout_piaoshu = 0x7f0601d4;
        
        public static final int layout_player = 0x7f060433;
        
        public static final int layout_test = 0x7f060434;
        
        public static final int left = 0x7f060011;
        
        public static final int left_action1 = 0x7f060460;
        
        public static final int left_image = 0x7f06028f;
        
        public static final int left_layout = 0x7f06028e;
        
        public static final int liji_baoming = 0x7f060475;
        
        public static final int linearLayout1 = 0x7f06006b;
        
        public static final int list = 0x7f06023c;
        
        public static final int listView1 = 0x7f06022d;
        
        public static final int listView_zuoping = 0x7f0601d7;
        
        public static final int list_itease_layout = 0x7f06024d;
        
        public static final int listview = 0x7f060122;
        
        public static final int listviewfilter = 0x7f0600ab;
        
        public static final int ll_black_list = 0x7f06030b;
        
        public static final int ll_bottom_container = 0x7f0602e7;
        
        public static final int ll_btns = 0x7f0602de;
        
        public static final int ll_coming_call = 0x7f0602ec;
        
        public static final int ll_commlist = 0x7f0600cb;
        
        public static final int ll_diagnose = 0x7f06030d;
        
        public static final int ll_face_container = 0x7f06023e;
        
        public static final int ll_group = 0x7f060324;
        
        public static final int ll_loading = 0x7f060260;
        
        public static final int ll_open_invite = 0x7f0602c8;
        
        public static final int ll_popup = 0x7f0603bb;
        
        public static final int ll_set_push_nick = 0x7f06030e;
        
        public static final int ll_surface_baseline = 0x7f0602e6;
        
        public static final int ll_top_container = 0x7f0602df;
        
        public static final int ll_user = 0x7f060298;
        
        public static final int ll_user_profile = 0x7f06030c;
        
        public static final int ll_voice_control = 0x7f0602e8;
        
        public static final int ll_xj = 0x7f0603bc;
        
        public static final int ll_zan_comment = 0x7f0603ae;
        
        public static final int llayout = 0x7f0603aa;
        
        public static final int loading = 0x7f0602b0;
        
        public static final int loading_bar = 0x7f060317;
        
        public static final int loading_layout = 0x7f060233;
        
        public static final int loading_text = 0x7f060318;
        
        public static final int local_surface = 0x7f0602e5;
        
        public static final int lv = 0x7f060110;
        
        public static final int lv_cla = 0x7f06013b;
        
        public static final int lv_genghuanbaomingxueyuan = 0x7f0600b5;
        
        public static final int lv_lingquhongbao = 0x7f060106;
        
        public static final int lv_pull = 0x7f060052;
        
        public static final int lv_re_men = 0x7f0603ec;
        
        public static final int lv_sousuo_item = 0x7f06013a;
        
        public static final int lv_teamworkcount = 0x7f060034;
        
        public static final int lv_wodeguanzhu = 0x7f06017c;
        
        public static final int lv_wodepingjia = 0x7f06017a;
        
        public static final int lv_xiangmufenlei = 0x7f060155;
        
        public static final int lv_xuanzehonghbao = 0x7f060191;
        
        public static final int lv_xueyuanshenfen = 0x7f060198;
        
        public static final int lv_zq = 0x7f060477;
        
        public static final int mVideoView = 0x7f06031d;
        
        public static final int mainLayout = 0x7f0602bb;
        
        public static final int main_bottom = 0x7f0602bc;
        
        public static final int manualOnly = 0x7f060006;
        
        public static final int match_content = 0x7f06037c;
        
        public static final int match_direct = 0x7f06037d;
        
        public static final int menu_lock = 0x7f06047b;
        
        public static final int message = 0x7f060254;
        
        public static final int message_list = 0x7f060243;
        
        public static final int mic_image = 0x7f060293;
        
        public static final int min = 0x7f060212;
        
        public static final int miter = 0x7f060019;
        
        public static final int money = 0x7f06046b;
        
        public static final int month = 0x7f06020f;
        
        public static final int msg_state = 0x7f060253;
        
        public static final int msg_status = 0x7f06026b;
        
        public static final int name = 0x7f060251;
        
        public static final int not_user = 0x7f06017f;
        
        public static final int ok = 0x7f060221;
        
        public static final int oo = 0x7f060053;
        
        public static final int open = 0x7f060000;
        
        public static final int operator = 0x7f060220;
        
        public static final int opposite_surface = 0x7f0602dd;
        
        public static final int pager_hacky = 0x7f0600e4;
        
        public static final int pager_view = 0x7f060286;
        
        public static final int password = 0x7f0602ba;
        
        public static final int pb_load_local = 0x7f060232;
        
        public static final int pb_mine = 0x7f060208;
        
        public static final int percentage = 0x7f060261;
        
        public static final int person_number = 0x7f060471;
        
        public static final int pr_wodebanji = 0x7f0601df;
        
        public static final int preview_image = 0x7f060398;
        
        public static final int primary_menu = 0x7f06024a;
        
        public static final int primary_menu_container = 0x7f060275;
        
        public static final int pro_keshi = 0x7f060041;
        
        public static final int pro_wodebanji = 0x7f0601f1;
        
        public static final int progressBar = 0x7f060234;
        
        public static final int progress_bar = 0x7f06025a;
        
        public static final int progress_frame = 0x7f060420;
        
        public static final int project_area = 0x7f060470;
        
        public static final int promoter_frame = 0x7f06041f;
        
        public static final int pullDownFromTop = 0x7f060007;
        
        public static final int pullFromEnd = 0x7f060004;
        
        public static final int pullFromStart = 0x7f060003;
        
        public static final int pullUpFromBottom = 0x7f060008;
        
        public static final int pull_to_refresh_image = 0x7f0603b4;
        
        public static final int pull_to_refresh_progress = 0x7f0603b5;
        
        public static final int pull_to_refresh_sub_text = 0x7f0603b7;
        
        public static final int pull_to_refresh_text = 0x7f0603b6;
        
        public static final int pulltofreshlv_peilianzhuye_pingjia = 0x7f06012b;
        
        public static final int queding_gb = 0x7f060361;
        
        public static final int query = 0x7f060270;
        
        public static final int quxiao_gb = 0x7f060362;
        
        public static final int r = 0x7f06002c;
        
        public static final int r1 = 0x7f060374;
        
        public static final int r12 = 0x7f0603b8;
        
        public static final int r13 = 0x7f0603ba;
        
        public static final int r14 = 0x7f060130;
        
        public static final int r_bangzhu = 0x7f060188;
        
        public static final int r_denglu = 0x7f06016d;
        
        public static final int r_final_payment = 0x7f060085;
        
        public static final int r_friend_enjoy = 0x7f0600d8;
        
        public static final int r_gengxin = 0x7f060189;
        
        public static final int r_grid = 0x7f060216;
        
        public static final int r_guangyu = 0x7f06018b;
        
        public static final int r_head = 0x7f060097;
        
        public static final int r_hot_city = 0x7f0603b9;
        
        public static final int r_othercourse = 0x7f060473;
        
        public static final int r_people = 0x7f060467;
        
        public static final int r_pingjia = 0x7f06032e;
        
        public static final int r_quyu = 0x7f0600f0;
        
        public static final int r_soso = 0x7f0603c2;
        
        public static final int r_spinner = 0x7f0600f6;
        
        public static final int r_tijiao = 0x7f06018f;
        
        public static final int r_title = 0x7f060173;
        
        public static final int r_xuehao = 0x7f0600e7;
        
        public static final int r_xuexiao = 0x7f0600f2;
        
        public static final int r_xueyuan = 0x7f060199;
        
        public static final int r_yijian = 0x7f060187;
        
        public static final int r_zhuye = 0x7f06046c;
        
        public static final int radioGroup1 = 0x7f0600b6;
        
        public static final int radio_nan = 0x7f0600ec;
        
        public static final int radio_nv = 0x7f0600ed;
        
        public static final int radio_other = 0x7f0600b8;
        
        public static final int radio_self = 0x7f0600b7;
        
        public static final int ratingBar1 = 0x7f06005b;
        
        public static final int rb_peilian_star = 0x7f0600fb;
        
        public static final int rb_peilianzhuye_star = 0x7f060120;
        
        public static final int rb_wodeguanzhu_star = 0x7f060445;
        
        public static final int rb_wodepingjia_star = 0x7f060452;
        
        public static final int rb_zhifu_kuaijiezhifu = 0x7f06007d;
        
        public static final int realtabcontent = 0x7f0603d1;
        
        public static final int recorder_start = 0x7f06031e;
        
        public static final int recorder_stop = 0x7f06031f;
        
        public static final int recording_hint = 0x7f060294;
        
        public static final int rectangle = 0x7f06000f;
        
        public static final int relativeLayout1 = 0x7f060028;
        
        public static final int relativeLayout2 = 0x7f06005d;
        
        public static final int relativeLayout3 = 0x7f060026;
        
        public static final int relativeLayout4 = 0x7f060023;
        
        public static final int relativeLayout5 = 0x7f06004b;
        
        public static final int relativeLayout_sousuo = 0x7f0601cf;
        
        public static final int relativeLayout_toupiao = 0x7f060408;
        
        public static final int remove = 0x7f060320;
        
        public static final int right = 0x7f060012;
        
        public static final int right_action1 = 0x7f060462;
        
        public static final int right_action2 = 0x7f060461;
        
        public static final int right_image = 0x7f060291;
        
        public static final int right_layout = 0x7f060290;
        
        public static final int rl_blacklist = 0x7f0602ab;
        
        public static final int rl_bottom = 0x7f060279;
        
        public static final int rl_change = 0x7f060054;
        
        public static final int rl_change_group_name = 0x7f0602aa;
        
        public static final int rl_chat_mine = 0x7f060203;
        
        public static final int rl_chat_other = 0x7f0601fe;
        
        public static final int rl_content = 0x7f06038f;
        
        public static final int rl_content_mine = 0x7f060204;
        
        public static final int rl_editcontent = 0x7f06010a;
        
        public static final int rl_error_item = 0x7f060301;
        
        public static final int rl_face = 0x7f06027f;
        
        public static final int rl_group = 0x7f060321;
        
        public static final int rl_group_id = 0x7f0602a0;
        
        public static final int rl_group_nick = 0x7f0602a3;
        
        public static final int rl_group_owner = 0x7f0602a6;
        
        public static final int rl_head_name = 0x7f0600be;
        
        public static final int rl_http = 0x7f0600c3;
        
        public static final int rl_name_num = 0x7f060391;
        
        public static final int rl_nickname = 0x7f0602d9;
        
        public static final int rl_other_content = 0x7f0601ff;
        
        public static final int rl_password = 0x7f0602b8;
        
        public static final int rl_picture = 0x7f06026e;
        
        public static final int rl_right = 0x7f0601fa;
        
        public static final int rl_searched_group = 0x7f0602d1;
        
        public static final int rl_shadow = 0x7f06036c;
        
        public static final int rl_switch_block_groupmsg = 0x7f0602ac;
        
        public static final int rl_switch_chatroom_owner_leave = 0x7f060310;
        
        public static final int rl_switch_notification = 0x7f060302;
        
        public static final int rl_switch_sound = 0x7f060305;
        
        public static final int rl_switch_speaker = 0x7f060309;
        
        public static final int rl_switch_vibrate = 0x7f060307;
        
        public static final int rl_title_bar = 0x7f0602cd;
        
        public static final int rl_username = 0x7f0602b5;
        
        public static final int rl_zang_pinglun = 0x7f0600c8;
        
        public static final int robot_item = 0x7f0602fa;
        
        public static final int root = 0x7f06028d;
        
        public static final int root_layout = 0x7f0602dc;
        
        public static final int rotate = 0x7f060009;
        
        public static final int round = 0x7f060016;
        
        public static final int sb_button = 0x7f060185;
        
        public static final int scrollView1 = 0x7f060047;
        
        public static final int scroll_view = 0x7f060289;
        
        public static final int scrollview = 0x7f06000d;
        
        public static final int scrollview_peilianzhuye = 0x7f060128;
        
        public static final int search = 0x7f060296;
        
        public static final int search_bar_view = 0x7f060245;
        
        public static final int search_clear = 0x7f060271;
        
        public static final int server_range = 0x7f06046a;
        
        public static final int shouye_title = 0x7f0603df;
        
        public static final int sidebar = 0x7f060284;
        
        public static final int sidrbar = 0x7f060131;
        
        public static final int signature = 0x7f060256;
        
        public static final int sp_banji = 0x7f0600f9;
        
        public static final int sp_label = 0x7f06016f;
        
        public static final int sp_nian = 0x7f0600f7;
        
        public static final int sp_xuexiao = 0x7f0600f4;
        
        public static final int splash_root = 0x7f0602d4;
        
        public static final int square = 0x7f060017;
        
        public static final int ssl = 0x7f060466;
        
        public static final int status_msg = 0x7f060421;
        
        public static final int stroke = 0x7f060013;
        
        public static final int stu_num = 0x7f060335;
        
        public static final int student_share_kongbai = 0x7f0603d7;
        
        public static final int svg = 0x7f060010;
        
        public static final int swing_card = 0x7f0602f1;
        
        public static final int swipe_layout = 0x7f060313;
        
        public static final int switch_btn = 0x7f0602ad;
        
        public static final int switch_notification = 0x7f060303;
        
        public static final int switch_owner_leave = 0x7f060311;
        
        public static final int switch_sound = 0x7f060306;
        
        public static final int switch_speaker = 0x7f06030a;
        
        public static final int switch_vibrate = 0x7f060308;
        
        public static final int tab_bar = 0x7f060288;
        
        public static final int tab_container = 0x7f06028a;
        
        public static final int tab_itemima = 0x7f0603f9;
        
        public static final int tab_itemtv = 0x7f0603fa;
        
        public static final int tag_commbean = 0x7f06001a;
        
        public static final int tag_copy = 0x7f06001c;
        
        public static final int tag_rcbean = 0x7f06001b;
        
        public static final int testBtn = 0x7f060436;
        
        public static final int testET = 0x7f060435;
        
        public static final int text = 0x7f06023a;
        
        public static final int textView = 0x7f060235;
        
        public static final int textView1 = 0x7f06001f;
        
        public static final int textView10 = 0x7f060066;
        
        public static final int textView11 = 0x7f060067;
        
        public static final int textView12 = 0x7f060068;
        
        public static final int textView13 = 0x7f060069;
        
        public static final int textView14 = 0x7f06006a;
        
        public static final int textView15 = 0x7f06004c;
        
        public static final int textView16 = 0x7f06004e;
        
        public static final int textView19 = 0x7f06007a;
        
        public static final int textView2 = 0x7f06005e;
        
        public static final int textView20 = 0x7f060079;
        
        public static final int textView21 = 0x7f060070;
        
        public static final int textView22 = 0x7f060075;
        
        public static final int textView23 = 0x7f060074;
        
        public static final int textView24 = 0x7f060082;
        
        public static final int textView25 = 0x7f06007e;
        
        public static final int textView3 = 0x7f060060;
        
        public static final int textView4 = 0x7f060061;
        
        public static final int textView5 = 0x7f060062;
        
        public static final int textView6 = 0x7f060043;
        
        public static final int textView7 = 0x7f060064;
        
        public static final int textView8 = 0x7f060063;
        
        public static final int textView9 = 0x7f060065;
        
        public static final int textView_nothing = 0x7f060478;
        
        public static final int text_list_item = 0x7f06034a;
        
        public static final int textview = 0x7f06031c;
        
        public static final int textview1 = 0x7f060304;
        
        public static final int textview2 = 0x7f0600d5;
        
        public static final int textview21 = 0x7f0601de;
        
        public static final int textview3 = 0x7f0600d3;
        
        public static final int textview4 = 0x7f06030f;
        
        public static final int thumbnail = 0x7f060463;
        
        public static final int time = 0x7f06008c;
        
        public static final int timePicker = 0x7f06020c;
        
        public static final int timepicker = 0x7f06020b;
        
        public static final int timestamp = 0x7f060257;
    }
}
