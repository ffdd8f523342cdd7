package aldara.example.aldara_libs;

public final class R {


    public static final class anim {
        public static final int commonlistview_progress = 0x7f040000;
        public static final int flipper_left_in = 0x7f040001;
        public static final int flipper_left_out = 0x7f040002;
        public static final int flipper_right_in = 0x7f040003;
        public static final int flipper_right_out = 0x7f040004;
        public static final int slide_bottom_to_top = 0x7f040011;
        public static final int slide_in_from_bottom = 0x7f040012;
        public static final int slide_in_from_top = 0x7f040013;
        public static final int slide_out_to_bottom = 0x7f040014;
        public static final int slide_out_to_top = 0x7f040015;
        public static final int slide_top_to_bottom = 0x7f040016;
        public static final int watting_animation = 0x7f04001e;
    }

    public static final class attr {
        public static final int adNo = 0x7f01002e;
        public static final int packageName = 0x7f01002f;
        public static final int theme = 0x7f010030;
        public static final int showmenu = 0x7f010031;
        public static final int titles = 0x7f010032;
        public static final int numberPickerStyle = 0x7f010033;
        public static final int single = 0x7f01002d;
        public static final int fieldtag = 0x7f01002c;
        public static final int isCircle = 0x7f01002b;
        public static final int isshow = 0x7f01002a;
        public static final int isdel = 0x7f010029;
        public static final int square = 0x7f010017;
        public static final int ratioheight = 0x7f010016;
        public static final int ratiowidth = 0x7f010015;
        public static final int widRatioSize = 0x7f010013;
        public static final int heiRatioSize = 0x7f010014;
        public static final int ratiowh = 0x7f010018;
        // 图像的布局最小尺寸
        public static final int ratiominw = 0x7f010019;
        public static final int ratiominh = 0x7f01001a;
        // 填充参数
        public static final int ratiopadding = 0x7f01001b;
        public static final int ratiopaddingleft = 0x7f01001c;
        public static final int ratiopaddingtop = 0x7f01001d;
        public static final int ratiopaddingright = 0x7f01001e;
        public static final int ratiopaddingbottom = 0x7f01001f;
        // 边界参数
        public static final int ratiomargin = 0x7f010020;
        public static final int ratiomarginleft = 0x7f010021;
        public static final int ratiomargintop = 0x7f010022;
        public static final int ratiomarginright = 0x7f010023;
        public static final int ratiomarginbottom = 0x7f010024;
        public static final int aligntype = 0x7f010025;
        public static final int imagenum = 0x7f010026;
        // 设定展示的长和宽
        public static final int imgwidth = 0x7f010027;
        public static final int imgheight = 0x7f010028;
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrHeaderBackground = 0x7f010001;
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrShowIndicator = 0x7f010005;
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
        public static final int ptrAnimationStyle = 0x7f01000c;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrAdapterViewBackground = 0x7f010010;
        public static final int ptrDrawableTop = 0x7f010011;
        public static final int ptrDrawableBottom = 0x7f010012;
        public static final int solidColor = 0x7f010034;
        public static final int selectionDivider = 0x7f010035;
        public static final int selectionDividerHeight = 0x7f010036;
        public static final int selectionDividersDistance = 0x7f010037;
        public static final int internalMinHeight = 0x7f010038;
        public static final int internalMaxHeight = 0x7f010039;
        public static final int internalMinWidth = 0x7f01003a;
        public static final int internalMaxWidth = 0x7f01003b;
        public static final int internalLayout = 0x7f01003c;
        public static final int virtualButtonPressedDrawable = 0x7f01003d;
    }

