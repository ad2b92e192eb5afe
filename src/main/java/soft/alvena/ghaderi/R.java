package soft.alvena.ghaderi;

public final class R {

    public static final class anim {
        public static final int big = 2130771968;
        public static final int down_top = 2130771969;
        public static final int up_bottom = 2130771970;
    }

    public static final class array {
        public static final int fonts = 2130837504;
    }

    public static final class color {
        public static final int greenEnd = 2130903040;
        public static final int greenMid = 2130903041;
        public static final int greenStart = 2130903042;
        public static final int my_spinner = 2130903043;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
        public static final int ambilwarna_hsvHeight = 2130968578;
        public static final int ambilwarna_hsvWidth = 2130968579;
        public static final int ambilwarna_hueWidth = 2130968580;
        public static final int ambilwarna_spacer = 2130968581;
    }

    public static final class drawable {
        public static final int ab_afshar = 2131034112;
        public static final int ab_ahmadvand = 2131034113;
        public static final int ab_andi = 2131034114;
        public static final int ab_bani = 2131034115;
        public static final int ab_call = 2131034116;
        public static final int ab_dari = 2131034117;
        public static final int ab_ebi = 2131034118;
        public static final int ab_ebrahimzadeh = 2131034119;
        public static final int ab_ghom = 2131034120;
        public static final int ab_hom = 2131034121;
        public static final int ab_hyede = 2131034122;
        public static final int ab_mahasti = 2131034123;
        public static final int ab_mehrad = 2131034124;
        public static final int ab_moein = 2131034125;
        public static final int ab_pormast = 2131034126;
        public static final int ab_rezabahram = 2131034127;
        public static final int ab_sahar = 2131034128;
        public static final int ab_sonati = 2131034129;
        public static final int ad_ahlam = 2131034130;
        public static final int ad_frohar = 2131034131;
        public static final int ad_gosh = 2131034132;
        public static final int ad_hamid = 2131034133;
        public static final int ad_hengam = 2131034134;
        public static final int ad_marzi = 2131034135;
        public static final int ad_masih = 2131034136;
        public static final int ad_sep = 2131034137;
        public static final int ad_shakil = 2131034138;
        public static final int ad_shama = 2131034139;
        public static final int ad_shohre = 2131034140;
        public static final int adivery_button = 2131034141;
        public static final int alpha = 2131034142;
        public static final int am_check = 2131034143;
        public static final int am_cursor = 2131034144;
        public static final int am_down = 2131034145;
        public static final int am_hue = 2131034146;
        public static final int am_right = 2131034147;
        public static final int am_target = 2131034148;
        public static final int b_backward = 2131034149;
        public static final int b_forward = 2131034150;
        public static final int b_next = 2131034151;
        public static final int b_pause = 2131034152;
        public static final int b_play = 2131034153;
        public static final int b_previous = 2131034154;
        public static final int banner = 2131034155;
        public static final int bg_ashy = 2131034156;
        public static final int bg_blue = 2131034157;
        public static final int bg_gray = 2131034158;
        public static final int bg_green = 2131034159;
        public static final int bg_shadow = 2131034160;
        public static final int bg_sky = 2131034161;
        public static final int btn_anim = 2131034162;
        public static final int btn_no = 2131034163;
        public static final int btn_yes = 2131034164;
        public static final int c_apps = 2131034165;
        public static final int c_contact = 2131034166;
        public static final int c_guide = 2131034167;
        public static final int c_heart = 2131034168;
        public static final int c_last = 2131034169;
        public static final int c_sett = 2131034170;
        public static final int c_share = 2131034171;
        public static final int c_voice = 2131034172;
        public static final int d_back = 2131034173;
        public static final int d_favnot = 2131034174;
        public static final int d_favone = 2131034175;
        public static final int d_noty = 2131034176;
        public static final int d_share = 2131034177;
        public static final int d_sound = 2131034178;
        public static final int d_speed = 2131034179;
        public static final int dr_shadow = 2131034180;
        public static final int edge_white = 2131034181;
        public static final int fullscreen = 2131034182;
        public static final int fullscreen_exit = 2131034183;
        public static final int guidance = 2131034184;
        public static final int hamburger = 2131034185;
        public static final int handler = 2131034186;
        public static final int i_backward = 2131034187;
        public static final int i_backward_pressed = 2131034188;
        public static final int i_forward = 2131034189;
        public static final int i_forward_pressed = 2131034190;
        public static final int i_next = 2131034191;
        public static final int i_next_pressed = 2131034192;
        public static final int i_pause = 2131034193;
        public static final int i_pause_pressed = 2131034194;
        public static final int i_play = 2131034195;
        public static final int i_play_pressed = 2131034196;
        public static final int i_previous = 2131034197;
        public static final int i_previous_pressed = 2131034198;
        public static final int icon = 2131034199;
        public static final int left_side = 2131034200;
        public static final int loop_off = 2131034201;
        public static final int loop_on = 2131034202;
        public static final int m_app = 2131034203;
        public static final int m_comment = 2131034204;
        public static final int m_fav = 2131034205;
        public static final int m_life = 2131034206;
        public static final int m_privacy = 2131034207;
        public static final int m_sett = 2131034208;
        public static final int m_share = 2131034209;
        public static final int m_version = 2131034210;
        public static final int m_voice = 2131034211;
        public static final int n_exit = 2131034212;
        public static final int n_forward = 2131034213;
        public static final int n_pause = 2131034214;
        public static final int n_play = 2131034215;
        public static final int n_rewind = 2131034216;
        public static final int progress_blue = 2131034217;
        public static final int progress_green = 2131034218;
        public static final int r_alarm = 2131034219;
        public static final int r_notify = 2131034220;
        public static final int r_ringtone = 2131034221;
        public static final int screen_off = 2131034222;
        public static final int screen_on = 2131034223;
        public static final int selector = 2131034224;
        public static final int style_blue = 2131034225;
        public static final int style_green = 2131034226;
        public static final int swipe = 2131034227;
        public static final int tbl_gray = 2131034228;
        public static final int tbl_white = 2131034229;
    }

