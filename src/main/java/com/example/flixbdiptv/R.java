package com.example.flixbdiptv;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int blink = 2130837516;
        public static int marquee = 2130837546;

        private anim() {
        }
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int dark_grey = 2131099696;
        public static int grey_text = 2131099750;
        public static int ic_launcher_background = 2131099753;
        public static int loader_color = 2131099754;
        public static int primaryColor = 2131100412;
        public static int red_primary = 2131100421;
        public static int white = 2131100436;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_ad_marquee = 2131230842;
        public static int bg_card_bordered = 2131230843;
        public static int bg_category_circle = 2131230844;
        public static int bg_circle_white = 2131230845;
        public static int bg_circle_white_border = 2131230846;
        public static int bg_filter_selected = 2131230847;
        public static int bg_filter_unselected = 2131230848;
        public static int bg_notice_blue = 2131230849;
        public static int bg_notice_red = 2131230850;
        public static int bg_player_control_main = 2131230851;
        public static int bg_rounded_red = 2131230852;
        public static int bg_tab_selected = 2131230853;
        public static int bg_tab_unselected = 2131230854;
        public static int bg_watch_now_new = 2131230855;
        public static int custom_loader = 2131230864;
        public static int ic_aspect_ratio = 2131230952;
        public static int ic_aspect_ratio_custom = 2131230953;
        public static int ic_back = 2131230954;
        public static int ic_cast = 2131230961;
        public static int ic_categories = 2131230962;
        public static int ic_default_logo = 2131230965;
        public static int ic_fast_forward = 2131230966;
        public static int ic_favorite = 2131230967;
        public static int ic_fullscreen = 2131230968;
        public static int ic_launcher_background = 2131230970;
        public static int ic_launcher_foreground_custom = 2131230971;
        public static int ic_launcher_round_custom = 2131230972;
        public static int ic_live = 2131230973;
        public static int ic_live_animated = 2131230974;
        public static int ic_loader_dots = 2131230975;
        public static int ic_lock = 2131230976;
        public static int ic_menu = 2131230980;
        public static int ic_pause = 2131230985;
        public static int ic_pip = 2131230986;
        public static int ic_play = 2131230987;
        public static int ic_play_modern = 2131230988;
        public static int ic_refresh = 2131230989;
        public static int ic_rewind = 2131230990;
        public static int ic_screen_rotation = 2131230991;
        public static int ic_search = 2131230992;
        public static int ic_settings = 2131230994;
        public static int ic_skip_next = 2131230995;
        public static int ic_skip_previous = 2131230996;
        public static int ic_sports = 2131230997;
        public static int ic_star = 2131230998;
        public static int ic_volume = 2131230999;
        public static int icons8_retro_tv_50 = 2131231000;
        public static int loader_dots = 2131231002;

        private drawable() {
        }
    }

    public static final class font {
        public static int poppins = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static int adContainer = 2131361864;
        public static int bar1 = 2131361883;
        public static int bar2 = 2131361884;
        public static int bar3 = 2131361885;
        public static int bar4 = 2131361886;
        public static int bar5 = 2131361887;
        public static int bottomBar = 2131361896;
        public static int bottomNavigation = 2131361897;
        public static int btnAll = 2131361902;
        public static int btnAspectRatio = 2131361903;
        public static int btnBack = 2131361904;
        public static int btnBackToCategories = 2131361905;
        public static int btnCast = 2131361906;
        public static int btnLive = 2131361907;
        public static int btnLock = 2131361908;
        public static int btnPIP = 2131361909;
        public static int btnPlayPauseCustom = 2131361910;
        public static int btnRecent = 2131361911;
        public static int btnSettings = 2131361912;
        public static int btnUpcoming = 2131361913;
        public static int btn_fullscreen_custom = 2131361914;
        public static int categoryHeader = 2131361921;
        public static int centerControls = 2131361923;
        public static int clWatchNow = 2131361935;
        public static int cvLogoContainer = 2131361958;
        public static int divider = 2131361979;
        public static int exo_duration = 2131362017;
        public static int ivCategoryLogo = 2131362109;
        public static int ivLeagueLogo = 2131362110;
        public static int ivLogo = 2131362111;
        public static int ivRefresh = 2131362112;
        public static int ivSearch = 2131362113;
        public static int ivSplashLogo = 2131362114;
        public static int ivStar = 2131362115;
        public static int ivTeam1 = 2131362116;
        public static int ivVolume = 2131362117;
        public static int ivWatchIcon = 2131362118;
        public static int llAnimation = 2131362131;
        public static int llFilters = 2131362132;
        public static int llNotice = 2131362133;
        public static int llStatus = 2131362134;
        public static int main = 2131362136;
        public static int main_container = 2131362137;
        public static int nav_categories = 2131362199;
        public static int nav_live = 2131362200;
        public static int nav_sports = 2131362201;
        public static int playContainer = 2131362253;
        public static int playerView = 2131362254;
        public static int progressBar = 2131362259;
        public static int rvCategories = 2131362273;
        public static int rvChannels = 2131362274;
        public static int rvMatches = 2131362275;
        public static int rvMoreChannels = 2131362276;
        public static int rvSportsGrid = 2131362277;
        public static int toolbar = 2131362378;
        public static int topBar = 2131362380;
        public static int topIcons = 2131362381;
        public static int tvCategoryName = 2131362395;
        public static int tvError = 2131362396;
        public static int tvFooter = 2131362397;
        public static int tvLeagueName = 2131362398;
        public static int tvLiveIcon = 2131362399;
        public static int tvLiveText = 2131362400;
        public static int tvMarqueeAd = 2131362401;
        public static int tvNotice = 2131362402;
        public static int tvSportTag = 2131362403;
        public static int tvTeam1 = 2131362404;
        public static int tvTimer = 2131362405;
        public static int tvTitle = 2131362406;
        public static int tvToolbarTitle = 2131362407;
        public static int tvWatchNow = 2131362408;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int activity_player = 2131558429;
        public static int activity_splash = 2131558430;
        public static int exo_player_control_view = 2131558451;
        public static int fragment_categories = 2131558457;
        public static int fragment_live_events = 2131558458;
        public static int fragment_sports = 2131558459;
        public static int item_category = 2131558462;
        public static int item_category_circle = 2131558463;
        public static int item_grid_card = 2131558464;
        public static int item_match_card = 2131558465;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int flixbd = 2131886184;
        public static int iptv = 2131886187;
        public static int splash_subtitle = 2131886300;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_FLIXBDIPTV = 2131951705;
        public static int Theme_FLIXBDIPTV = 2131952205;
        public static int Theme_Material3_DayNight_NoActionBar_Fullscreen = 2131952221;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }
}
