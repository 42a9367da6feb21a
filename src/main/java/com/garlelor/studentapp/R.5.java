package com.garlelor.studentapp;

//整型常数值 Java程序代码通过这些整型常数值来引用应用程序中的多种资源
//包括安装文件、菜单、界面布局文件、文本资源以及外部数据或者文件
@SuppressWarnings("static-access")
public final class R {
	public static final class style {
		public static final int AppTheme = 0x7f0a0000;
		public static final int AppBaseTheme = 0x7f0a0016;
		public static final int nornal_style = 0x7f0a000d;
		public static final int HeadScale = 0x7f0a0012;
		public static final int Anim_style = 0x7f0a000a;
		public static final int Anim_style2 = 0x7f0a000b;
		public static final int MyDialogStyle = 0x7f0a000e;
		public static final int MyAlertDialog = 0x7f0a000f;
		public static final int MyDialogStyleBottom = 0x7f0a0010;
		public static final int MyDialogStyleTop = 0x7f0a0011;
		public static final int devide_line_eee = 0x7f0a0013;
		public static final int bottom_line_edit_text_style = 0x7f0a0014;
		public static final int mydlgstyle = 0x7f0a0015;
		public static final int layerlist_button_10dp = 0x7f0a0017;
		public static final int textStyle_25sp_green_center = 0x7f0a0018;
		public static final int datepicker_increase = 0x7f0a001a;
		public static final int datepicker_decrease = 0x7f0a001b;
		public static final int text_color = 0x7f0a001c;
		
		public static final int chat_content_date_style = 0x7f0a0001;
		public static final int chat_text_name_style = 0x7f0a0002;
		public static final int chat_text_date_style = 0x7f0a0003;
		public static final int horizontal_slide = 0x7f0a000c;
		public static final int AnimBottom = 0x7f0a0006;
		public static final int AnimFade = 0x7f0a0004;
		public static final int AnimFade2 = 0x7f0a0005;
		public static final int AnimTop = 0x7f0a0007;
		public static final int AnimTop2 = 0x7f0a0008;
		public static final int AnimHead = 0x7f0a0009;
		public static final int spinner_style =0x7f0a0045;
		public static final int ClassDetailParameterStyle =0x7f0a0044; 
		public static final int ProgressBar_Mini = 0x7f0a002d;
		
		public static final int btn_green = 0x7f0a001d;
		public static final int tv_color_small=0x7f0a001e;
		public static final int tv_color_small_checkbox=0x7f0a001f; 
		public static final int tv_color_small18=0x7f0a0020;
		public static final int tv_color_small_12sp_08dp=0x7f0a0021;
		public static final int tv_color_small5=0x7f0a0022;
		public static final int tv_color_small01=0x7f0a0023;
		public static final int tv_color_small15=0x7f0a0019;
		public static final int tv_color_small15_01=0x7f0a0024;
		public static final int tv_color_small5_yellow=0x7f0a0025;
		public static final int tv_color_yellow_12sp_12dp=0x7f0a0026;
		public static final int tv_color_small5_yellow12=0x7f0a0027;
		public static final int tv_color_small5_yellow01=0x7f0a0028;
		public static final int MyRatingBar = 0x7f0a0029;
		
		public static final int popWindow_animation=0x7f0a002a;
 		public static final int scare_animation=0x7f0a002b;
 		public static final int tv_color_small_small=0x7f0a002c;
 		public static final int tv_color_white=0x7f0a002f;
 		public static final int tv_color_small_15sp_5dp=0x7f0a002e;
 		public static final int tv_color_small_15sp_0dp=0x7f0a0030;
 		public static final int MyPopAnimation=0x7f0a0031;
 		
 		public static final int tv_color_small_yellow_15sp_5dp=0x7f0a0033;
		public static final int MyPopAnimation3=0x7f0a0032;
		public static final int Theme_Start = 0x7f0a0034;
		public static final int tv_color_small_yellow_12sp_01dp = 0x7F0a0035;
		public static final int tv_color_small_small_left=0x7f0a0036;
		public static final int NavPage = 0x7F0a0037; //导航页
		public static final int tv_color666666_14sp=0x7f0a0039;
		public static final int tv_color_textstyle=0x7f0a0038;
		public static final int tv_color_soso=0x7f0a003a;
		public static final int tv_color_zhuye=0x7f0a003b;
		public static final int tv_color_zhao=0x7f0a003c;
		public static final int tv_zhuce=0x7f0a003d;
		public static final int tv_zhucr_xieyi=0x7f0a003e;
		public static final int tv_zhuye=0x7f0a003f;
		public static final int tv_zhao_color=0x7f0a0040;
		public static final int tv_wode_style=0x7f0a0041;
		public static final int tv_denglu=0x7f0a0042;
		public static final int tv_banji = 0x7f0a0043;
		public static final int zhaoClassDetailParameterStyle = 0x7f0a0046;
		
	}
	