    public static final class id {
        public static final int adbanneri = 2131099648;
        public static final int ambilwarna_alphaCheckered = 2131099649;
        public static final int ambilwarna_alphaCursor = 2131099650;
        public static final int ambilwarna_cursor = 2131099651;
        public static final int ambilwarna_dialogView = 2131099652;
        public static final int ambilwarna_newColor = 2131099653;
        public static final int ambilwarna_oldColor = 2131099654;
        public static final int ambilwarna_overlay = 2131099655;
        public static final int ambilwarna_state = 2131099656;
        public static final int ambilwarna_target = 2131099657;
        public static final int ambilwarna_viewContainer = 2131099658;
        public static final int ambilwarna_viewHue = 2131099659;
        public static final int ambilwarna_viewSatBri = 2131099660;
        public static final int autoPlay = 2131099661;
        public static final int back = 2131099662;
        public static final int backSett = 2131099663;
        public static final int btnAnim = 2131099664;
        public static final int btnBack = 2131099665;
        public static final int btnContact = 2131099666;
        public static final int btnIcon = 2131099667;
        public static final int btnMenu = 2131099668;
        public static final int btnNo = 2131099669;
        public static final int btnOne = 2131099670;
        public static final int btnYes = 2131099671;
        public static final int checkAuto = 2131099672;
        public static final int colorText = 2131099673;
        public static final int defaultBtn = 2131099674;
        public static final int drawer_layout = 2131099675;
        public static final int edtMain = 2131099676;
        public static final int edtTitle = 2131099677;
        public static final int exitPlay = 2131099678;
        public static final int hamMenu = 2131099679;
        public static final int iconBtn = 2131099680;
        public static final int imgAlarm = 2131099681;
        public static final int imgBackward = 2131099682;
        public static final int imgBell = 2131099683;
        public static final int imgForward = 2131099684;
        public static final int imgHeart = 2131099685;
        public static final int imgIcon = 2131099686;
        public static final int imgLight = 2131099687;
        public static final int imgLoop = 2131099688;
        public static final int imgLst = 2131099689;
        public static final int imgNet = 2131099690;
        public static final int imgNext = 2131099691;
        public static final int imgNotify = 2131099692;
        public static final int imgPlay = 2131099693;
        public static final int imgPrev = 2131099694;
        public static final int imgRing = 2131099695;
        public static final int imgShare = 2131099696;
        public static final int imgSound = 2131099697;
        public static final int imgSpeed = 2131099698;
        public static final int lst = 2131099699;
        public static final int lstFave = 2131099700;
        public static final int lstItem = 2131099701;
        public static final int lstTxt = 2131099702;
        public static final int mailEdt = 2131099703;
        public static final int menuBtn = 2131099704;
        public static final int network = 2131099705;
        public static final int nextPlay = 2131099706;
        public static final int prevPlay = 2131099707;
        public static final int progressshape = 2131099708;
        public static final int rb1 = 2131099709;
        public static final int rb10 = 2131099710;
        public static final int rb15 = 2131099711;
        public static final int rb2 = 2131099712;
        public static final int rb20 = 2131099713;
        public static final int rb3 = 2131099714;
        public static final int rb4 = 2131099715;
        public static final int rb5 = 2131099716;
        public static final int rb6 = 2131099717;
        public static final int rb7 = 2131099718;
        public static final int rb8 = 2131099719;
        public static final int rb9 = 2131099720;
        public static final int rd1 = 2131099721;
        public static final int rd2 = 2131099722;
        public static final int rd3 = 2131099723;
        public static final int rd4 = 2131099724;
        public static final int rd5 = 2131099725;
        public static final int rd6 = 2131099726;
        public static final int rd7 = 2131099727;
        public static final int rdRepeat = 2131099728;
        public static final int rdSpeed = 2131099729;
        public static final int rtlAlarm = 2131099730;
        public static final int rtlFav = 2131099731;
        public static final int rtlItem = 2131099732;
        public static final int rtlMain = 2131099733;
        public static final int rtlPlay = 2131099734;
        public static final int rtlRing = 2131099735;
        public static final int rtlSett = 2131099736;
        public static final int rtlTool = 2131099737;
        public static final int seekSize = 2131099738;
        public static final int seekSpace = 2131099739;
        public static final int seekVoice = 2131099740;
        public static final int sizefull = 2131099741;
        public static final int spinnerSett = 2131099742;
        public static final int testTxt = 2131099743;
        public static final int textBg = 2131099744;
        public static final int togglePlay = 2131099745;
        public static final int txtAlarm = 2131099746;
        public static final int txtEnd = 2131099747;
        public static final int txtHeader = 2131099748;
        public static final int txtLst = 2131099749;
        public static final int txtMain = 2131099750;
        public static final int txtNet = 2131099751;
        public static final int txtNotify = 2131099752;
        public static final int txtRing = 2131099753;
        public static final int txtStart = 2131099754;
        public static final int txtStatus = 2131099755;
        public static final int voiceSeek = 2131099756;
    }

