package com.example.mydemo;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int ctHintTextSize = 2130772268;

        public static final int ctShowClearIcon = 2130772269;

        private attr() {
        }
    }

    public static final class color {

        public static final int black = 2131034145;

        public static final int purple_200 = 2131034696;

        public static final int purple_500 = 2131034697;

        public static final int purple_700 = 2131034698;

        public static final int teal_200 = 2131034713;

        public static final int teal_700 = 2131034714;

        public static final int white = 2131034721;

        private color() {
        }
    }

    public static final class drawable {

        public static final int ic_launcher_background = 2131165291;

        public static final int ic_launcher_foreground = 2131165292;

        public static final int icon_clear = 2131165300;

        private drawable() {
        }
    }

    public static final class id {

        public static final int add = 2131230790;

        public static final int all_start = 2131230795;

        public static final int all_stop = 2131230796;

        public static final int bt3 = 2131230820;

        public static final int bt4 = 2131230821;

        public static final int btn_fixed_format = 2131230824;

        public static final int btn_free_format = 2131230825;

        public static final int check_box = 2131230837;

        public static final int check_box_time = 2131230838;

        public static final int copy = 2131230864;

        public static final int delete = 2131230877;

        public static final int et_agent = 2131230912;

        public static final int et_body = 2131230913;

        public static final int et_cookie = 2131230914;

        public static final int et_key = 2131230915;

        public static final int et_url = 2131230916;

        public static final int et_value = 2131230917;

        public static final int layout_time = 2131230970;

        public static final int recycler_view = 2131231085;

        public static final int retry_time = 2131231086;

        public static final int save = 2131231095;

        public static final int start = 2131231147;

        public static final int stop = 2131231153;

        public static final int tv_agent = 2131231213;

        public static final int tv_body = 2131231214;

        public static final int tv_cookie = 2131231215;

        public static final int tv_delete = 2131231216;

        public static final int tv_name = 2131231217;

        public static final int tv_result = 2131231218;

        public static final int tv_time = 2131231219;

        public static final int tv_url = 2131231220;

        public static final int web_view = 2131231234;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_either_or = 2131427356;

        public static final int activity_free_format_edit = 2131427357;

        public static final int activity_main = 2131427358;

        public static final int activity_recycler_view = 2131427359;

        public static final int item_fixed_format = 2131427377;

        public static final int item_free_format = 2131427378;

        public static final int item_free_format_edit = 2131427379;

        private layout() {
        }
    }

    public static final class menu {

        public static final int fixed_format_menu = 2131492866;

        public static final int free_format_edit_menu = 2131492867;

        public static final int free_format_menu = 2131492868;

        public static final int main_menu = 2131492869;

        private menu() {
        }
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131558400;

        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {

        public static final int Theme_MyDemo = 2131755581;

        private style() {
        }
    }

    public static final class styleable {

        public static final int ClearEditText_ctHintTextSize = 0;

        public static final int ClearEditText_ctShowClearIcon = 1;

        public static final int[] ClearEditText = {
            R.attr.ctHintTextSize,
            R.attr.ctShowClearIcon
        };

        private styleable() {
        }
    }

    public static final class xml {

        public static final int backup_rules = 2131886080;

        public static final int data_extraction_rules = 2131886081;

        public static final int network_config = 2131886082;

        private xml() {
        }
    }
}
