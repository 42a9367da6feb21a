package com.garlelor.studentapp;

public final class R {

	public static final class anim {
		public static final int dismiss_bottom_out = 0x7f040000;
		public static final int fade_in = 0x7f040001;
		public static final int fade_out = 0x7f040002;
		
		public static final int head_in = 0x7f040003;
		
		public static final int head_out = 0x7f040004;
		public static final int hold = 0x7f040005;
		public static final int popleft_in = 0x7f040006;
		public static final int popright_out = 0x7f040007;
		public static final int push_bottom_in = 0x7f040008;
		public static final int push_bottom_in_2 = 0x7f040009;
		public static final int push_bottom_out = 0x7f04000a;
		public static final int push_top_in = 0x7f04000b;
		public static final int push_top_in2 = 0x7f04000c;
		public static final int push_top_out = 0x7f04000d;
		public static final int push_top_out2 = 0x7f04000e;
		public static final int push_up_in = 0x7f04000f;
		
		public static final int share_enter = 0x7f040010;
		public static final int share_exit = 0x7f040011;
		
		public static final int slide_in_from_bottom = 0x7f040012;
		public static final int slide_in_from_left = 0x7f040013;
		public static final int slide_in_from_right = 0x7f040014;
		public static final int slide_in_from_top = 0x7f040015;
		public static final int slide_out_to_bottom = 0x7f040016;
		public static final int slide_out_to_left = 0x7f040017;
		public static final int slide_out_to_right = 0x7f040018;
		public static final int slide_out_to_top = 0x7f040019;
		
		public static final int student_shouye_dianji_xiaoguo = 0x7f04001a;
		
		public static final int voice_from_icon = 0x7f04001b;
		public static final int voice_to_icon = 0x7f04001c;
		
		public static final int zoom_enter = 0x7f04001d;
		public static final int zoom_exit = 0x7f04001e;
	}

	public static final class attr {
		public static final int bigEmojiconRows = 0x7f01000f;
		public static final int emojiconColumns = 0x7f010010;
		public static final int numColumns = 0x7f010011;
		public static final int titleBarTitle = 0x7f010012;		
		public static final int titleBarLeftImage = 0x7f010013;
		public static final int titleBarRightImage = 0x7f010014;
		public static final int titleBarBackground = 0x7f010015;
		public static final int switchOpenImage = 0x7f010016;
		public static final int switchCloseImage = 0x7f010017;
		public static final int switchStatus = 0x7f010018;
		public static final int contactItemName = 0x7f01001a;
		public static final int contactItemImage = 0x7f010019;
		public static final int normal = 0x7f01001b;
		public static final int selected = 0x7f01001c;
		
		public static final int backgroundColor = 0x7f01001d;
		
		public static final int textColorTitle = 0x7f01001e;
		public static final int backgroundTitle=0x7f010026;
		public static final int textTitle = 0x7f010022;
		
		public static final int backgroundLeftAction1 = 0x7f010027;
		public static final int textColorLeftAction1 = 0x7f01001f;;
		public static final int textLeftAction1 = 0x7f010023;
		
		public static final int backgroundRightAction1 = 0x7f010028;
		public static final int textColorRightAction1 = 0x7f010020;
		public static final int textRightAction1 = 0x7f010024;
		public static final int backgroundRightAction2 = 0x7f010029;
		
		public static final int textColorRightAction2 = 0x7f010021;
		public static final int textRightAction2 = 0x7f010025;
		
		public static final int msgListMyBubbleBackground = 0x7f010000;
		public static final int msgListOtherBubbleBackground = 0x7f010001;
		public static final int msgListShowUserAvatar = 0x7f010002;
		public static final int msgListShowUserNick = 0x7f010003;
		public static final int cvsListPrimaryTextColor = 0x7f010004;
		public static final int cvsListSecondaryTextColor= 0x7f010005;
		public static final int cvsListTimeTextColor= 0x7f010006;
		public static final int cvsListPrimaryTextSize= 0x7f010007;
		public static final int cvsListSecondaryTextSize= 0x7f010008;
		public static final int cvsListTimeTextSize= 0x7f010009;
		public static final int ctsListPrimaryTextColor= 0x7f01000a;
		public static final int ctsListPrimaryTextSize= 0x7f01000b;
		public static final int ctsListShowSiderBar= 0x7f01000c;
		public static final int ctsListInitialLetterBg= 0x7f01000d;
		public static final int ctsListInitialLetterColor= 0x7f01000e;
		
