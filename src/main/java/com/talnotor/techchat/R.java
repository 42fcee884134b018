package com.talnotor.techchat;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int background = 2131165311;
        public static int launch_background = 2131165408;
        public static int splash = 2131165483;
    }

    public static final class id {
        private id() {}

        public static int acceptButton = 2131230738;
        public static int declineButton = 2131230876;
        public static int userAgreement = 2131231286;
        public static int userPrivacyPolicy = 2131231287;
    }

    public static final class layout {
        private layout() {}

        public static int activity_privacy = 2131427359;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;
    }

    public static final class raw {
        private raw() {}

        public static int sound = 2131689472;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131755036;
    }

    public static final class style {
        private style() {}

        public static int LaunchTheme = 2131820840;
        public static int NormalTheme = 2131820862;
    }
}