    public static final class layout {
        public static final int ambildialog = 2131165184;
        public static final int apps = 2131165185;
        public static final int audio = 2131165186;
        public static final int banner = 2131165187;
        public static final int basic = 2131165188;
        public static final int bell = 2131165189;
        public static final int contact = 2131165190;
        public static final int drawer = 2131165191;
        public static final int exit = 2131165192;
        public static final int grid = 2131165193;
        public static final int guide = 2131165194;
        public static final int header = 2131165195;
        public static final int item = 2131165196;
        public static final int life = 2131165197;
        public static final int notify = 2131165198;
        public static final int repeat = 2131165199;
        public static final int sett = 2131165200;
        public static final int speed = 2131165201;
        public static final int tbl_fav = 2131165202;
        public static final int tbl_item = 2131165203;
        public static final int text = 2131165204;
        public static final int welcome = 2131165205;
    }

    public static final class raw {
        public static final int ve1 = 2131230720;
        public static final int ve10 = 2131230721;
        public static final int ve11 = 2131230722;
        public static final int ve12 = 2131230723;
        public static final int ve13 = 2131230724;
        public static final int ve14 = 2131230725;
        public static final int ve15 = 2131230726;
        public static final int ve16 = 2131230727;
        public static final int ve17 = 2131230728;
        public static final int ve18 = 2131230729;
        public static final int ve19 = 2131230730;
        public static final int ve2 = 2131230731;
        public static final int ve20 = 2131230732;
        public static final int ve21 = 2131230733;
        public static final int ve22 = 2131230734;
        public static final int ve23 = 2131230735;
        public static final int ve24 = 2131230736;
        public static final int ve25 = 2131230737;
        public static final int ve26 = 2131230738;
        public static final int ve3 = 2131230739;
        public static final int ve4 = 2131230740;
        public static final int ve5 = 2131230741;
        public static final int ve6 = 2131230742;
        public static final int ve7 = 2131230743;
        public static final int ve8 = 2131230744;
        public static final int ve9 = 2131230745;
    }

    public static final class string {
        public static final int app_name = 2131296256;
        public static final int closed = 2131296257;
        public static final int opened = 2131296258;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int custom_window = 2131361794;
        public static final int headerDl = 2131361795;
    }

    public static final class xml {
        public static final int route = 2131427328;
    }
}
