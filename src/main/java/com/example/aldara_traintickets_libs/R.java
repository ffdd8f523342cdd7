package com.example.aldara_traintickets_libs;

public final class R {

	public static final class anim {
		public static final int commonlistview_progress = 0x7f040000;
		public static final int flipper_left_in=0x7f040001;
    	public static final int flipper_left_out=0x7f040002;
    	public static final int flipper_right_in=0x7f040003;
    	public static final int flipper_right_out=0x7f040004;
    	public static final int pophidden_anim = 0x7f040005;
    	public static final int popshow_anim = 0x7f040006;
    	public static final int popup_enter=0x7f040007;
    	public static final int popup_exit=0x7f040008;
    	public static final int popupwindow_enter=0x7f040009;
    	public static final int popupwindow_exit=0x7f04000a;
    	public static final int shake_umeng_socialize_cycle_5=0x7f04000b;
    	public static final int shake_umeng_socialize_dlg_alpha=0x7f04000c;
    	
    	public static final int shake_umeng_socialize_dlg_scale=0x7f04000d;
    	
    	public static final int shake_umeng_socialize_edit_anim=0x7f04000e;
    	
    	public static final int shake_umeng_socialize_imageview_rotate=0x7f04000f;
    	
    	public static final int shake_umeng_socialize_scrshot_dlg=0x7f040010;
    	
    	public static final int slide_bottom_to_top=0x7f040011;
    	public static final int slide_in_from_bottom=0x7f040012;
    	public static final int slide_in_from_top=0x7f040013;
    	public static final int slide_out_to_bottom=0x7f040014;
    	public static final int slide_out_to_top=0x7f040015;
    	public static final int slide_top_to_bottom=0x7f040016;
    	
    	public static final int umeng_socialize_fade_in = 0x7f040018;
    	
    	public static final int umeng_socialize_fade_out =0x7f040019;
    	public static final int umeng_socialize_shareboard_animation_in=0x7f04001a;
    	public static final int umeng_socialize_shareboard_animation_out=0x7f04001b;
    	public static final int umeng_socialize_slide_in_from_bottom=0x7f04001c;
    	
    	public static final int umeng_socialize_slide_out_from_bottom=0x7f04001d;
    	public static final int watting_animation = 0x7f04001e;
	}

	public static final class array {
		public static final int shop_goods = 0x7f0c0000;
	}
	
	public static final class attr {
		public static final int adNo = 0x7f01002e;

		public static final int aligntype = 0x7f010025;

		public static final int animation = 0x7f010041;

		public static final int bigImage = 0x7f010042;

		public static final int closeble = 0x7f010040;

		public static final int cornersHeight = 0x7f01004d;

		public static final int cornersWidth = 0x7f01004c;

		public static final int defaultImage = 0x7f010044;

		public static final int defaultLink = 0x7f010045;

		public static final int defaultLinkClass = 0x7f010043;

		public static final int defaultNotice = 0x7f010046;

		public static final int defaultscaleType = 0x7f010047;

		public static final int duration = 0x7f01003f;

		public static final int fieldtag = 0x7f01002c;

		public static final int heiRatioSize = 0x7f010014;

		public static final int imagenum = 0x7f010026;

		public static final int imgheight = 0x7f010028;

		public static final int imgwidth = 0x7f010027;

		public static final int internalLayout = 0x7f01003c;

		public static final int internalMaxHeight = 0x7f010039;

		public static final int internalMaxWidth = 0x7f01003b;

		public static final int internalMinHeight = 0x7f010038;

		public static final int internalMinWidth = 0x7f01003a;

		public static final int isCircle = 0x7f01002b;

		public static final int isdel = 0x7f010029;

		public static final int isshow = 0x7f01002a;

		public static final int keyColor = 0x7f010048;

		public static final int keyTextSize = 0x7f01004a;

		public static final int no = 0x7f01003e;

		public static final int numberPickerStyle = 0x7f010033;

		public static final int packageName = 0x7f01002f;

		public static final int ptrAdapterViewBackground = 0x7f010010;

		public static final int ptrAnimationStyle = 0x7f01000c;

		public static final int ptrDrawable = 0x7f010006;

		public static final int ptrDrawableBottom = 0x7f010012;

		public static final int ptrDrawableEnd = 0x7f010008;

		public static final int ptrDrawableStart = 0x7f010007;

		public static final int ptrDrawableTop = 0x7f010011;

		public static final int ptrHeaderBackground = 0x7f010001;