    public static final class color {
        public static final int black = 0x7f0a0002;
        public static final int greyred_white = 0x7f0a0001;
        public static final int blue = 0x7f0a0003;
        public static final int oranges = 0x7f0a0004;
        public static final int update_dialog_button_bg = 0x7f0a0005;
        public static final int update_dialog_title_bg = 0x7f0a0006;
        public static final int transparent = 0x7f0a0007;
        public static final int orange_text = 0x7f0a0009;
        public static final int orange = 0x7f0a0008;
        public static final int selectaddress_press = 0x7f0a000a;
        public static final int selectaddress_unpress = 0x7f0a000b;
        public static final int calendarred = 0x7f0a000c;
        public static final int bg_hp_Gray = 0x7f0a000d;
        public static final int bg_Gray = 0x7f0a000e;
        public static final int gray_divider_dd = 0x7f0a000f;
        public static final int black_fill = 0x7f0a0010;
        public static final int gray_hint = 0x7f0a0011;
        public static final int grap_black = 0x7f0a0012;
        public static final int gap_line_black = 0x7f0a0013;
        public static final int orange_but = 0x7f0a0014;
        public static final int title_text_orange = 0x7f0a0015;
        public static final int title_text_gray = 0x7f0a0016;
        public static final int title_text_blue = 0x7f0a0017;
        public static final int title_text_red = 0x7f0a0018;
        public static final int title_text_green = 0x7f0a0019;
        public static final int white = 0x7f0a0000;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080005;
        public static final int activity_vertical_margin = 0x7f080006;
        public static final int titlebar_margin_left = 0x7f080007;
        public static final int titlebar_margin_right = 0x7f080008;
        public static final int indicator_right_padding = 0x7f080000;
        public static final int indicator_corner_radius = 0x7f080001;
        public static final int indicator_internal_padding = 0x7f080002;
        // header|footer
        public static final int header_footer_left_right_padding = 0x7f080003;
        public static final int header_footer_top_bottom_padding = 0x7f080004;
    }

    public static final class drawable {
        public static final int icon_arrows = 0x7f020193;
        public static final int orange = 0x7f02029c;
        public static final int blue_back = 0x7f02002d;
        public static final int check_box_press = 0x7f020089;
        public static final int check_box_unpress = 0x7f02008a;
        public static final int rounde_common_btn_bg = 0x7f020345;
        // 确认软件更新的view背景
        public static final int rounded_update_dialog = 0x7f020353;
        public static final int rounded_update_title = 0x7f020354;
        public static final int rounded_update_button = 0x7f020352;
        public static final int black_btn_press = 0x7f02002a;
        public static final int black_btn_unpress = 0x7f02002c;
        public static final int icon_nodata = 0x7f0201ab;
        public static final int icon_loaderro = 0x7f0201a7;
        public static final int icon_dwon = 0x7f0201a0;
        public static final int icon_reflash = 0x7f0201b2;
        public static final int runded_common_blue_btn_selector = 0x7f020355;
        public static final int runded_common_gray_btn_selector = 0x7f020356;
        public static final int update_progress = 0x7f020509;
        public static final int login_invisiblecode = 0x7f020210;
        public static final int delecte = 0x7f0200d9;
        public static final int delecte1 = 0x7f0200da;
        public static final int pic_null = 0x7f0202d2;

        public static final int btn_blue_selector = 0x7f020046;
        public static final int black_btn_selector = 0x7f02002b;

        public static final int lines = 0x7f0201fc;

        public static final int loading_0 = 0x7f020207;
        public static final int waittingbg = 0x7f020521;
        // 图片上传控件
        public static final int uploadview_addbtn = 0x7f020512;
        public static final int uploadview_selected = 0x7f020513;
        public static final int upload_bgd_relatly_line = 0x7f02050c;
        public static final int upload_del = 0x7f02050d;
        public static final int upload_actionbtn_press = 0x7f02050a;
        public static final int upload_actionbtn_selector = 0x7f02050b;
        public static final int upload_del_selector = 0x7f02050f;

        public static final int input_cleanbtns = 0x7f0201d1;
        public static final int input_cleanbtn_presss = 0x7f0201d0;
        public static final int login_edittext_bg1 = 0x7f02020f;
        public static final int passport_input_cleanbtn_selectors = 0x7f0202ca;

        // 软键盘背景
        public static final int keybackground = 0x7f0201e6;
        public static final int keyboarddown = 0x7f0201e7;

        public static final int login_showcode = 0x7f020211;
        public static final int jc_titlebar_menu = 0x7f0201df;
        public static final int jc_titlebar_menu_pres = 0x7f0201e0;
        public static final int jc_sel_titlebar_menu = 0x7f0201dd;
        public static final int icon_delete = 0x7f02019d;
        public static final int icon_blue_menu = 0x7f020199;
        public static final int icon_blue_menu_press = 0x7f02019a;
        public static final int jc_system_setting_layout_press_bg = 0x7f0201de;
        public static final int jc_direction_bg = 0x7f0201dc;

        public static final int round_blue_btn = 0x7f020342;
        public static final int shape_rounded_red = 0x7f0203bc;
        public static final int shape_rounded_orange = 0x7f0203bb;
        public static final int shape_rounded_blue = 0x7f0203ba;

