package com.l.comm.widget;

public final class R {
    public static final class attr {
        public static final int checkboxStyle = 0x7f010000;
        public static final int shadow_drawable = 0x7f010001;
        public static final int shadow_width = 0x7f010002;
        public static final int close_on_tapEnabled = 0x7f010003;
        public static final int stickTo = 0x7f010004;
        public static final int spbStyle = 0x7f010005;
        public static final int spb_color = 0x7f010006;
        public static final int spb_stroke_width = 0x7f010007;
        public static final int spb_stroke_separator_length = 0x7f010008;
        public static final int spb_sections_count = 0x7f010009;
        public static final int spb_speed = 0x7f01000a;
        public static final int spb_interpolator = 0x7f01000b;
        public static final int spb_reversed = 0x7f01000c;
        public static final int spb_mirror_mode = 0x7f01000d;
        public static final int spb_colors = 0x7f01000e;
    }
    public static final class bool {
        public static final int spb_default_mirror_mode = 0x7f0b0001;
        public static final int spb_default_reversed = 0x7f0b0000;
    }
    public static final class color {
        public static final int spb_default_color = 0x7f070000;
    }
    public static final class dimen {
        public static final int spb_default_stroke_separator_length = 0x7f080000;
        public static final int spb_default_stroke_width = 0x7f080001;
        public static final int activity_horizontal_margin = 0x7f080002;
        public static final int activity_vertical_margin = 0x7f080003;
    }
    public static final class drawable {
        public static final int arrow_footer = 0x7f020003;
        public static final int arrow_header = 0x7f020004;
        public static final int bottom = 0x7f020010;
        public static final int btn_pressed = 0x7f020018;
        public static final int btn_unpressed = 0x7f020019;
        public static final int bubble_off = 0x7f02001a;
        public static final int bubble_on = 0x7f02001b;
        public static final int dots_normal = 0x7f02003d;
        public static final int dots_pressed = 0x7f02003e;
        public static final int frame = 0x7f02004e;
        public static final int gray_drawable = 0x7f020053;
        public static final int ic_launcher = 0x7f02005a;
        public static final int mask = 0x7f0200a6;
        public static final int trans_drawable = 0x7f020122;
    }
    public static final class id {
        public static final int action_settings = 0x7f060111;
        public static final int auto = 0x7f060000;
        public static final int left = 0x7f060002;
        public static final int lprogressbar = 0x7f06002b;
        public static final int middle = 0x7f060003;
        public static final int mylv = 0x7f06002a;
        public static final int right = 0x7f060001;
        public static final int spb_interpolator_accelerate = 0x7f060004;
        public static final int spb_interpolator_linear = 0x7f060005;
        public static final int spb_interpolator_acceleratedecelerate = 0x7f060006;
        public static final int spb_interpolator_decelerate = 0x7f060007;
    }
    public static final class integer {
        public static final int spb_default_sections_count = 0x7f090000;
        public static final int spb_default_interpolator = 0x7f090001;
    }
    public static final class layout {
        public static final int activity_test = 0x7f030002;
    }
    public static final class menu {
        public static final int test = 0x7f0e0001;
    }
    public static final class string {
        public static final int spb_default_speed = 0x7f0a0000;
        public static final int action_settings = 0x7f0a0002;
        public static final int app_name = 0x7f0a0001;
        public static final int hello_world = 0x7f0a0003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0c0000;
        public static final int AppTheme = 0x7f0c0001;
        public static final int SmoothProgressBar = 0x7f0c0003;
        public static final int Theme_SmoothProgressBarDefaults = 0x7f0c0002;
    }
    public static final class styleable {
        public static final int[] CommWidget = {
            0x7f010000
        };
        public static final int CommWidget_checkboxStyle = 0;
        public static final int[] SlidingLayer = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int SlidingLayer_shadow_drawable = 0;
        public static final int SlidingLayer_close_on_tapEnabled = 2;
        public static final int SlidingLayer_shadow_width = 1;
        public static final int SlidingLayer_stickTo = 3;
        public static final int[] SmoothProgressBar = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e
        };
        public static final int SmoothProgressBar_spbStyle = 0;
        public static final int SmoothProgressBar_spb_color = 1;
        public static final int SmoothProgressBar_spb_colors = 9;
        public static final int SmoothProgressBar_spb_interpolator = 6;
        public static final int SmoothProgressBar_spb_mirror_mode = 8;
        public static final int SmoothProgressBar_spb_reversed = 7;
        public static final int SmoothProgressBar_spb_sections_count = 4;
        public static final int SmoothProgressBar_spb_speed = 5;
        public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
        public static final int SmoothProgressBar_spb_stroke_width = 2;
    }
}