		public static final int ptrHeaderSubTextColor = 0x7f010003;

		public static final int ptrHeaderTextAppearance = 0x7f01000a;

		public static final int ptrHeaderTextColor = 0x7f010002;

		public static final int ptrListViewExtrasEnabled = 0x7f01000e;

		public static final int ptrMode = 0x7f010004;

		public static final int ptrOverScroll = 0x7f010009;

		public static final int ptrRefreshableViewBackground = 0x7f010000;

		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;

		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;

		public static final int ptrShowIndicator = 0x7f010005;

		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;

		public static final int ratioheight = 0x7f010016;

		public static final int ratiomargin = 0x7f010020;

		public static final int ratiomarginbottom = 0x7f010024;

		public static final int ratiomarginleft = 0x7f010021;

		public static final int ratiomarginright = 0x7f010023;

		public static final int ratiomargintop = 0x7f010022;

		public static final int ratiominh = 0x7f01001a;

		public static final int ratiominw = 0x7f010019;

		public static final int ratiopadding = 0x7f01001b;

		public static final int ratiopaddingbottom = 0x7f01001f;

		public static final int ratiopaddingleft = 0x7f01001c;

		public static final int ratiopaddingright = 0x7f01001e;

		public static final int ratiopaddingtop = 0x7f01001d;

		public static final int ratiowh = 0x7f010018;

		public static final int ratiowidth = 0x7f010015;

		public static final int selectionDivider = 0x7f010035;

		public static final int selectionDividerHeight = 0x7f010036;

		public static final int selectionDividersDistance = 0x7f010037;

		public static final int showmenu = 0x7f010031;

		public static final int single = 0x7f01002d;

		public static final int solidColor = 0x7f010034;

		public static final int square = 0x7f010017;

		public static final int theme = 0x7f010030;

		public static final int titles = 0x7f010032;

		public static final int valueColor = 0x7f010049;

		public static final int valueTextSize = 0x7f01004b;

		public static final int virtualButtonPressedDrawable = 0x7f01003d;

		public static final int widRatioSize = 0x7f010013;
	}
	
	public static final class color {
		public static final int TextColorBlack = 0x7f0a0056;

		public static final int TextColorGray = 0x7f0a0058;

		public static final int TextColorWhite = 0x7f0a0057;

		public static final int ToastBgColor = 0x7f0a0059;

		public static final int bgColor = 0x7f0a005e;

		public static final int bg_Gray = 0x7f0a000e;

		public static final int bg_color = 0x7f0a003c;

		public static final int bg_hp_Gray = 0x7f0a000d;

		public static final int big_red = 0x7f0a0084;

		public static final int black = 0x7f0a0002;

		public static final int black_fill = 0x7f0a0010;

		public static final int blar_blue;

		public static final int blue = 0x7f0a0003;

		public static final int bright_red = 0x7f0a009d;

		public static final int brue = 0x7f0a009f;

		public static final int brue_background = 0x7f0a00a0;

		public static final int btnColor = 0x7f0a005a;

		public static final int bule = 0x7f0a0029;

		public static final int busline_search = 0x7f0a0066;

		public static final int calendarred = 0x7f0a000c;

		public static final int contact_search_layou_bg = 0x7f0a0076;

		public static final int contents_text = 0x7f0a003d;

		public static final int cre_bule = 0x7f0a002a;

		public static final int cre_order_dedails_gray = 0x7f0a008f;

		public static final int cre_order_dedails_text = 0x7f0a008e;

		public static final int cyan = 0x7f0a009c;

		public static final int default_color = 0x7f0a0083;

		public static final int dialog_tiltle_blue = 0x7f0a0064;

		public static final int downLoadBackFocus = 0x7f0a0062;

		public static final int downLoadBackNomal = 0x7f0a0061;

		public static final int downLoadBackPressed = 0x7f0a0063;

		public static final int downLoadTextNomal = 0x7f0a005f;

		public static final int downLoadTextPressed = 0x7f0a0060;

		public static final int encode_view = 0x7f0a003e;

		public static final int expands_gray = 0x7f0a006b;

		public static final int expands_orange = 0x7f0a006c;

		public static final int gap_line_black = 0x7f0a0013;

		public static final int grab_greyishwhite = 0x7f0a0035;

		public static final int grap_black = 0x7f0a0012;

		public static final int gray = 0x7f0a0068;

		public static final int gray_black = 0x7f0a0067;

		public static final int gray_bus = 0x7f0a0037;

