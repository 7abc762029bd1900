package com.talralix.bus.masters.india.highway.driving.simulator.game;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int app_icon = 2131361792;
        public static int app_icon_round = 2131361793;
        public static int ic_launcher_background = 2131361794;
        public static int ic_launcher_foreground = 2131361795;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131492871;

        private string() {
        }
    }
}