	public static final class styleable {
		public static final int[] CircleImageView = new int[] {0x7f010041, 0x7f010042};
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int[] CommonTitleBar = new int[] {0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029};
		public static final int CommonTitleBar_backgroundColor = 0;
		public static final int CommonTitleBar_textColorTitle = 1;
		public static final int CommonTitleBar_textColorLeftAction1 = 2;
		public static final int CommonTitleBar_textColorRightAction1 = 3;
		public static final int CommonTitleBar_textColorRightAction2 = 4;
		public static final int CommonTitleBar_textTitle = 5;
		public static final int CommonTitleBar_textLeftAction1 = 6;
		public static final int CommonTitleBar_textRightAction1 = 7;
		public static final int CommonTitleBar_textRightAction2 = 8;
		public static final int CommonTitleBar_backgroundTitle = 9;
		public static final int CommonTitleBar_backgroundLeftAction1 = 10;
		public static final int CommonTitleBar_backgroundRightAction1 = 11;
		public static final int CommonTitleBar_backgroundRightAction2 = 12;
		public static final int[] ContactItemView = new int[] {0x7f010019, 0x7f01001a};
		public static final int ContactItemView_contactItemImage = 0;
		public static final int ContactItemView_contactItemName = 1;
		public static final int[] CustomShapeImageView = new int[] {0x7f01003d, 0x7f01003e};
		public static final int CustomShapeImageView_shape = 0;
		public static final int CustomShapeImageView_svg_raw_resource = 1;
		public static final int[] DotSetView = new int[] {0x7f01001b, 0x7f01001c};
		public static final int DotSetView_selected = 1;
		public static final int DotSetView_normal = 0;
		public static final int[] EaseChatExtendMenu = new int[] {0x7f010011};
		public static final int EaseChatExtendMenu_numColumns = 0;
		public static final int[] EaseChatMessageList = new int[] {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};
		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
		public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
		public static final int EaseChatMessageList_msgListShowUserNick = 3;
		public static final int[] EaseContactList = new int[] {0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e};
		public static final int EaseContactList_ctsListPrimaryTextColor = 0;
		public static final int EaseContactList_ctsListPrimaryTextSize = 1;
		public static final int EaseContactList_ctsListShowSiderBar = 2;
		public static final int EaseContactList_ctsListInitialLetterBg = 3;
		public static final int EaseContactList_ctsListInitialLetterColor = 4;
		public static final int[] EaseConversationList = new int[] {0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009};
		public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
		public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
		public static final int EaseConversationList_cvsListTimeTextColor = 2;
		public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
		public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
		public static final int EaseConversationList_cvsListTimeTextSize = 5;
		public static final int[] EaseEmojiconMenu = new int[] {0x7f01000f, 0x7f010010};
		public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
		public static final int EaseEmojiconMenu_emojiconColumns = 1;
		public static final int[] EaseSwitchButton = new int[] {0x7f010016, 0x7f010017, 0x7f010018};
		public static final int EaseSwitchButton_switchOpenImage = 0;
		public static final int EaseSwitchButton_switchCloseImage = 1;
		public static final int EaseSwitchButton_switchStatus = 2;
		public static final int[] EaseTitleBar = new int[] {0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015};
		public static final int EaseTitleBar_titleBarTitle = 0;
		public static final int EaseTitleBar_titleBarLeftImage = 1;
		public static final int EaseTitleBar_titleBarRightImage = 2;
		public static final int EaseTitleBar_titleBarBackground = 3;
		public static final int[] PullToRefresh = new int[] {0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c};
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int[] RoundAngleImageView = new int[] {0x7f01003f, 0x7f010040};
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;
		public static final int[] ShaderImageView = new int[] {0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052};
		public static final int ShaderImageView_siArrowPosition = 0;
		public static final int ShaderImageView_siBorderType = 1;
		public static final int ShaderImageView_siStrokeCap = 2;
		public static final int ShaderImageView_siStrokeJoin = 3;
		public static final int ShaderImageView_siSquare = 4;
		public static final int ShaderImageView_siBorderColor = 5;
		public static final int ShaderImageView_siBorderWidth = 6;
		public static final int ShaderImageView_siBorderAlpha = 7;
		public static final int ShaderImageView_siForeground = 8;
		public static final int ShaderImageView_siRadius = 9;
		public static final int ShaderImageView_siTriangleHeight = 10;
		public static final int ShaderImageView_siShape = 11;
		public static final int ShaderImageView_siStrokeMiter = 12;
		public static final int[] SwitchButton = new int[] {0x7f010043, 0x7f010044, 0x7f010045};
		public static final int SwitchButton_isOpened = 0;
		public static final int SwitchButton_slide_button = 1;
		public static final int SwitchButton_switch_background = 2;
	}
	
}
