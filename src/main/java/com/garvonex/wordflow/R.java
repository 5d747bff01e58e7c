package com.garvonex.wordflow;

public final class R {
    public static final class anim {
        public static final int add_hint=0x7f040000;
        public static final int anim_in=0x7f040001;
        public static final int anim_in_finish=0x7f040002;
        public static final int anim_out=0x7f040003;
        public static final int anim_out_finish=0x7f040004;
        public static final int coin_anim=0x7f040005;
        public static final int color_flash=0x7f040006;
        public static final int fade_in=0x7f040007;
        public static final int fade_out=0x7f040008;
        public static final int flash_hint=0x7f040009;
        public static final int popup_in=0x7f04000a;
        public static final int score_in=0x7f04000b;
        public static final int score_out=0x7f04000c;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
    }
    public static final class color {
        public static final int even_color=0x7f080005;
        public static final int gameitem=0x7f080002;
        public static final int gametitle=0x7f080001;
        public static final int locked_color=0x7f080007;
        public static final int locked_pressed_color=0x7f080008;
        public static final int odd_color=0x7f080004;
        public static final int pressed_color=0x7f080003;
        public static final int selected_color=0x7f080006;
        public static final int transparent=0x7f080000;
    }
    public static final class dimen {
        public static final int details=0x7f090004;
        public static final int font=0x7f090001;
        public static final int level1=0x7f090002;
        public static final int level2=0x7f090003;
        public static final int text=0x7f090000;
    }
    public static final class drawable {
        public static final int app_background=0x7f020000;
        public static final int back=0x7f020001;
        public static final int bevel=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int btn_corner_left=0x7f020004;
        public static final int btn_corner_right=0x7f020005;
        public static final int btn_custom2=0x7f020006;
        public static final int btn_green=0x7f020007;
        public static final int btn_red=0x7f020008;
        public static final int btn_stripe=0x7f020009;
        public static final int button_dis=0x7f02000a;
        public static final int button_down=0x7f02000b;
        public static final int button_up=0x7f02000c;
        public static final int buttoncolors=0x7f02000d;
        public static final int buttongreen_dis=0x7f02000e;
        public static final int buttongreen_down=0x7f02000f;
        public static final int buttongreen_up=0x7f020010;
        public static final int buttonred_dis=0x7f020011;
        public static final int buttonred_down=0x7f020012;
        public static final int buttonred_up=0x7f020013;
        public static final int categorybg=0x7f020014;
        public static final int circle=0x7f020015;
        public static final int darkrounded=0x7f020016;
        public static final int help=0x7f020017;
        public static final int hint=0x7f020018;
        public static final int horizontal_stripe=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int levelbump=0x7f02001c;
        public static final int mute1=0x7f02001d;
        public static final int mute2=0x7f02001e;
        public static final int quarterstripe=0x7f02001f;
        public static final int quarterstripe_down=0x7f020020;
        public static final int quarterstripeleft=0x7f020021;
        public static final int quarterstripeleft_down=0x7f020022;
        public static final int red_circle=0x7f020023;
        public static final int refresh=0x7f020024;
        public static final int rounded=0x7f020025;
        public static final int row_bg_even=0x7f020026;
        public static final int row_bg_locked=0x7f020027;
        public static final int row_bg_odd=0x7f020028;
        public static final int row_bg_selected=0x7f020029;
        public static final int settings=0x7f02002a;
        public static final int share=0x7f02002b;
        public static final int stripe=0x7f02002c;
        public static final int stripe_down=0x7f02002d;
        public static final int target=0x7f02002e;
        public static final int title=0x7f02002f;
        public static final int toggle_custom=0x7f020030;
        public static final int undo=0x7f020031;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0b0006;
        public static final int LinearLayout02=0x7f0b0034;
        public static final int LinearLayout03=0x7f0b0016;
        public static final int LinearLayout04=0x7f0b000d;
        public static final int LinearLayout05=0x7f0b0050;
        public static final int LinearLayout06=0x7f0b004c;
        public static final int LinearLayout07=0x7f0b0049;
        public static final int TextView01=0x7f0b002f;
        public static final int TextView02=0x7f0b0018;
        public static final int TextView03=0x7f0b0035;
        public static final int TextView04=0x7f0b0036;
        public static final int TextView05=0x7f0b0039;
        public static final int TextView06=0x7f0b000e;
        public static final int TextView07=0x7f0b0017;
        public static final int TextView08=0x7f0b003e;
        public static final int TextView09=0x7f0b0023;
        public static final int TextView10=0x7f0b000f;
        public static final int TextView11=0x7f0b0052;
        public static final int TextView12=0x7f0b0042;
        public static final int TextView13=0x7f0b004b;
        public static final int TextView14=0x7f0b004a;
        public static final int TextView15=0x7f0b0051;
        public static final int TextView16=0x7f0b0053;
        public static final int adView=0x7f0b0020;
        public static final int addHints=0x7f0b0022;
        public static final int allCompleted=0x7f0b004f;
        public static final int banner_adview=0x7f0b001f;
        public static final int bottomll=0x7f0b0004;
        public static final int button2=0x7f0b0005;
        public static final int buyHintLayout=0x7f0b0041;
        public static final int buyHints1=0x7f0b0043;
        public static final int buyHints2=0x7f0b0044;
        public static final int buyHints3=0x7f0b0045;
        public static final int buyHints4=0x7f0b0046;
        public static final int cancelAddHints=0x7f0b0047;
        public static final int category=0x7f0b0027;
        public static final int closeHelp=0x7f0b0014;
        public static final int closeRemoveAds=0x7f0b0038;
        public static final int closeWordList=0x7f0b0040;
        public static final int fadeLayout=0x7f0b000b;
        public static final int gameLayout=0x7f0b001e;
        public static final int help=0x7f0b0007;
        public static final int helpLayout=0x7f0b000c;
        public static final int hintCountInner=0x7f0b003f;
        public static final int hintCountTop=0x7f0b0024;
        public static final int imageView1=0x7f0b0003;
        public static final int levelCancel=0x7f0b004e;
        public static final int levelListView=0x7f0b004d;
        public static final int levelSelect=0x7f0b0048;
        public static final int levelTV=0x7f0b0025;
        public static final int levelsDoneButton=0x7f0b0054;
        public static final int linearLayout1=0x7f0b0001;
        public static final int linearLayout3=0x7f0b0002;
        public static final int ll08=0x7f0b0010;
        public static final int loadingLayout=0x7f0b001b;
        public static final int musicToggle=0x7f0b003a;
        public static final int newHint=0x7f0b0031;
        public static final int nextButton=0x7f0b0032;
        public static final int progressBar1=0x7f0b001c;
        public static final int refresh=0x7f0b002b;
        public static final int relativeL=0x7f0b0028;
        public static final int relativeLayout5=0x7f0b002a;
        public static final int removeAds=0x7f0b0037;
        public static final int removeAdsLayout=0x7f0b0033;
        public static final int resetGame=0x7f0b0019;
        public static final int scoreLayout=0x7f0b002e;
        public static final int scrollView1=0x7f0b0011;
        public static final int settings=0x7f0b0008;
        public static final int settingsCancel=0x7f0b001a;
        public static final int settingsLayout=0x7f0b0015;
        public static final int settingsSave=0x7f0b003c;
        public static final int share=0x7f0b0009;
        public static final int showWordList=0x7f0b002c;
        public static final int soundFxToggle=0x7f0b003b;
        public static final int text=0x7f0b0026;
        public static final int textView1=0x7f0b0013;
        public static final int textView2=0x7f0b001d;
        public static final int textView3=0x7f0b000a;
        public static final int title=0x7f0b0000;
        public static final int topTop=0x7f0b0021;
        public static final int undo=0x7f0b002d;
        public static final int view1=0x7f0b0029;
        public static final int winTV=0x7f0b0030;
        public static final int wordList=0x7f0b0012;
        public static final int wordListLayout=0x7f0b003d;
    }
    public static final class layout {
        public static final int level_row=0x7f030000;
        public static final int main=0x7f030001;
        public static final int puzzle=0x7f030002;
    }
    public static final class raw {
        public static final int bgmusic=0x7f050000;
        public static final int boom6=0x7f050001;
        public static final int levels=0x7f050002;
        public static final int plop2=0x7f050003;
        public static final int reset2=0x7f050004;
        public static final int undo=0x7f050005;
        public static final int win=0x7f050006;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int ga_trackingId=0x7f060000;
        public static final int instructions=0x7f060002;
    }
    public static final class style {
        public static final int Button=0x7f0a0007;
        public static final int ButtonGreen=0x7f0a0008;
        public static final int ButtonRed=0x7f0a0009;
        public static final int ImageButton=0x7f0a0004;
        public static final int ImageButtonGreen=0x7f0a0005;
        public static final int ImageButtonRed=0x7f0a0006;
        public static final int SplashScreen=0x7f0a0003;
        public static final int TopDescription=0x7f0a000b;
        public static final int TopTitle=0x7f0a000a;
        public static final int TransparentExpandableListView=0x7f0a0002;
        public static final int TransparentListView=0x7f0a0001;
        public static final int app_theme=0x7f0a0000;
    }
}