		public static final int ptrRefreshableViewBackground = 0x7f01002a;
		public static final int ptrHeaderBackground = 0x7f01002b;
		public static final int ptrHeaderTextColor = 0x7f01002c;
		public static final int ptrHeaderSubTextColor = 0x7f01002d;
		public static final int ptrMode = 0x7f01002e;
		public static final int ptrShowIndicator = 0x7f01002f;
		public static final int ptrDrawable = 0x7f010030;
		public static final int ptrDrawableStart = 0x7f010031;
		public static final int ptrDrawableEnd = 0x7f010032;
		public static final int ptrOverScroll = 0x7f010033;
		public static final int ptrHeaderTextAppearance = 0x7f010034;
		public static final int ptrSubHeaderTextAppearance = 0x7f010035;
		public static final int ptrAnimationStyle = 0x7f010036;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010037;
		public static final int ptrListViewExtrasEnabled = 0x7f010038;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010039;
		public static final int ptrAdapterViewBackground = 0x7f01003a;
		public static final int ptrDrawableTop = 0x7f01003b;
		public static final int ptrDrawableBottom = 0x7f01003c;
		
		public static final int shape=0x7f01003d;
		public static final int svg_raw_resource=0x7f01003e;
		public static final int roundWidth=0x7f01003f;
		public static final int roundHeight=0x7f010040;
		
		public static final int slide_button = 0x7f010044;
		public static final int switch_background = 0x7f010045;
		public static final int siArrowPosition = 0x7f010046;
		public static final int siBorderType = 0x7f010047;
		public static final int siStrokeCap = 0x7f010048;
		public static final int siStrokeJoin = 0x7f010049;
		public static final int siSquare = 0x7f01004a;
		public static final int siBorderColor = 0x7f01004b;
		public static final int siBorderWidth = 0x7f01004c;
		public static final int siBorderAlpha = 0x7f01004d;
		public static final int siForeground = 0x7f01004e;
		public static final int siRadius = 0x7f01004f;
		public static final int siTriangleHeight = 0x7f010050;
		public static final int siShape = 0x7f010051;
		public static final int siStrokeMiter = 0x7f010052;
		public static final int border_width = 0x7f010041;
		public static final int border_color = 0x7f010042;
		public static final int isOpened= 0x7f010043;
		
	}
	public static final class color {
		public static final int common_top_bar_blue = 0x7f070000;

		public static final int common_bottom_bar_normal_bg = 0x7f070007;

		public static final int dan_gray = 0x7f07002c;

		public static final int btn_login_normal = 0x7f070001;
		public static final int btn_login_pressed = 0x7f070002;
		public static final int top_bar_normal_bg = 0x7f07000d;

		public static final int em_main_botton_text_color=0x7f070062;
		public static final int tv_color_pess=0x7f070064;

		public static final int white = 0x7f070041;
		public static final int light_blue = 0x7f070040;
		public static final int dark_gray = 0x7f070043;
		public static final int gray = 0x7f070044;
		public static final int black = 0x7f07003f;
		public static final int black_deep = 0x7f070020;
		public static final int transparency = 0x7f070045;
		public static final int half_transparency = 0x7f070046;
		public static final int half_half_transparency = 0x7f070047;
		public static final int half_half_half_transparency = 0x7f070048;

		public static final int rg_color = 0x7f070049;
		public static final int bg_color = 0x7f07004a;

		public static final int zhuce_yanzheng = 0x7f070050;
		
		public static final int navpage=0x7f070051;
		public static final int color_textcolor=0x7f070052;
		public static final int color_back=0x7f070054;
		public static final int color_red = 0x7f070059;
		public static final int color_order_text = 0x7f07005a;
	