        public static final int icon_blue_left_press = 0x7f020198;
        public static final int icon_gray_left = 0x7f0201a3;
        public static final int icon_gray_left_press = 0x7f0201a4;
        public static final int icon_gray_menu = 0x7f0201a5;
        public static final int icon_gray_menu_press = 0x7f0201a6;
        public static final int icon_orange_left = 0x7f0201ac;
        public static final int icon_orange_left_press = 0x7f0201ad;
        public static final int icon_orange_menu = 0x7f0201ae;
        public static final int icon_orange_menu_press = 0x7f0201af;
        public static final int icon_white_back = 0x7f0201be;
        public static final int list_selector_background_transition_holo_light = 0x7f020203;
        public static final int item_background_holo_light = 0x7f0201d3;

        public static final int gray_menubtn = 0x7f020135;
        public static final int gray_menubtn_press = 0x7f020136;
        // contact 按键效果
        public static final int contact_edit_press = 0x7f0200c0;
        public static final int contact_edit_unpress = 0x7f0200c1;
        public static final int contact_item_selector_edit = 0x7f0200c2;
        public static final int common_back_selector = 0x7f0200a8;

        public static final int titlebar_left_green_selector = 0x7f0203fb;
        public static final int titlebar_left_orange_selector = 0x7f0203fc;
        public static final int titlebar_left_blue_selector = 0x7f0203f9;
        public static final int titlebar_left_gray_selector = 0x7f0203fa;

        public static final int titlebar_menu_orange_selector = 0x7f020400;
        public static final int icon_commonlistview_fail = 0x7f02019c;

        public static final int gray_back = 0x7f020130;
        public static final int common_square_right_fram_gray_bg = 0x7f0200b9;
        public static final int common_square_fram_gray_bg = 0x7f0200b5;
        public static final int common_square_left_fram_gray_bg = 0x7f0200b7;
        public static final int titlebar_menu_gray_selector = 0x7f0203ff;

        public static final int shape_rounded_black = 0x7f0203b9;
        public static final int rounded_login_btns = 0x7f02034a;
        public static final int icon_white_left_press = 0x7f0201bf;

        public static final int common_square_left_fram_bg = 0x7f0200b6;
        public static final int orange_titlbar_menu_press_bg = 0x7f0202a2;
        public static final int xlistview_arrow = 0x7f020534;
        public static final int blue_back_left = 0x7f02002e;
        public static final int icon_blue_left = 0x7f020197;
        public static final int blue_back_left_pres = 0x7f02002f;
        public static final int titlebar_menu_blue_selector = 0x7f0203fe;

        public static final int orange_back_press = 0x7f02029f;
        public static final int orange_menubtn = 0x7f0202a0;
        public static final int orange_menubtn_press = 0x7f0202a1;
        public static final int orange_back_left = 0x7f02029e;

        public static final int gray_titlebar_menubut_press = 0x7f020138;
        public static final int rounded_alert_dialog_bg = 0x7f020346;
        public static final int rounded_alert_dialog_title = 0x7f020348;

        public static final int rounded_alert_dialog_button = 0x7f020347;
        public static final int btn_green_selector = 0x7f02004a;
        public static final int common_rounded_org_btn = 0x7f0200b3;
        public static final int btn_orange_selector = 0x7f02004f;
        public static final int common_round_checkbox_check = 0x7f0200b0;
        public static final int common_round_checkbox = 0x7f0200af;
        public static final int common_round_checkbox_uncheck = 0x7f0200b1;

        public static final int common_square_fram_bg = 0x7f0200b4;
        public static final int date_train_select = 0x7f0200d5;
        public static final int date_travel_select = 0x7f0200d6;

        public static final int waiting_1 = 0x7f020520;
        public static final int common_backbtn = 0x7f0200a9;
        public static final int common_backbtn_press = 0x7f0200aa;

        public static final int common_icon_green_left = 0x7f0200ac;
        public static final int common_icon_green_left_press = 0x7f0200ad;

        public static final int common_right = 0x7f0200ae;

        public static final int titlebar_left_whit_selector = 0x7f0203fd;

        public static final int white_back = 0x7f020527;
        public static final int common_square_right_fram_bg = 0x7f0200b8;
        public static final int date_other_select = 0x7f0200d3;

        public static final int item_background_holo_dark = 0x7f0201d2;

        public static final int list_pressed_holo_dark = 0x7f020200;
        public static final int default_ptr_flip = 0x7f0200d7;
        public static final int default_ptr_rotate = 0x7f0200d8;
        public static final int np_numberpicker_selection_divider = 0x7f02027e;

