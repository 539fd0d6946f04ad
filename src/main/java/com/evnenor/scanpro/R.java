package com.evnenor.scanpro;

public final class R {
    private R() {}

    public static final class anim {
        public static final int ax_button_click_animation = 0x7f01000c;
        public static final int click_animation = 0x7f010019;
        public static final int fade = 0x7f01001e;

        private anim() {}
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 0x7f030000;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static final int preloaded_fonts = 0x7f030003;

        private array() {}
    }

    public static final class color {
        public static final int backgroundcolor = 0x7f06001e;
        public static final int black = 0x7f06001f;
        public static final int grey_400 = 0x7f060062;
        public static final int hint = 0x7f060065;
        public static final int passiveColor = 0x7f0600b2;
        public static final int primary = 0x7f0600b3;
        public static final int red = 0x7f0600bc;
        public static final int semi_transparent_black = 0x7f0600c3;
        public static final int statusbar = 0x7f0600c4;
        public static final int textColor = 0x7f0600cd;
        public static final int white = 0x7f0600d0;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f07004f;
        public static final int activity_vertical_margin = 0x7f070050;
        public static final int desc_padding = 0x7f07005f;
        public static final int dots_height = 0x7f070090;
        public static final int dots_margin_bottom = 0x7f070091;
        public static final int fab_margin = 0x7f070092;
        public static final int img_width_height = 0x7f07009d;
        public static final int nav_header_height = 0x7f070137;
        public static final int nav_header_vertical_spacing = 0x7f070138;
        public static final int slide_desc = 0x7f070149;
        public static final int slide_title = 0x7f07014a;

        private dimen() {}
    }

    public static final class drawable {
        public static final int h_arrow = 0x7f080072;
        public static final int h_back = 0x7f080073;
        public static final int h_backk = 0x7f080074;
        public static final int h_border = 0x7f080075;
        public static final int h_bottomnavbg = 0x7f080076;
        public static final int h_bottomsheetbg = 0x7f080077;
        public static final int h_buttonbg = 0x7f080078;
        public static final int h_cardview_rounded_bottom = 0x7f080079;
        public static final int h_chat = 0x7f08007a;
        public static final int h_codescanner = 0x7f08007b;
        public static final int h_contact = 0x7f08007c;
        public static final int h_dashboard = 0x7f08007d;
        public static final int h_downarrow = 0x7f08007e;
        public static final int h_editprofilebackgrnd = 0x7f08007f;
        public static final int h_edittextborder = 0x7f080080;
        public static final int h_edtprof = 0x7f080081;
        public static final int h_email = 0x7f080082;
        public static final int h_emails = 0x7f080083;
        public static final int h_ic_eye = 0x7f080084;
        public static final int h_idscan = 0x7f080085;
        public static final int h_incentivechaticon = 0x7f080086;
        public static final int h_logo = 0x7f080087;
        public static final int h_logout = 0x7f080088;
        public static final int h_nodatafound = 0x7f080089;
        public static final int h_profile = 0x7f08008a;
        public static final int h_qrcode = 0x7f08008b;
        public static final int h_qrcodescan = 0x7f08008c;
        public static final int h_resetpass = 0x7f08008d;
        public static final int h_reward = 0x7f08008e;
        public static final int h_rounded_button_background = 0x7f08008f;
        public static final int h_successcircle = 0x7f080090;
        public static final int h_target = 0x7f080091;
        public static final int h_tndcicon = 0x7f080092;
        public static final int h_transactions = 0x7f080093;
        public static final int h_wallet = 0x7f080094;
        public static final int h_withdraw = 0x7f080095;
        public static final int homegcircle_ax = 0x7f080096;
        public static final int ic_launcher_background = 0x7f0800a0;
        public static final int paysuccss_ax = 0x7f0800bd;

        private drawable() {}
    }

    public static final class font {
        public static final int lato = 0x7f090000;
        public static final int urbanist = 0x7f090001;

        private font() {}
    }