		public static final int c_rule=0x7f070053;

		public static final int black_color = 0x7f07002d;
		public static final int blue = 0x7f070042;
		public static final int bottom_bar_normal_bg = 0x7f07000f;
		public static final int bottom_text_color_normal = 0x7f070010;
		public static final int btn_answer_normal = 0x7f070022;
		public static final int btn_answer_pressed = 0x7f070021;
		public static final int btn_blue_normal = 0x7f070018;
		public static final int btn_blue_pressed = 0x7f070019;
		public static final int btn_gray_normal = 0x7f070015;
		public static final int btn_gray_pressed = 0x7f070017;
		public static final int btn_gray_pressed_status = 0x7f070016;
		public static final int btn_green_noraml = 0x7f070013;
		public static final int btn_green_pressed = 0x7f070014;
		public static final int btn_logout_normal = 0x7f070003;
		public static final int btn_logout_pressed = 0x7f070004;
		public static final int btn_pressed_green_solid = 0x7f07000b;
		public static final int btn_register_normal = 0x7f070005;
		public static final int btn_register_pressed = 0x7f070006;
		public static final int btn_white_normal = 0x7f070011;
		public static final int btn_white_pressed = 0x7f070012;
		public static final int coach_right = 0x7f07002e;
		public static final int coach_sy_tv = 0x7f070060;
		public static final int color_bg_heng = 0x7f07005b;
		public static final int color_bgbaihei = 0x7f07003d;
		public static final int color_bgth = 0x7f07003c;
		public static final int color_danhuang = 0x7f07005c;
		public static final int color_leibie = 0x7f07005e;
		public static final int color_saishi = 0x7f07005f;
		public static final int color_selector_white_green = 0x7f070061;
		public static final int color_white = 0x7f07003e;
		public static final int color_xieyi = 0x7f07005d;
		public static final int color_yitoupiao_beijing = 0x7f070057;
		public static final int color_zhao = 0x7f070055;
		public static final int color_zhao_beijing = 0x7f070056;
		public static final int common_bg = 0x7f07000a;
		public static final int common_bottom_bar_selected_bg = 0x7f070008;
		public static final int common_botton_bar_blue = 0x7f070009;
		public static final int dark_blue = 0x7f07004d;
		public static final int divider_list = 0x7f07000c;
		public static final int emojicon_tab_nomal = 0x7f07002a;
		public static final int emojicon_tab_selected = 0x7f070029;
		public static final int error_item_color = 0x7f07000e;
		public static final int gray_efef_color_selector = 0x7f070063;
		public static final int gray_normal = 0x7f07001c;
		public static final int gray_pressed = 0x7f07001b;
		public static final int grid_state_focused = 0x7f07001e;
		public static final int grid_state_pressed = 0x7f07001d;
		public static final int hale_light_gray = 0x7f07004c;
		public static final int holo_blue_bright = 0x7f070025;
		public static final int holo_green_light = 0x7f070026;
		public static final int holo_orange_light = 0x7f070027;
		public static final int holo_red_light = 0x7f070028;
		public static final int light_gray = 0x7f07004b;
		public static final int list_itease_primary_color = 0x7f070024;
		public static final int list_itease_secondary_color = 0x7f070023;
		public static final int list_item_primary_color = 0x7f070030;
		public static final int list_item_secondary_color = 0x7f07002f;
		public static final int orange = 0x7f07001a;
		public static final int tb_munion_item_force = 0x7f070031;
		public static final int textcolor_ap = 0x7f070032;
		public static final int textcolor_bg = 0x7f07003a;
		public static final int textcolor_d = 0x7f070036;
		public static final int textcolor_f = 0x7f070037;
		public static final int textcolor_g = 0x7f070035;
		public static final int textcolor_p = 0x7f070034;
		public static final int textcolor_qp = 0x7f070033;
		public static final int textcolor_r = 0x7f07003b;
		public static final int textcolor_w = 0x7f070039;
		public static final int textcolor_x = 0x7f070038;
		public static final int textcolor_y = 0x7f07002b;
		public static final int tixing_color = 0x7f07004f;
		public static final int transparent = 0x7f07004e;
		public static final int voip_interface_text_color = 0x7f07001f;
		public static final int wode_color = 0x7f070058;
	}

