package com.sollevo.tiyu.activitys;

public final class R {
    public static final class anim {
        public static final int loading = 0x7f040000;
    }
    public static final class attr {
        public static final int isTesting = 0x7f010000;
        public static final int refreshInterval = 0x7f010001;
    }
    public static final class color {
        public static final int girl_list_content_color = 0x7f050001;
        public static final int girl_list_content_title_color = 0x7f050000;
        public static final int global_tbar_title_color = 0x7f050002;
        public static final int gold = 0x7f050005;
        public static final int jest_more_bg = 0x7f050006;
        public static final int public_bg_color = 0x7f050007;
        public static final int transparent = 0x7f050004;
        public static final int white = 0x7f050003;
    }
    public static final class dimen {
        public static final int about_connect_intro_declare_size = 0x7f06000a;
        public static final int about_connect_intro_declare_title_size = 0x7f060009;
        public static final int frame_title_text_size = 0x7f060000;
        public static final int girl_content_text_size = 0x7f060002;
        public static final int girl_content_title_text_size = 0x7f060001;
        public static final int global_backbtn_searchbtn_marginTop = 0x7f060006;
        public static final int global_backbtn_searchbtn_marginTop2 = 0x7f060004;
        public static final int global_margin_left = 0x7f060007;
        public static final int global_tbar_back_text_paddingLeft = 0x7f060005;
        public static final int global_tbar_title_size = 0x7f060008;
        public static final int jest_list_marginleft = 0x7f060003;
        public static final int public_list_marginTop = 0x7f06000e;
        public static final int wonderful_inflate_minHeight = 0x7f06000b;
        public static final int wonderful_inflate_paddingLeft = 0x7f06000c;
        public static final int wonderful_inflate_textSize = 0x7f06000d;
    }
    public static final class drawable {
        public static final int arrow_down = 0x7f020000;
        public static final int bg_brandsearch320 = 0x7f020001;
        public static final int bg_brandsearch480 = 0x7f020002;
        public static final int bg_brandsearch640 = 0x7f020003;
        public static final int bg_head_public320 = 0x7f020004;
        public static final int bg_head_public480 = 0x7f020005;
        public static final int bg_head_public640 = 0x7f020006;
        public static final int bg_huodong_top320 = 0x7f020007;
        public static final int bg_huodong_top480 = 0x7f020008;
        public static final int bg_huodong_top640 = 0x7f020009;
        public static final int bg_public_bot320 = 0x7f02000a;
        public static final int bg_public_bot480 = 0x7f02000b;
        public static final int bg_public_bot640 = 0x7f02000c;
        public static final int bg_public_mid320 = 0x7f02000d;
        public static final int bg_public_mid480 = 0x7f02000e;
        public static final int bg_public_mid640 = 0x7f02000f;
        public static final int btn_pingfen = 0x7f020010;
        public static final int btn_pingfen_hover = 0x7f020011;
        public static final int ic_launcher = 0x7f020012;
        public static final int icon = 0x7f020013;
        public static final int img_list_jiazai = 0x7f020014;
        public static final int img_list_moren = 0x7f020015;
        public static final int loding1 = 0x7f020016;
        public static final int loding10 = 0x7f020017;
        public static final int loding11 = 0x7f020018;
        public static final int loding12 = 0x7f020019;
        public static final int loding2 = 0x7f02001a;
        public static final int loding3 = 0x7f02001b;
        public static final int loding4 = 0x7f02001c;
        public static final int loding5 = 0x7f02001d;
        public static final int loding6 = 0x7f02001e;
        public static final int loding7 = 0x7f02001f;
        public static final int loding8 = 0x7f020020;
        public static final int loding9 = 0x7f020021;
        public static final int logo320 = 0x7f020022;
        public static final int logo480 = 0x7f020023;
        public static final int logo640 = 0x7f020024;
        public static final int menu_exit = 0x7f020025;
        public static final int sollevo_ad320 = 0x7f020026;
        public static final int sollevo_ad480 = 0x7f020027;
        public static final int sollevo_ad640 = 0x7f020028;
        public static final int setting = 0x7f020029;
        public static final int share_style = 0x7f02002a;
        public static final int switchuser = 0x7f02002b;
    }
    public static final class id {
        public static final int Item_info = 0x7f08001c;
        public static final int Item_tite = 0x7f08001b;
        public static final int about_connect_text = 0x7f080000;
        public static final int ad_container = 0x7f08000c;
        public static final int bg_head_public = 0x7f080008;
        public static final int bg_huodong_top = 0x7f08000d;
        public static final int bg_public_bot = 0x7f080014;
        public static final int bg_public_mid = 0x7f080010;
        public static final int brandsearch_tbar_title = 0x7f080009;
        public static final int favorable_content_pic = 0x7f080012;
        public static final int head_arrowImageView = 0x7f080002;
        public static final int head_contentLayout = 0x7f080001;
        public static final int head_lastUpdatedTextView = 0x7f080005;
        public static final int head_progressBar = 0x7f080003;
        public static final int head_tipsTextView = 0x7f080004;
        public static final int init_progress = 0x7f080019;
        public static final int init_progressbar = 0x7f08000a;
        public static final int jest_listview = 0x7f08000b;
        public static final int logo = 0x7f080007;
        public static final int logo_bg = 0x7f080006;
        public static final int more_progress = 0x7f080017;
        public static final int more_text = 0x7f080016;
        public static final int progressBar1 = 0x7f080018;
        public static final int relativeLayout1 = 0x7f080015;
        public static final int setting_listView = 0x7f08001a;
        public static final int weibo_content_pic = 0x7f080013;
        public static final int weibo_content_text = 0x7f080011;
        public static final int weibo_share_btn = 0x7f08000f;
        public static final int weibo_username = 0x7f08000e;
    }
    public static final class layout {
        public static final int about_connect = 0x7f030000;
        public static final int head = 0x7f030001;
        public static final int into = 0x7f030002;
        public static final int jest = 0x7f030003;
        public static final int jest_list = 0x7f030004;
        public static final int list_moreitems = 0x7f030005;
        public static final int progressbar = 0x7f030006;
        public static final int setting = 0x7f030007;
        public static final int setting_list = 0x7f030008;
    }
    public static final class string {
        public static final int app_name = 0x7f070001;
        public static final int fenxiang = 0x7f070002;
        public static final int list_more = 0x7f070003;
        public static final int shangci_gengxin = 0x7f070005;
        public static final int xiala_shuaxin = 0x7f070004;
        public static final int zhangshangtiyu = 0x7f070000;
    }
    public static final class styleable {
        public static final int[] com_adwo_adsdk_AdwoAdView = {
            0x7f010000, 0x7f010001
        };
        public static final int com_adwo_adsdk_AdwoAdView_isTesting = 0;
        public static final int com_adwo_adsdk_AdwoAdView_refreshInterval = 1;
    }
}