        public static final int common_rounde_btn_gray_bg = 0x7f0200b2;
        public static final int indicator_arrow = 0x7f0201ca;
        public static final int indicator_bg_bottom = 0x7f0201cb;
        public static final int indicator_bg_top = 0x7f0201cc;
        public static final int list_focused_holo = 0x7f0201fd;
        public static final int list_longpressed_holo = 0x7f0201ff;
        public static final int list_pressed_holo_light = 0x7f020201;
        public static final int list_selector_background_transition_holo_dark = 0x7f020202;
        public static final int list_selector_disabled_holo_dark = 0x7f020204;
        public static final int list_selector_disabled_holo_light = 0x7f020205;
        public static final int orange_back = 0x7f02029d;
        public static final int pull_refresh_before = 0x7f020311;
        public static final int upload_del_p = 0x7f02050e;
        public static final int white = 0x7f020526;
        public static final int yellow_titlbar_back_press = 0x7f02053b;
    }

    public static final class id {
        public static final int list_item_textview = 0x7f0707e8;
        public static final int webview = 0x7f07000a;
        public static final int scrollview = 0x7f07000b;
        public static final int gray = 0x7f07000c;
        public static final int red = 0x7f07000f;
        public static final int orange = 0x7f07000e;
        public static final int green = 0x7f070010;
        public static final int both = 0x7f070003;
        public static final int f = 0x7f070012;
        public static final int t = 0x7f070011;
        public static final int fragment_home_key1 = 0x7f07027e;

        public static final int keyboard_view1 = 0x7f07027f;
        public static final int keyboard_view2 = 0x7f070280;
        public static final int keyboard_view3 = 0x7f070281;
        public static final int keyboard_view4 = 0x7f070282;

        public static final int keyboard_view6 = 0x7f070283;
        public static final int keyboard_view5 = 0x7f070285;

        public static final int layout_item_one = 0x7f070bf7;
        public static final int layout_item_two = 0x7f070bf8;
        public static final int layout_item_three = 0x7f070bf9;

        public static final int layout_item_five = 0x7f070bfb;
        public static final int layout_item_six = 0x7f070bfc;
        public static final int layout_item_seven = 0x7f070bfd;

        public static final int dialog_watting_layout = 0x7f07053c;
        public static final int tv_progress = 0x7f070539;
        public static final int pb_progress = 0x7f07053a;
        public static final int waitting_msg = 0x7f07053e;
        public static final int dialog_watting_img = 0x7f07053d;
        public static final int tool_uploadactionlayout = 0x7f070acb;
        public static final int tool_uploadaction_camera = 0x7f070acc;
        public static final int tool_uploadaction_gallery = 0x7f070acd;

        public static final int commonlist_view = 0x7f070bc7;
        public static final int commonlistview_loadding_img = 0x7f0706f2;
        public static final int commonlistview_loadding_text = 0x7f0706f3;

        public static final int notifacation_title_layout = 0x7f070bdf;
        public static final int notification_icon = 0x7f070825;
        public static final int notifacation_smoll_icon = 0x7f070be1;
        public static final int notification_title = 0x7f070826;
        public static final int notification_time = 0x7f070828;
        public static final int notification_content = 0x7f070be0;

        public static final int view_keyvalue_tv_key = 0x7f070bdb;
        public static final int view_keyvalue_tv_value = 0x7f070bdc;

        public static final int timechoose_titlebar = 0x7f07041e;
        public static final int timechoose_starttext = 0x7f07041f;
        public static final int timechoose_beginlayout = 0x7f070bf2;

        public static final int calendar_scroll = 0x7f0700d1;
        public static final int ll_item_calendar_gridview_layout = 0x7f0706c8;
        public static final int tv_item_calendar_gridview_num = 0x7f0706c9;
        public static final int tv_item_calendar_gridview_price = 0x7f0706cb;
        public static final int head_arrowImageView = 0x7f070630;
        public static final int head_img = 0x7f070631;
        public static final int img_progress = 0x7f07070a;
        public static final int btn_cancel_update = 0x7f07053b;
        public static final int ll_qr = 0x7f0707cc;
        public static final int tv_title = 0x7f0707cf;

        public static final int ll_bottom_menu = 0x7f0707d2;

        public static final int tag_first = 0x7f070015;
        public static final int tag_second = 0x7f070016;

        public static final int tv_qr_label = 0x7f0707cd;
        public static final int img_qr = 0x7f0707ce;

        public static final int action_settings = 0x7f070c0b;

        public static final int jrtitlebar_tv_title_s = 0x7f070bd6;

        public static final int xlistview_header_content = 0x7f070c04;
        public static final int xlistview_header_progressbar = 0x7f070c0a;