    public static final class id {
        public static final int Add = 0x7f0a0001;
        public static final int QrId = 0x7f0a0007;
        public static final int SelectImage = 0x7f0a000a;
        public static final int TotalRetailer = 0x7f0a000d;
        public static final int accountNumber = 0x7f0a002f;
        public static final int action_home = 0x7f0a003b;
        public static final int action_profile = 0x7f0a0042;
        public static final int action_scan = 0x7f0a0043;
        public static final int action_transactions = 0x7f0a0045;
        public static final int adpic = 0x7f0a0049;
        public static final int amount = 0x7f0a004d;
        public static final int amt = 0x7f0a004e;
        public static final int arrow = 0x7f0a004f;
        public static final int back = 0x7f0a0052;
        public static final int birthday = 0x7f0a005a;
        public static final int black_overlay = 0x7f0a005b;
        public static final int bottomNavigationView = 0x7f0a005e;
        public static final int bottomSheetContainer = 0x7f0a005f;
        public static final int cardView = 0x7f0a0063;
        public static final int chat = 0x7f0a0069;
        public static final int confirmpassword = 0x7f0a0074;
        public static final int constraintLayout = 0x7f0a0075;
        public static final int contact = 0x7f0a0076;
        public static final int contacticon = 0x7f0a0077;
        public static final int contractorName = 0x7f0a007b;
        public static final int contractorNameLayout = 0x7f0a007c;
        public static final int date = 0x7f0a0081;
        public static final int dealerName = 0x7f0a0083;
        public static final int dealerNameLayout = 0x7f0a0084;
        public static final int detailsvisible = 0x7f0a008c;
        public static final int email = 0x7f0a0093;
        public static final int emailid = 0x7f0a0094;
        public static final int filead = 0x7f0a009d;
        public static final int forgetPassword = 0x7f0a00a8;
        public static final int h_idscan = 0x7f0a00ae;
        public static final int id = 0x7f0a00b4;
        public static final int ifsc = 0x7f0a00b6;
        public static final int image = 0x7f0a00b7;
        public static final int imageView3 = 0x7f0a00b8;
        public static final int imageVw = 0x7f0a00b9;
        public static final int include = 0x7f0a00ba;
        public static final int include5 = 0x7f0a00bb;
        public static final int ivBackground = 0x7f0a00c0;
        public static final int labourNumber = 0x7f0a00c2;
        public static final int labourNumberLayout = 0x7f0a00c3;
        public static final int layoutDots = 0x7f0a00c5;
        public static final int layout_viewPager = 0x7f0a00c6;
        public static final int linearLayout = 0x7f0a00ca;
        public static final int linearLayout2 = 0x7f0a00cb;
        public static final int linearLayout21 = 0x7f0a00cc;
        public static final int linearLayout23 = 0x7f0a00cd;
        public static final int linearLayout25 = 0x7f0a00ce;
        public static final int linearLayout3 = 0x7f0a00cf;
        public static final int linearLayout4 = 0x7f0a00d0;
        public static final int linearLayout5 = 0x7f0a00d1;
        public static final int linearLayout8 = 0x7f0a00d2;
        public static final int loginbtn = 0x7f0a00d5;
        public static final int loginlink = 0x7f0a00d6;
        public static final int logout = 0x7f0a00d7;
        public static final int logouticon = 0x7f0a00d8;
        public static final int mainContainer = 0x7f0a00d9;
        public static final int mobileNumber = 0x7f0a00df;
        public static final int monthlyCompensastion = 0x7f0a00e6;
        public static final int monthlyCompensastionLayout = 0x7f0a00e7;
        public static final int name = 0x7f0a00fd;
        public static final int newpassword = 0x7f0a0102;
        public static final int nodatafndimg = 0x7f0a0104;
        public static final int otp = 0x7f0a010c;
        public static final int overlay = 0x7f0a010e;
        public static final int password = 0x7f0a0114;
        public static final int passwordToggle = 0x7f0a0115;
        public static final int permanentAddress = 0x7f0a0119;
        public static final int phoneNumber = 0x7f0a011a;
        public static final int pmob = 0x7f0a011c;
        public static final int ppassword = 0x7f0a011d;
        public static final int presentAddress = 0x7f0a011e;
        public static final int qrcamerabtn = 0x7f0a0121;
        public static final int recyclerv = 0x7f0a0123;
        public static final int resetPassword = 0x7f0a0124;
        public static final int resetbtn = 0x7f0a0125;
        public static final int rewardicon = 0x7f0a0126;
        public static final int rotateloading = 0x7f0a012a;
        public static final int scaner = 0x7f0a012f;
        public static final int scanner_view = 0x7f0a0130;
        public static final int scrollView2 = 0x7f0a0136;
        public static final int sendOTPbtn = 0x7f0a0144;
        public static final int sendRequest = 0x7f0a0145;
        public static final int signupbtn = 0x7f0a014a;
        public static final int signupredirect = 0x7f0a014b;
        public static final int srno = 0x7f0a015a;
        public static final int status = 0x7f0a015d;
        public static final int suconfirmpasswrd = 0x7f0a0162;
        public static final int supasswrd = 0x7f0a0163;
        public static final int target = 0x7f0a016d;
        public static final int targeticon = 0x7f0a016e;
        public static final int tbl = 0x7f0a016f;
        public static final int tdate = 0x7f0a0170;
        public static final int tdaydateicon = 0x7f0a0171;
        public static final int tdprice = 0x7f0a0172;
        public static final int termsConditions = 0x7f0a0173;
        public static final int textView40 = 0x7f0a017c;
        public static final int tndcicon = 0x7f0a0186;
        public static final int tndctxt = 0x7f0a0187;
        public static final int toolbar = 0x7f0a0188;
        public static final int toolbarTittle = 0x7f0a0189;
        public static final int totalReward = 0x7f0a018c;
        public static final int transid = 0x7f0a018e;
        public static final int type = 0x7f0a0194;
        public static final int upiId = 0x7f0a0199;
        public static final int view_pager_offers = 0x7f0a019c;
        public static final int walletAmount = 0x7f0a019e;
        public static final int walleticon = 0x7f0a019f;
        public static final int whiteLayout1 = 0x7f0a01a0;
        public static final int whiteLayout2 = 0x7f0a01a1;
        public static final int whiteLayout3 = 0x7f0a01a2;
        public static final int whiteLayout4 = 0x7f0a01a3;
        public static final int withdrawRequest = 0x7f0a01a5;
        public static final int withdrawalAmount = 0x7f0a01a6;
        public static final int withdrawlicon = 0x7f0a01a7;