	public static final class drawable {
		public static final int add=0x7f020000; 
		public static final int default_ptr_flip=0x7f020042;
		public static final int bg_linear_gradient_left = 0x7f020019;
		public static final int bg_linear_gradient_right = 0x7f02001a;
		public static final int bg_green = 0x7f020018;
		public static final int beijing=0x7f02000e;
		public static final int dw_citybg=0x7f02004d;
		public static final int btn_bg_green = 0x7f02002e;
		public static final int button = 0x7f020037;
		public static final int dian8 = 0x7f020049; 
		public static final int banner_d=0x7f020007;
		public static final int banner_d2=0x7f020008;
		public static final int backgray=0x7f020005;
		public static final int back=0x7f020004;
		public static final int checkbox_style=0x7f02003a;
		public static final int checkbox_style_fangxing=0x7f02003b;
		public static final int datepicker_bg=0x7f020040;
		public static final int datepicker_item_bg=0x7f020041;

		public static final int add_square = 0x7f020001;
		public static final int adv_gallery_mark = 0x7f020002;
		public static final int adv_gallery_unmark = 0x7f020003;
		public static final int bandefault = 0x7f020006;
		public static final int bannerj = 0x7f020009;
		public static final int bannerj1 = 0x7f02000a;
		public static final int bannerj2 = 0x7f02000b;
		public static final int bannerj3 = 0x7f02000c;
		public static final int bannerj4 = 0x7f02000d;
		public static final int bg_dingdan = 0x7f02000f;
		public static final int bg_gray = 0x7f020010;
		public static final int bg_gray_auto = 0x7f020011;
		public static final int bg_gray_ban = 0x7f020012;
		public static final int bg_gray_disenable = 0x7f020013;
		public static final int bg_gray_efef = 0x7f020014;
		public static final int bg_gray_efef_hover = 0x7f020015;
		public static final int bg_gray_efef_hover_no = 0x7f020016;
		public static final int bg_gray_hover = 0x7f020017;
		public static final int bg_purple = 0x7f02001b;
		public static final int bg_qian = 0x7f02001c;
		public static final int bg_red = 0x7f02001d;
		public static final int bg_white = 0x7f02001e;
		public static final int bg_white_efef = 0x7f02001f;
		public static final int bg_white_match = 0x7f020020;
		public static final int bg_yellow = 0x7f020021;
		public static final int bj_dingwei = 0x7f020022;
		public static final int bjdt_dk = 0x7f020023;
		public static final int bjdt_pl = 0x7f020024;
		public static final int bjdt_tianjia = 0x7f020025;
		public static final int bjdt_zan_blue = 0x7f020026;
		public static final int bjdt_zan_white = 0x7f020027;
		public static final int bm_ddbj = 0x7f020028;
		public static final int bm_hpone = 0x7f020029;
		public static final int bm_man = 0x7f02002a;
		public static final int bq_tuan = 0x7f02002b;
		public static final int bq_tuan_gold = 0x7f02002c;
		public static final int bq_tuan_red = 0x7f02002d;
		public static final int btn_bg_white = 0x7f02002f;
		public static final int btn_decrease_bg_auto = 0x7f020030;
		public static final int btn_decrease_bg_hover = 0x7f020031;
		public static final int btn_increase_bg_auto = 0x7f020032;
		public static final int btn_increase_bg_hover = 0x7f020033;
		public static final int btn_selector_decrease = 0x7f020034;
		public static final int btn_selector_increase = 0x7f020035;
		public static final int btn_selector_white_green = 0x7f020036;
		public static final int check_radio_fee = 0x7f020038;
		public static final int checkbox_red = 0x7f020039;
		public static final int cl_focus = 0x7f02003c;
		public static final int cl_focused = 0x7f02003d;
		public static final int cl_talk = 0x7f02003e;
		public static final int copy_bg = 0x7f02003f;
		public static final int default_ptr_rotate = 0x7f020043;
		public static final int defult = 0x7f020044;
		public static final int del_pic = 0x7f020045;
		public static final int dele_member = 0x7f020046;
		public static final int delete_expression = 0x7f020047;
		public static final int delete_grey = 0x7f020048;
		public static final int dingdan = 0x7f02004a;
		public static final int dingwei = 0x7f02004b;
		public static final int dw = 0x7f02004c;
		public static final int ease_app_panel_video_icon = 0x7f02004e;
		public static final int ease_appitem_del_btn_normal = 0x7f02004f;
		public static final int ease_appitem_del_btn_pressed = 0x7f020050;
		public static final int ease_back = 0x7f020051;
		public static final int ease_blue_add = 0x7f020052;
		public static final int ease_btn_blue_normal_shape = 0x7f020053;
		public static final int ease_btn_blue_pressed_shape = 0x7f020054;
		public static final int ease_btn_blue_selector = 0x7f020055;
		public static final int ease_btn_cancel_bj = 0x7f020056;
		public static final int ease_btn_cancel_normal_shape = 0x7f020057;
		public static final int ease_btn_cancel_pressed_shape = 0x7f020058;
		public static final int ease_chat_edit_normal = 0x7f020059;
		public static final int ease_chat_face_normal = 0x7f02005a;
		public static final int ease_chat_face_pressed = 0x7f02005b;
		public static final int ease_chat_image_pressed = 0x7f02005c;
		public static final int ease_chat_image_selector = 0x7f02005d;
		public static final int ease_chat_item_file = 0x7f02005e;
		public static final int ease_chat_location_normal = 0x7f02005f;
		public static final int ease_chat_location_pressed = 0x7f020060;
		public static final int ease_chat_location_selector = 0x7f020061;
		public static final int ease_chat_press_speak_btn = 0x7f020062;
		public static final int ease_chat_press_speak_btn_normal = 0x7f020063;
		public static final int ease_chat_press_speak_btn_pressed = 0x7f020064;
		public static final int ease_chat_send_btn_normal = 0x7f020065;
		public static final int ease_chat_send_btn_pressed = 0x7f020066;
		public static final int ease_chat_send_btn_selector = 0x7f020067;
		public static final int ease_chat_takepic_normal = 0x7f020068;
		public static final int ease_chat_takepic_pressed = 0x7f020069;
		public static final int ease_chat_takepic_selector = 0x7f02006a;
		public static final int ease_chat_video_call_receive = 0x7f02006b;
		public static final int ease_chat_video_call_self = 0x7f02006c;
		public static final int ease_chat_video_mask_to = 0x7f02006d;
		public static final int ease_chat_voice_call_receive = 0x7f02006e;
		public static final int ease_chat_voice_call_self = 0x7f02006f;
		public static final int ease_chatfrom_bg = 0x7f020070;
		public static final int ease_chatfrom_bg_focused = 0x7f020071;
		public static final int ease_chatfrom_bg_normal = 0x7f020072;
		public static final int ease_chatfrom_voice_playing = 0x7f020073;
		public static final int ease_chatfrom_voice_playing_f1 = 0x7f020074;
		public static final int ease_chatfrom_voice_playing_f2 = 0x7f020075;
		public static final int ease_chatfrom_voice_playing_f3 = 0x7f020076;
		public static final int ease_chatting_biaoqing_btn_enable = 0x7f020077;
		public static final int ease_chatting_biaoqing_btn_normal = 0x7f020078;
		public static final int ease_chatting_setmode_keyboard_btn = 0x7f020079;
		public static final int ease_chatting_setmode_keyboard_btn_normal = 0x7f02007a;
		public static final int ease_chatting_setmode_keyboard_btn_pressed = 0x7f02007b;
		public static final int ease_chatting_setmode_voice_btn = 0x7f02007c;
		public static final int ease_chatting_setmode_voice_btn_normal = 0x7f02007d;
		public static final int ease_chatting_setmode_voice_btn_pressed = 0x7f02007e;
		public static final int ease_chatto_bg = 0x7f02007f;
		public static final int ease_chatto_bg_focused = 0x7f020080;
		public static final int ease_chatto_bg_normal = 0x7f020081;
		public static final int ease_chatto_voice_playing = 0x7f020082;
		public static final int ease_chatto_voice_playing_f1 = 0x7f020083;
		public static final int ease_chatto_voice_playing_f2 = 0x7f020084;
		public static final int ease_chatto_voice_playing_f3 = 0x7f020085;
		public static final int ease_close_icon = 0x7f020086;
		public static final int ease_common_tab_bg = 0x7f020087;
		public static final int ease_contact_list_normal = 0x7f020088;
		public static final int ease_contact_list_selected = 0x7f020089;
		public static final int ease_conversation_normal = 0x7f02008a;
		public static final int ease_conversation_selected = 0x7f02008b;
		public static final int ease_default_avatar = 0x7f02008c;
		public static final int ease_default_expression = 0x7f02008d;
		public static final int ease_default_image = 0x7f02008e;
		public static final int ease_delete_expression = 0x7f02008f;
		public static final int ease_dot_emojicon_selected = 0x7f020090;
		public static final int ease_dot_emojicon_unselected = 0x7f020091;
		public static final int ease_dx_checkbox_gray_on = 0x7f020092;
		public static final int ease_dx_checkbox_off = 0x7f020093;
		public static final int ease_dx_checkbox_on = 0x7f020094;
		public static final int ease_edit_text_bg = 0x7f020095;
		public static final int ease_group_icon = 0x7f020096;
		public static final int ease_groups_icon = 0x7f020097;
		public static final int ease_ic_launcher = 0x7f020098;
		public static final int ease_icon_marka = 0x7f020099;
		public static final int ease_input_bar_bg_active = 0x7f02009a;
		public static final int ease_input_bar_bg_normal = 0x7f02009b;
		public static final int ease_location_msg = 0x7f02009c;
		public static final int ease_login_error_icon = 0x7f02009d;
		public static final int ease_mm_listitem = 0x7f02009e;
		public static final int ease_mm_listitem_disable = 0x7f02009f;
		public static final int ease_mm_listitem_grey = 0x7f0200a0;
		public static final int ease_mm_listitem_grey_normal = 0x7f0200a1;
		public static final int ease_mm_listitem_pressed = 0x7f0200a2;
		public static final int ease_mm_listitem_simple = 0x7f0200a3;
		public static final int ease_mm_title_back = 0x7f0200a4;
		public static final int ease_mm_title_remove = 0x7f0200a5;
	}