		public static final int gray_disable = 0x7f0a002c;

		public static final int gray_divider_dd = 0x7f0a000f;

		public static final int gray_half_alpha = 0x7f0a0085;

		public static final int gray_hint = 0x7f0a0011;

		public static final int gray_nine = 0x7f0a0086;

		public static final int gray_order_extra_info = 0x7f0a0082;

		public static final int gray_shop_info = 0x7f0a0081;

		public static final int green = 0x7f0a002b;

		public static final int greyish_white = 0x7f0a0034;

		public static final int greyred_white = 0x7f0a0001;

		public static final int grgray = 0x7f0a0055;

		public static final int have_seat;

		public static final int header = 0x7f0a0054;

		public static final int help_button_view = 0x7f0a003f;

		public static final int help_view = 0x7f0a0040;

		public static final int hoary_riht_menu = 0x7f0a0032;

		public static final int hoeme_dull_black = 0x7f0a0031;

		public static final int home_search_layout_bg = 0x7f0a0094;

		public static final int item_bg_gray = 0x7f0a009a;

		public static final int item_default = 0x7f0a0089;

		public static final int item_grey = 0x7f0a0088;

		public static final int item_white = 0x7f0a0087;

		public static final int left_item_color_normal = 0x7f0a002d;

		public static final int line_bg = 0x7f0a007f;

		public static final int linearlayout_no_pressed = 0x7f0a0073;

		public static final int linearlayout_pressed = 0x7f0a0074;

		public static final int list_bg_passed = 0x7f0a008d;

		public static final int map_searchpress = 0x7f0a0065;

		public static final int no_seat;

		public static final int od_business_waiting_bg = 0x7f0a0078;

		public static final int od_business_waiting_blue_text = 0x7f0a007a;

		public static final int od_business_waiting_orange_text = 0x7f0a0079;

		public static final int or_yellow = 0x7f0a0098;

		public static final int orange;

		public static final int orange1 = 0x7f0a0096;

		public static final int orange_but = 0x7f0a0014;

		public static final int orange_morbut = 0x7f0a0036;

		public static final int orange_text = 0x7f0a0009;

		public static final int orange_travel = 0x7f0a0069;

		public static final int orange_txt = 0x7f0a0097;

		public static final int oranges = 0x7f0a0004;

		public static final int order_goods_main = 0x7f0a007d;

		public static final int order_goods_name = 0x7f0a007b;

		public static final int order_goods_pay = 0x7f0a007c;

		public static final int order_status = 0x7f0a007e;

		public static final int page_bg = 0x7f0a0095;

		public static final int possible_result_points = 0x7f0a0041;

		public static final int red = 0x7f0a0027;

		public static final int red_price = 0x7f0a006d;

		public static final int reg_city = 0x7f0a0099;

		public static final int reservelistitem_press = 0x7f0a0030;

		public static final int result_image_border = 0x7f0a0042;

		public static final int result_minor_text = 0x7f0a0043;

		public static final int result_points = 0x7f0a0044;

		public static final int result_text = 0x7f0a0045;

		public static final int result_view = 0x7f0a0046;

		public static final int right_menu_press = 0x7f0a0039;

		public static final int right_meun_unpress = 0x7f0a003a;

		public static final int sbc_header_text = 0x7f0a0047;

		public static final int sbc_header_view = 0x7f0a0048;

		public static final int sbc_layout_view = 0x7f0a004a;

		public static final int sbc_list_item = 0x7f0a0049;

		public static final int sbc_page_number_text = 0x7f0a004b;

		public static final int sbc_snippet_text = 0x7f0a004c;

		public static final int searchlist_items_pressed = 0x7f0a0075;

		public static final int secondbtntextColor = 0x7f0a005c;

		public static final int sel_item_pressed = 0x7f0a0072;

		public static final int sel_item_unpressed = 0x7f0a0071;

		public static final int selectaddress_press = 0x7f0a000a;

		public static final int selectaddress_unpress = 0x7f0a000b;

		public static final int send_ticket_bule = 0x7f0a008c;

		public static final int send_ticket_gray = 0x7f0a008a;

		public static final int send_ticket_yellow = 0x7f0a008b;

		public static final int share_item_color = 0x7f0a003b;

		public static final int share_text = 0x7f0a004d;

		public static final int share_view = 0x7f0a004e;

		public static final int sky_blue = 0x7f0a0077;

		public static final int status_text = 0x7f0a0050;

		public static final int status_view = 0x7f0a004f;