        public static final int timechoose_begin_intobtn = 0x7f070bf3;
        public static final int timechoose_begin_id = 0x7f070bf4;
        public static final int timechoose_end_intobtn = 0x7f070bf5;
        public static final int timechoose_end_id = 0x7f070bf6;
        public static final int timechoose_endhoursPicker = 0x7f070423;

        public static final int timechoose_starthoursPicker = 0x7f070420;
        public static final int timechoose_startminPicker = 0x7f070421;
        public static final int timechoose_endminPicker = 0x7f070424;
        public static final int timechoose_endlayout = 0x7f070422;
        public static final int timechoose_comfirmbtn = 0x7f070425;
        public static final int evaluetion_select_photo_back_img = 0x7f070ac0;
        public static final int tool_galleryactivity_select_cancel = 0x7f070abf;
        public static final int tool_galleryactivity_select_photo_back_img = 0x7f070abe;
        public static final int tool_galleryactivity_gridview = 0x7f070ac1;

        public static final int xlistview_header_hint_textview = 0x7f070c06;
        public static final int xlistview_header_time = 0x7f070c08;

        public static final int xlistview_footer_hint_textview = 0x7f070c03;

        public static final int xlistview_footer_content = 0x7f070c01;
        public static final int head_tipsTextView = 0x7f070632;
        public static final int jrtitlebar_tv_titlelayout = 0x7f070bd5;

        public static final int notification_icon_layout = 0x7f070bde;
        public static final int lock_notice_layout = 0x7f0702b4;
        public static final int lock_notice_icon = 0x7f0702b5;
        public static final int lock_notice_title_tv = 0x7f0702b6;
        public static final int lock_notice_content_tv = 0x7f0702b7;
        public static final int canlend_layout_gridview = 0x7f070bc6;
        public static final int register_code_et_code = 0x7f0703c3;
        public static final int dbview_clear = 0x7f07016a;
        public static final int drag_image_view = 0x7f070709;

        public static final int tool_gallery_item_image = 0x7f070ab5;

        public static final int view_compute_reduceButton = 0x7f070bc8;
        public static final int commontitlebar_titlebar = 0x7f0704ee;
        public static final int commontitlebar_backbtn = 0x7f0704ef;
        public static final int commontitlebar_titletext = 0x7f0704f0;
        public static final int register_code_tv_code = 0x7f0703c2;
        public static final int tool_imageshow_item_showpic_item_img = 0x7f070ac9;
        public static final int tool_uploadimage_imageview = 0x7f070acf;
        public static final int fl_inner = 0x7f0709b8;

        public static final int calendar_week_body = 0x7f0704d4;
        public static final int register_code_resendlayout = 0x7f0703c1;
        public static final int simple_text_tv = 0x7f070784;

        public static final int tool_gallery_item_isselected = 0x7f070ab7;
        public static final int ll_lxdt = 0x7f0703ea;
        public static final int ll_jqlx = 0x7f0703ec;
        public static final int ll_sjhc = 0x7f0703ee;
        public static final int calendar_day_body_l = 0x7f0704ce;
        public static final int tv_sheets = 0x7f07070b;
        public static final int pager = 0x7f070530;
        public static final int sendcode_titlebar = 0x7f0703bf;
        public static final int tv_item_calendar_year_month = 0x7f0707c7;
        public static final int calendar_week_year = 0x7f0704d0;
        public static final int sv_custom_calendar_custom = 0x7f0700d4;
        public static final int tool_gallery_item_name = 0x7f070ab8;

        public static final int register_code_btn_clean = 0x7f0703c4;
        public static final int dialog_alert_layout = 0x7f0707d0;
        public static final int dialog_alert_comfirmbtn = 0x7f0707d3;
        public static final int dialog_alert_canclebtn = 0x7f0707d4;
        public static final int dialog_alert_message = 0x7f0707d1;

        public static final int tv_cache_data = 0x7f0707ca;
        public static final int jc_title_bar_system_setting = 0x7f0707c9;

        public static final int ll_next_title_bar = 0x7f07046c;
        public static final int tool_uploadview_addbtn = 0x7f070ad2;

