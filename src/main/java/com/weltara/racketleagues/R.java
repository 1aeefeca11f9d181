package com.weltara.racketleagues;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int brand_amber = 2131099682;
        public static int brand_dark = 2131099683;
        public static int brand_darker = 2131099684;
        public static int brand_green = 2131099685;
        public static int brand_green_deep = 2131099686;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_background = 2131230839;
        public static int ic_launcher_foreground = 2131230840;
        public static int splash_background = 2131230855;
        public static int splash_full = 2131230856;
        public static int splash_logo = 2131230857;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131689502;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_RacketLeagues = 2131755285;
        public static int Theme_RacketLeagues_Splash = 2131755286;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131886081;
    }
}
