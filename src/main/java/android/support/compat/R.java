package android.support.compat;

public final class R {
    public static final class attr {
        public static final int font = 2130772272;
        public static final int fontProviderAuthority = 2130772265;
        public static final int fontProviderCerts = 2130772268;
        public static final int fontProviderFetchStrategy = 2130772269;
        public static final int fontProviderFetchTimeout = 2130772270;
        public static final int fontProviderPackage = 2130772266;
        public static final int fontProviderQuery = 2130772267;
        public static final int fontStyle = 2130772271;
        public static final int fontWeight = 2130772273;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624132;
        public static final int ripple_material_light = 2131624177;
        public static final int secondary_text_default_material_light = 2131624186;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131361894;
        public static final int compat_button_inset_vertical_material = 2131361895;
        public static final int compat_button_padding_horizontal_material = 2131361896;
        public static final int compat_button_padding_vertical_material = 2131361897;
        public static final int compat_control_corner_material = 2131361898;
        public static final int notification_action_icon_size = 2131361967;
        public static final int notification_action_text_size = 2131361968;
        public static final int notification_big_circle_margin = 2131361969;
        public static final int notification_content_margin_start = 2131361818;
        public static final int notification_large_icon_height = 2131361970;
        public static final int notification_large_icon_width = 2131361971;
        public static final int notification_main_column_padding_top = 2131361819;
        public static final int notification_media_narrow_margin = 2131361820;
        public static final int notification_right_icon_size = 2131361972;
        public static final int notification_right_side_padding_top = 2131361816;
        public static final int notification_small_icon_background_padding = 2131361973;
        public static final int notification_small_icon_size_as_large = 2131361974;
        public static final int notification_subtext_size = 2131361975;
        public static final int notification_top_pad = 2131361976;
        public static final int notification_top_pad_large_text = 2131361977;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837877;
        public static final int notification_bg = 2130837878;
        public static final int notification_bg_low = 2130837879;
        public static final int notification_bg_low_normal = 2130837880;
        public static final int notification_bg_low_pressed = 2130837881;
        public static final int notification_bg_normal = 2130837882;
        public static final int notification_bg_normal_pressed = 2130837883;
        public static final int notification_icon_background = 2130837884;
        public static final int notification_template_icon_bg = 2130838074;
        public static final int notification_template_icon_low_bg = 2130838075;
        public static final int notification_tile_bg = 2130837885;
        public static final int notify_panel_notification_icon_bg = 2130837886;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131690546;
        public static final int action_divider = 2131690553;
        public static final int action_image = 2131690547;
        public static final int action_text = 2131690548;
        public static final int actions = 2131690561;
        public static final int async = 2131689585;
        public static final int blocking = 2131689586;
        public static final int chronometer = 2131690557;
        public static final int forever = 2131689587;
        public static final int icon = 2131689620;
        public static final int icon_group = 2131690562;
        public static final int info = 2131690558;
        public static final int italic = 2131689588;
        public static final int line1 = 2131689493;
        public static final int line3 = 2131689494;
        public static final int normal = 2131689529;
        public static final int notification_background = 2131690560;
        public static final int notification_main_column = 2131690555;
        public static final int notification_main_column_container = 2131690554;
        public static final int right_icon = 2131690559;
        public static final int right_side = 2131690556;
        public static final int text = 2131689507;
        public static final int text2 = 2131689508;
        public static final int time = 2131690203;
        public static final int title = 2131689511;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131558411;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2130968881;
        public static final int notification_action_tombstone = 2130968882;
        public static final int notification_template_custom_big = 2130968889;
        public static final int notification_template_icon_group = 2130968890;
        public static final int notification_template_part_chronometer = 2130968894;
        public static final int notification_template_part_time = 2130968895;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131296306;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427472;
        public static final int TextAppearance_Compat_Notification_Info = 2131427473;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427622;
        public static final int TextAppearance_Compat_Notification_Time = 2131427476;
        public static final int TextAppearance_Compat_Notification_Title = 2131427478;
        public static final int Widget_Compat_NotificationActionContainer = 2131427480;
        public static final int Widget_Compat_NotificationActionText = 2131427481;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = new int[]{R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;

        private styleable() {
        }
    }
}