        public static final int blue = 0x7f07000d;
        public static final int btn_back_title_bar = 0x7f07046a;
        public static final int btn_next_title_bar = 0x7f07046d;
        public static final int calendar_body_l = 0x7f0700d2;
        public static final int calendar_day_l = 0x7f0704cb;
        public static final int calendar_day_message = 0x7f0704cd;
        public static final int calendar_day_t = 0x7f0704cc;
        public static final int calendar_title = 0x7f0700d3;
        public static final int calendar_view_item = 0x7f0706c7;
        public static final int calendar_week_day_body = 0x7f0704d5;
        public static final int calendar_week_month = 0x7f0704d2;
        public static final int calendar_week_month_t = 0x7f0704d3;
        public static final int calendar_week_title = 0x7f0704cf;
        public static final int calendar_week_year_t = 0x7f0704d1;
        public static final int common_listview_head_img = 0x7f0706ef;
        public static final int common_listview_head_reflash = 0x7f0706f1;
        public static final int common_listview_head_text = 0x7f0706f0;
        public static final int dbview_editarea = 0x7f07016b;
        public static final int dbview_listview = 0x7f07016c;
        public static final int dbview_run = 0x7f070169;
        public static final int disabled = 0x7f070000;
        public static final int flip = 0x7f070008;
        public static final int gridview = 0x7f070009;
        public static final int head_contentLayout = 0x7f07062f;
        public static final int head_rootLayout = 0x7f07062e;
        public static final int jrofflinemap_titlebar = 0x7f0700d5;
        public static final int jrtitlebar_btn_back = 0x7f070bd2;
        public static final int jrtitlebar_btn_menu = 0x7f070bd9;
        public static final int jrtitlebar_customlayout = 0x7f070bd8;
        public static final int jrtitlebar_layout = 0x7f070bd1;
        public static final int jrtitlebar_leftbtn = 0x7f070bd3;
        public static final int jrtitlebar_lefttv = 0x7f070bd4;
        public static final int jrtitlebar_rightbtn = 0x7f070bda;
        public static final int jrtitlebar_tv_title = 0x7f070bd7;
        public static final int keyboard_view7 = 0x7f070284;
        public static final int keyvaluelayout_layout = 0x7f070bdd;
        public static final int layout_item_four = 0x7f070bfa;
        public static final int ll_back_title_bar = 0x7f070469;
        public static final int ll_gy = 0x7f0703f0;
        public static final int manualOnly = 0x7f070004;
        public static final int np__decrement = 0x7f070014;
        public static final int np__increment = 0x7f070013;
        public static final int np__numberpicker_input = 0x7f070842;
        public static final int pullDownFromTop = 0x7f070005;
        public static final int pullFromEnd = 0x7f070002;
        public static final int pullFromStart = 0x7f070001;
        public static final int pullUpFromBottom = 0x7f070006;
        public static final int pull_to_refresh_image = 0x7f0709b9;
        public static final int pull_to_refresh_progress = 0x7f0709ba;
        public static final int pull_to_refresh_sub_text = 0x7f0709bc;
        public static final int pull_to_refresh_text = 0x7f0709bb;
        public static final int register_code_btn_next = 0x7f0703c6;
        public static final int register_code_resend_message = 0x7f0703c5;
        public static final int register_codelayout = 0x7f0703c0;
        public static final int rotate = 0x7f070007;
        public static final int tool_gallery_item_count = 0x7f070ab9;
        public static final int tool_gallery_item_images = 0x7f070ab6;
        public static final int tool_gallery_items_image = 0x7f070abb;
        public static final int tool_gallery_items_images = 0x7f070abc;
        public static final int tool_gallery_items_isselected = 0x7f070abd;
        public static final int tool_gallery_items_rel = 0x7f070aba;
        public static final int tool_galleryactivity_bt = 0x7f070ac2;
        public static final int tool_galleryfileactivity_gridview = 0x7f070ac5;
        public static final int tool_galleryfileactivity_select_abumt_back_img = 0x7f070ac3;
        public static final int tool_galleryfileactivity_select_cancel = 0x7f070ac4;
        public static final int tool_imageshow_bt_del = 0x7f070ac8;
        public static final int tool_imageshow_pro = 0x7f070aca;
        public static final int tool_imageshow_rel = 0x7f070ac6;
        public static final int tool_imageshow_showpic_viewflipper = 0x7f070ac7;
        public static final int tool_uploadaction_cancle = 0x7f070ace;
        public static final int tool_uploadimage_circleimageview = 0x7f070ad0;
        public static final int tool_uploadview_addlayout = 0x7f070ad1;
        public static final int tv_hour_decade = 0x7f0707e0;
        public static final int tv_hour_icon = 0x7f0707e2;
        public static final int tv_hour_layout = 0x7f0707df;
        public static final int tv_hour_unit = 0x7f0707e1;
        public static final int tv_item_calendar_gridview_text = 0x7f0706ca;
        public static final int tv_jqlx = 0x7f0703ed;
        public static final int tv_lxdt = 0x7f0703eb;
        public static final int tv_min_decade = 0x7f0707e3;
        public static final int tv_min_unit = 0x7f0707e4;
        public static final int tv_sec_decade = 0x7f0707e6;
        public static final int tv_sec_decade_icon = 0x7f0707e5;
        public static final int tv_sec_unit = 0x7f0707e7;
        public static final int tv_speed = 0x7f070538;
        public static final int tv_title_title_bar = 0x7f07046b;
        public static final int tv_version = 0x7f0707cb;
        public static final int view_compute_EditText = 0x7f070bc9;
        public static final int view_compute_addButton = 0x7f070bca;
        public static final int xlistview_footer_progressbar = 0x7f070c02;
        public static final int xlistview_header_arrow = 0x7f070c09;
        public static final int xlistview_header_last_time = 0x7f070c07;
        public static final int xlistview_header_text = 0x7f070c05;

    }