        private id() {}
    }

    public static final class layout {
        public static final int activity_zxing = 0x7f0d001c;
        public static final int bottomsheet = 0x7f0d001e;
        public static final int brainworkshadapter = 0x7f0d001f;
        public static final int dashboard = 0x7f0d0021;
        public static final int forget_password = 0x7f0d0031;
        public static final int login = 0x7f0d0033;
        public static final int mainactivity = 0x7f0d0034;
        public static final int need_help = 0x7f0d0051;
        public static final int otpverification = 0x7f0d0062;
        public static final int profile_fragment = 0x7f0d0063;
        public static final int qrcodescan = 0x7f0d0064;
        public static final int resetpassword = 0x7f0d0065;
        public static final int scan_activity = 0x7f0d0066;
        public static final int scanbyid = 0x7f0d0067;
        public static final int signup = 0x7f0d006b;
        public static final int sliding_add_banner = 0x7f0d006c;
        public static final int splash_screen = 0x7f0d006d;
        public static final int tndc = 0x7f0d007b;
        public static final int toolbar = 0x7f0d007c;
        public static final int toolbar2 = 0x7f0d007d;
        public static final int transaction_details = 0x7f0d007e;
        public static final int transactions = 0x7f0d007f;
        public static final int verification = 0x7f0d0080;
        public static final int withdrawreq = 0x7f0d0081;

        private layout() {}
    }

    public static final class menu {
        public static final int homemenu = 0x7f0e0000;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f12001b;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f130007;
        public static final int AppTheme1 = 0x7f13000b;
        public static final int AppTheme_AppBarOverlay = 0x7f130008;
        public static final int AppTheme_NoActionBar = 0x7f130009;
        public static final int AppTheme_PopupOverlay = 0x7f13000a;
        public static final int PopupMenuStyle = 0x7f1300f9;

        private style() {}
    }

    public static final class xml {
        public static final int file_paths = 0x7f150000;

        private xml() {}
    }
}