		public static final int textColorforCheckBox = 0x7f0a005d;

		public static final int textColorforItemTitle = 0x7f0a005b;

		public static final int text_color = 0x7f0a0080;

		public static final int title_bg = 0x7f0a0028;

		public static final int title_line = 0x7f0a0093;

		public static final int title_search_box_bg = 0x7f0a009b;

		public static final int title_text_blue = 0x7f0a0017;

		public static final int title_text_gray = 0x7f0a0016;

		public static final int title_text_green = 0x7f0a0019;

		public static final int title_text_orange = 0x7f0a0015;

		public static final int title_text_red = 0x7f0a0018;

		public static final int train_bule = 0x7f0a0038;

		public static final int train_pass_check = 0x7f0a0070;

		public static final int train_pass_go = 0x7f0a006f;

		public static final int train_pass_in = 0x7f0a006e;

		public static final int transparent = 0x7f0a0007;

		public static final int transparent_white1 = 0x7f0a002e;

		public static final int transparent_white2 = 0x7f0a002f;

		public static final int transparent_white3 = 0x7f0a006a;

		public static final int umeng_socialize_color_group = 0x7f0a001b;

		public static final int umeng_socialize_comments_bg = 0x7f0a001a;

		public static final int umeng_socialize_divider = 0x7f0a001e;

		public static final int umeng_socialize_edit_bg = 0x7f0a0025;

		public static final int umeng_socialize_grid_divider_line = 0x7f0a0026;

		public static final int umeng_socialize_list_item_bgcolor = 0x7f0a001d;

		public static final int umeng_socialize_list_item_textcolor = 0x7f0a001c;

		public static final int umeng_socialize_text_friends_list = 0x7f0a0021;

		public static final int umeng_socialize_text_share_content = 0x7f0a0022;

		public static final int umeng_socialize_text_time = 0x7f0a001f;

		public static final int umeng_socialize_text_title = 0x7f0a0020;

		public static final int umeng_socialize_text_ucenter = 0x7f0a0024;

		public static final int umeng_socialize_ucenter_bg = 0x7f0a0023;

		public static final int update_dialog_button_bg = 0x7f0a0005;

		public static final int update_dialog_title_bg = 0x7f0a0006;

		public static final int viewfinder_frame = 0x7f0a0051;

		public static final int viewfinder_laser = 0x7f0a0052;

		public static final int viewfinder_mask = 0x7f0a0053;

		public static final int white = 0x7f0a0000;

		public static final int windowbackground = 0x7f0a009e;

		static {
			blar_blue = 0x7f0a0033;
			have_seat = 0x7f0a00a1;
			no_seat = 0x7f0a00a2;
			orange = 0x7f0a0008;
		}
	}
	
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080005;

		public static final int activity_vertical_margin = 0x7f080006;

		public static final int alphabet_size = 0x7f080009;

		public static final int business_waiting_text_horizontal_padding = 0x7f08000d;

		public static final int business_waiting_text_vertical_padding = 0x7f08000c;

		public static final int header_footer_left_right_padding = 0x7f080003;

		public static final int header_footer_top_bottom_padding = 0x7f080004;

		public static final int indicator_corner_radius = 0x7f080001;

		public static final int indicator_internal_padding = 0x7f080002;

		public static final int indicator_right_padding = 0x7f080000;

		public static final int send_ticket_padding = 0x7f08000e;

		public static final int titlebar_margin_left = 0x7f080007;

		public static final int titlebar_margin_right = 0x7f080008;

		public static final int umeng_socialize_pad_window_height = 0x7f08000a;