    public static final class layout {
        public static final int yellow_title_bar = 0x7f030289;

        public static final int xlistview_header = 0x7f030288;
        public static final int xlistview_footer = 0x7f030287;
        public static final int dialog_update_download = 0x7f0300ea;
        public static final int jc_title_bar = 0x7f030186;
        public static final int jc_dialog_alert = 0x7f030185;
        public static final int jc_activity_system_setting = 0x7f030184;

        public static final int dialog_timechoose = 0x7f0300e9;
        public static final int view_timechoose = 0x7f030283;
        public static final int blue_title_bar = 0x7f0300b9;

        public static final int activity_calendar_custom = 0x7f03001b;
        public static final int activity_calendars = 0x7f03001c;
        public static final int activity_dbview = 0x7f030031;
        public static final int activity_keyboard1 = 0x7f030052;
        public static final int activity_keyboard2 = 0x7f030053;
        public static final int activity_keyboard3 = 0x7f030054;
        public static final int activity_keyboard4 = 0x7f030055;
        public static final int activity_keyboard5 = 0x7f030056;
        public static final int activity_keyboard6 = 0x7f030057;
        public static final int activity_keyboard7 = 0x7f030058;
        public static final int activity_keyboardmain = 0x7f030059;
        public static final int activity_locknotice = 0x7f03005e;
        public static final int activity_main = 0x7f030060;
        public static final int activity_reset_password_code = 0x7f03008f;
        public static final int activity_timechoose = 0x7f0300a4;
        public static final int calendar_day = 0x7f0300d3;
        public static final int calendar_day_body = 0x7f0300d4;
        public static final int calendar_week = 0x7f0300d5;
        public static final int common_titlebar = 0x7f0300dc;
        public static final int dialog_image_brower = 0x7f0300e5;
        public static final int dialog_watting = 0x7f0300eb;
        public static final int gray_title_bar = 0x7f030116;
        public static final int head = 0x7f03012b;
        public static final int item_calendar_custom = 0x7f030144;
        public static final int item_calendar_gridview = 0x7f030145;
        public static final int item_common_listview_foot = 0x7f03014e;
        public static final int item_common_listview_head = 0x7f03014f;
        public static final int item_commonlistview_loadding = 0x7f030150;
        public static final int item_image_brower = 0x7f030159;
        public static final int item_simple_text = 0x7f030176;
        public static final int item_week_text = 0x7f030182;
        public static final int key_preview_layout = 0x7f03018a;
        public static final int layout_countdowntimer = 0x7f03018c;
        public static final int list_item = 0x7f03018d;
        public static final int number_picker_with_selector_wheel = 0x7f0301a0;
        public static final int pull_to_refresh_header_horizontal = 0x7f0301ef;
        public static final int pull_to_refresh_header_vertical = 0x7f0301f0;
        public static final int tool_gallery_item = 0x7f030227;
        public static final int tool_gallery_items = 0x7f030228;
        public static final int tool_galleryactivity = 0x7f030229;
        public static final int tool_galleryfileactivity = 0x7f03022a;
        public static final int tool_imageshow = 0x7f03022b;
        public static final int tool_imageshow_item = 0x7f03022c;
        public static final int tool_uploadaction = 0x7f03022d;
        public static final int tool_uploadimage = 0x7f03022e;
        public static final int tool_uploadview = 0x7f03022f;
        public static final int view_canlend_layout = 0x7f030276;
        public static final int view_commonlistview = 0x7f030277;
        public static final int view_compute = 0x7f030278;
        public static final int view_jrtitlebar = 0x7f03027c;
        public static final int view_keyvalue = 0x7f03027d;
        public static final int view_keyvaluelayout = 0x7f03027e;
        public static final int view_notification = 0x7f03027f;
        public static final int view_week_line_layout = 0x7f030285;

    }