	public static final class dimen {
		public static final int height_top_bar = 0x7f080000;
		public static final int padding_search_bar = 0x7f080001;
		public static final int height_row_weixin = 0x7f080002;

		public static final int margin_chat_activity = 0x7f080004;

		public static final int activity_horizontal_margin = 0x7f08000b;
		public static final int activity_vertical_margin = 0x7f08000c;
		public static final int call_button_padding_left = 0x7f080008;
		public static final int call_button_padding_right = 0x7f080009;
		public static final int call_button_padding_vertical = 0x7f080007;
		public static final int chat_nick_margin_left = 0x7f08000f;
		public static final int chat_nick_text_size = 0x7f080010;
		public static final int field_margin_right = 0x7f080006;
		public static final int field_textsize = 0x7f080005;
		public static final int header_footer_left_right_padding = 0x7f080014;
		public static final int header_footer_top_bottom_padding = 0x7f080015;
		public static final int image_thumbnail_size = 0x7f08000d;
		public static final int image_thumbnail_spacing = 0x7f08000e;
		public static final int indicator_corner_radius = 0x7f080012;
		public static final int indicator_internal_padding = 0x7f080013;
		public static final int indicator_right_padding = 0x7f080011;
		public static final int sidebar_text_size = 0x7f08000a;
		public static final int size_avatar = 0x7f080003;
	}

	public static final class array {
		public static final int tab_name = 0x7f0b0002;
		public static final int date = 0x7f0b0000;
		public static final int img_src_data = 0x7f0b0001;

	}

}