		public static final int umeng_socialize_pad_window_width = 0x7f08000b;
	}
	
	public static final class drawable {

		public static final int addafter = 0x7f020001;

		public static final int addbefore = 0x7f020002;

		public static final int address_bg = 0x7f020003;

		public static final int after = 0x7f020004;

		public static final int arrows_right = 0x7f02000e;

		public static final int attrs_defualt_circle = 0x7f020011;

		public static final int attrs_selected_circle = 0x7f020012;

		public static final int back = 0x7f020019;

		public static final int back_bg_press = 0x7f02001a;

		public static final int back_bg_unpress = 0x7f02001b;

		public static final int back_gray = 0x7f02001c;

		public static final int back_gray_press = 0x7f02001d;

		public static final int back_home = 0x7f02001e;

		public static final int back_home_press = 0x7f02001f;

		public static final int back_up_to_top = 0x7f020021;

		public static final int back_up_to_top_press = 0x7f020022;

		public static final int background = 0x7f020023;

		public static final int before = 0x7f020026;

		public static final int bg_dot_focused = 0x7f020027;

		public static final int bg_dot_normal_zero_alpha = 0x7f020028;

		public static final int black_btn_press = 0x7f02002a;

		public static final int black_btn_selector = 0x7f02002b;

		public static final int black_btn_unpress = 0x7f02002c;

		public static final int blue_back = 0x7f02002d;

		public static final int blue_back_left = 0x7f02002e;

		public static final int blue_back_left_pres = 0x7f02002f;

		public static final int blue_border = 0x7f020030;

		public static final int blue_btn_press = 0x7f020031;

		public static final int blue_btn_selector = 0x7f020032;

		public static final int blue_btn_unpress = 0x7f020033;

		public static final int blue_go = 0x7f020034;

		public static final int blue_left_arr = 0x7f020035;

		public static final int blue_left_arr_pres = 0x7f020036;

		public static final int blue_location = 0x7f020037;

		public static final int blue_location_1 = 0x7f020038;

		public static final int blue_riht_menu = 0x7f020039;

		public static final int blue_rihtmen_pres = 0x7f02003a;

		public static final int bookcar_choose_img = 0x7f02003b;

		public static final int border_gray_white_solid = 0x7f02003c;

		public static final int bpush_list_item_bg = 0x7f02003d;

		public static final int bpush_return_btn = 0x7f02003e;

		public static final int bpush_top_bg = 0x7f02003f;

		public static final int btn_blue_selector = 0x7f020046;

		public static final int btn_dark_red = 0x7f020047;

		public static final int btn_dark_red_press = 0x7f020048;

		public static final int btn_frame = 0x7f020049;

		public static final int btn_green_selector = 0x7f02004a;

		public static final int btn_long_orange = 0x7f02004b;

		public static final int btn_long_orange_press = 0x7f02004c;

		public static final int btn_orange = 0x7f02004d;

		public static final int btn_orange_press = 0x7f02004e;

		public static final int btn_orange_selector = 0x7f02004f;

		public static final int bus_destination = 0x7f020052;

		public static final int bus_drop_by = 0x7f020053;

		public static final int bus_history_choice = 0x7f020054;

		public static final int bus_line_location = 0x7f020056;

		public static final int bus_line_search_bg = 0x7f020057;

		public static final int bus_line_searchbg = 0x7f020058;

		public static final int bus_linesearch_gray_bg = 0x7f020059;

		public static final int bus_linesearch_gray_press = 0x7f02005a;

		public static final int bus_linesearch_gray_unpress = 0x7f02005b;

		public static final int bus_origin = 0x7f02005c;

		public static final int bus_purpose_choice = 0x7f02005f;

		public static final int bus_search_bg = 0x7f020060;

		public static final int bus_search_img = 0x7f020061;

		public static final int bus_search_press = 0x7f020062;

		public static final int bus_search_unpress = 0x7f020063;

		public static final int buy_btn_selector = 0x7f020069;

		public static final int buy_ticket_delet = 0x7f02006c;

		public static final int buy_tickets_add_bg = 0x7f020070;

		public static final int buy_tickets_add_press_bg = 0x7f020071;

		public static final int buy_tickets_add_selector = 0x7f020072;

		public static final int buy_tickets_btn_selecter = 0x7f020073;

		public static final int buy_tickets_btn_selecter_group = 0x7f020074;

		public static final int buy_tickets_btn_shape = 0x7f020075;

		public static final int buy_tickets_btn_shape_no = 0x7f020076;

		public static final int buy_tickets_btn_shape_no_group = 0x7f020077;

		public static final int buy_tickets_btn_shape_press = 0x7f020078;

		public static final int buycar_btn_selector = 0x7f02007a;

		public static final int c_blue_titlbar_backbut_press_bg = 0x7f02007b;

		public static final int c_blue_titlbar_menubut_press_bg = 0x7f02007c;

		public static final int c_titlbar_menubut_press_bg = 0x7f02007d;

		public static final int call_detail_press = 0x7f020080;

		public static final int call_orang_press = 0x7f020081;

		public static final int call_orang_unpress = 0x7f020082;

		public static final int cancel_bg = 0x7f020083;

		public static final int cft_logo = 0x7f020085;

		public static final int check_box_press = 0x7f020089;

		public static final int check_box_unpress = 0x7f02008a;

		public static final int check_off = 0x7f02008b;

		public static final int check_on = 0x7f02008c;

		public static final int checkbox_a = 0x7f02008d;

		public static final int checkbox_b = 0x7f02008e;

		public static final int checkbox_bs_waiting = 0x7f02008f;

		public static final int checkbox_check_common_btn_style = 0x7f020091;

		public static final int checkbox_d = 0x7f020092;

		public static final int checkbox_p = 0x7f020093;

		public static final int chooce = 0x7f020094;

		public static final int city_down_bg = 0x7f020097;

		public static final int clock_gray = 0x7f02009f;

		public static final int clock_yellow = 0x7f0200a0;

		public static final int close = 0x7f0200a1;

		public static final int close_bar = 0x7f0200a2;

		public static final int close_bar_press = 0x7f0200a3;

		public static final int cmpay_logo = 0x7f0200a4;

		public static final int common_add = 0x7f0200a6;

		public static final int common_add_press = 0x7f0200a7;

		public static final int common_back_selector = 0x7f0200a8;

		public static final int common_backbtn = 0x7f0200a9;

		public static final int common_backbtn_press = 0x7f0200aa;

		public static final int common_but_bg = 0x7f0200ab;

		public static final int common_icon_green_left = 0x7f0200ac;

		public static final int common_icon_green_left_press = 0x7f0200ad;

		public static final int common_right = 0x7f0200ae;

		public static final int common_round_checkbox = 0x7f0200af;

		public static final int common_round_checkbox_check = 0x7f0200b0;

		public static final int common_round_checkbox_uncheck = 0x7f0200b1;

		public static final int common_rounde_btn_gray_bg = 0x7f0200b2;

		public static final int common_rounded_org_btn = 0x7f0200b3;

		public static final int common_square_fram_bg = 0x7f0200b4;

		public static final int common_square_fram_gray_bg = 0x7f0200b5;

		public static final int common_square_left_fram_bg = 0x7f0200b6;

		public static final int common_square_left_fram_gray_bg = 0x7f0200b7;

		public static final int common_square_right_fram_bg = 0x7f0200b8;

		public static final int common_square_right_fram_gray_bg = 0x7f0200b9;

		public static final int contact_add_press = 0x7f0200bd;

		public static final int contact_add_selector = 0x7f0200be;

		public static final int contact_add_unpress = 0x7f0200bf;

		public static final int contact_edit_press = 0x7f0200c0;

		public static final int contact_edit_unpress = 0x7f0200c1;

		public static final int contact_item_selector_edit = 0x7f0200c2;

		public static final int corner_bg = 0x7f0200c5;

		public static final int cre_menu_bt_used = 0x7f0200cd;

		public static final int cre_menu_cancel = 0x7f0200ce;

		public static final int dashed_line = 0x7f0200d2;

		public static final int date_other_select = 0x7f0200d3;

		public static final int date_train_select = 0x7f0200d5;

		public static final int date_travel_select = 0x7f0200d6;

		public static final int default_ptr_flip = 0x7f0200d7;

		public static final int default_ptr_rotate = 0x7f0200d8;

		public static final int delecte = 0x7f0200d9;

		public static final int delecte1 = 0x7f0200da;

		public static final int delecteafter = 0x7f0200db;

		public static final int delectebefore = 0x7f0200dc;

		public static final int detail_press = 0x7f0200de;

		public static final int dialog_bg_click = 0x7f0200df;

		public static final int dialog_bg_normal = 0x7f0200e0;

		public static final int dialog_button_colorlist = 0x7f0200e1;

		public static final int dialog_button_submit = 0x7f0200e2;

		public static final int dialog_cut_line = 0x7f0200e3;

		public static final int dialog_split_h = 0x7f0200e4;

		public static final int dialog_split_v = 0x7f0200e5;

		public static final int direction_bg = 0x7f0200e6;

		public static final int direction_right = 0x7f0200e7;

		public static final int down_arrows = 0x7f0200e9;

		public static final int down_orang = 0x7f0200ea;

		public static final int drop_down = 0x7f0200eb;

		public static final int editafter = 0x7f0200ec;

		public static final int editbefore = 0x7f0200ed;

		public static final int emotionstore_progresscancelbtn = 0x7f0200f2;

		public static final int evaluate_d = 0x7f0200f4;

		public static final int evaluate_p = 0x7f0200f5;

		public static final int example = 0x7f0200f8;

		public static final int filter = 0x7f020107;

		public static final int filter_press = 0x7f020108;
	}

}