    public static final class menu {
        public static final int main = 0x7f0d0000;
    }

    public static final class string {
        public static final int app_name = 0x7f090006;

        public static final int hello_world = 0x7f090008;

        public static final int pull_to_refresh_pull_label = 0x7f090000;

        public static final int pull_to_refresh_refreshing_label = 0x7f090002;

        public static final int pull_to_refresh_release_label = 0x7f090001;

        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090003;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f090004;

        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090005;

        public static final int xlistview_header_hint_normal = 0x7f09000a;
        public static final int xlistview_header_hint_ready = 0x7f09000b;
        public static final int xlistview_header_hint_loading = 0x7f09000c;
        public static final int xlistview_footer_hint_normal = 0x7f09000e;
        public static final int xlistview_footer_hint_ready = 0x7f09000f;
        public static final int xlistview_header_last_time = 0x7f09000d;
        public static final int action_settings = 0x7f090007;

        public static final int register_resendbtns = 0x7f090009;
    }

    public static final class style {
        /**
         * Base application theme.
         */
        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int AppTheme = 0x7f0b0001;
        public static final int common_round_checkbox = 0x7f0b0003;

        public static final int NPWidget = 0x7f0b0004;
        public static final int NPWidget_NumberPicker = 0x7f0b0005;

        public static final int SampleTheme = 0x7f0b0008;
        public static final int SampleTheme_Light = 0x7f0b0009;

        public static final int toolDialog = 0x7f0b0002;

        public static final int NPWidget_Holo_NumberPicker = 0x7f0b0006;

        public static final int NPWidget_Holo_Light_NumberPicker = 0x7f0b0007;
    }

    public static final class styleable {
        public static final int[] NumberPicker = {
                0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
                0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
        };
        public static final int NumberPicker_internalLayout = 8;
        public static final int NumberPicker_internalMaxHeight = 5;
        public static final int NumberPicker_internalMaxWidth = 7;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMinWidth = 6;
        public static final int NumberPicker_selectionDivider = 1;
        public static final int NumberPicker_selectionDividerHeight = 2;
        public static final int NumberPicker_selectionDividersDistance = 3;
        public static final int NumberPicker_solidColor = 0;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        public static final int[] PullToRefresh = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int[] adWebView = {
                0x7f01002e, 0x7f01002f
        };
        public static final int adWebView_adNo = 0;
        public static final int adWebView_packageName = 1;
        public static final int[] jrtitlebar = {
                0x7f010030, 0x7f010031, 0x7f010032
        };
        public static final int jrtitlebar_showmenu = 1;
        public static final int jrtitlebar_theme = 0;
        public static final int jrtitlebar_titles = 2;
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
        public static final int[] ratioview = {
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
                0x7f01001f, 0x7f010020, 0x7f010021,
                0x7f010022, 0x7f010023,
                0x7f010024, 0x7f010025,
                0x7f010026, 0x7f010027, 0x7f010028,
                0x7f010029, 0x7f01002a, 0x7f01002b,
                0x7f01002c, 0x7f01002d
        };
        public static final int ratioview_aligntype = 18;
        public static final int ratioview_fieldtag = 25;
        public static final int ratioview_heiRatioSize = 1;
        public static final int ratioview_imagenum = 19;
        public static final int ratioview_imgheight = 21;
        public static final int ratioview_imgwidth = 20;
        public static final int ratioview_isCircle = 24;
        public static final int ratioview_isdel = 22;
        public static final int ratioview_isshow = 23;
        public static final int ratioview_ratioheight = 3;
        public static final int ratioview_ratiomargin = 13;
        public static final int ratioview_ratiomarginbottom = 17;
        public static final int ratioview_ratiomarginleft = 14;
        public static final int ratioview_ratiomarginright = 16;
        public static final int ratioview_ratiomargintop = 15;
        public static final int ratioview_ratiominh = 7;
        public static final int ratioview_ratiominw = 6;
        public static final int ratioview_ratiopadding = 8;
        public static final int ratioview_ratiopaddingbottom = 12;
        public static final int ratioview_ratiopaddingleft = 9;
        public static final int ratioview_ratiopaddingright = 11;
        public static final int ratioview_ratiopaddingtop = 10;
        public static final int ratioview_ratiowh = 5;
        public static final int ratioview_ratiowidth = 2;
        public static final int ratioview_single = 26;
        public static final int ratioview_square = 4;
        public static final int ratioview_widRatioSize = 0;

    }
}
