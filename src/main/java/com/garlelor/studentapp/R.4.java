package com.garlelor.studentapp;

public final class R {
    public static final class menu {
		public static final int an_quan_wen_ti__xiu_gai_mi_ma=0x7f0c0000;
		public static final int ding_dan_activity__ping_jia=0x7f0c0001;
		public static final int ding_dan_xiang_qing=0x7f0c0002;
		public static final int ding_dang_xiang_qing=0x7f0c0003;
		public static final int dingdan_activity__zhi_fu=0x7f0c0004;
		public static final int em_context_contact_list=0x7f0c0005;
		public static final int em_context_tab_contact=0x7f0c0006;
		public static final int em_delete_contact=0x7f0c0007;
		public static final int em_delete_message=0x7f0c0008;
		public static final int em_remove_from_blacklist=0x7f0c0009;
		public static final int fen_lei_xiang_qing_=0x7f0c000a;
		public static final int fen_xiang_you_li=0x7f0c000b;
		public static final int geng_huanbao_ming_xueyuan=0x7f0c000c;
		public static final int hong_bao_shi_yong_shuo_ming=0x7f0c000d;
		public static final int huo_dong_xiang_qing=0x7f0c000e;
		public static final int ji_ben_zi_liao=0x7f0c000f;
		public static final int ling_qu_hong_bao=0x7f0c0010;
		public static final int main=0x7f0c0011;
		public static final int qie_huan_cheng_shi=0x7f0c0012;
		public static final int share_dong_hua=0x7f0c0013;
		public static final int sou_suo=0x7f0c0014;
		public static final int sou_suo_jie_guo=0x7f0c0015;
		public static final int student__an_quan_wen_ti=0x7f0c0016;
		public static final int student__deng_ru=0x7f0c0017;
		public static final int student__she_qu=0x7f0c0018;
		public static final int student__wang_ji_mi_ma=0x7f0c0019;
		public static final int student__xiang_mu_fen_lei=0x7f0c001a;
		public static final int student__zhu_ce_main=0x7f0c001b;
		public static final int viewpager_menu=0x7f0c001c;
		public static final int wangluo__deatial_=0x7f0c001d;
		public static final int wo_de_ding_dan=0x7f0c001e;
		public static final int wo_de_guan_zhu=0x7f0c001f;
		public static final int wo_de_hong_bao=0x7f0c0020;
		public static final int wo_de_ping_jia=0x7f0c0021;
		public static final int wo_you_niang_shi=0x7f0c0022;
		public static final int xi_tong_she_zhi=0x7f0c0023;
		public static final int xuan_ze_hong_bao=0x7f0c0024;
		public static final int xuan_ze_qu_yu=0x7f0c0025;
		public static final int xuan_ze_xiang_mu=0x7f0c0026;
		public static final int xue_ban_you_yue=0x7f0c0027;
		public static final int xue_yuan_shen_fen=0x7f0c0028;
		public static final int xue_yuan_xiang_qing=0x7f0c0029;
		public static final int yi_bao_zhi_fu_=0x7f0c002a;
		public static final int zeng_jia_xue_yuan_shen_fen=0x7f0c002b;
		public static final int zhan_shen_fen_lei=0x7f0c002c;
		public static final int zhan_shen_gui_ze=0x7f0c002d;
		public static final int zhan_shen_xiang_qing=0x7f0c002e;
		public static final int zhan_shen_yue_zhan=0x7f0c002f;
		public static final int zhao_chang_guan=0x7f0c0030;
		public static final int zhao_chang_guan__xia_dan=0x7f0c0031;
		public static final int zhao_chang_guan_xiang_qing=0x7f0c0032;
		public static final int zhao_jiao_lian=0x7f0c0033;
		public static final int zhao_jiao_lian__xia_dan=0x7f0c0034;
		public static final int zhao_jiao_lian_xiang_qing=0x7f0c0035;
		public static final int zhao_pei_lian=0x7f0c0036;
		public static final int zhao_pei_lian__xia_dan=0x7f0c0037;
		public static final int zhao_pei_lian_xiang_qing=0x7f0c0038;
		public static final int zhao_pei_lian_xiang_qing_main=0x7f0c0039;
		public static final int zhi_fu=0x7f0c003a;
		public static final int zuopin_xinshang=0x7f0c003b;
    }
    public static final class raw {
    	public static final int em_outgoing=0x7f050000;
    }
}
