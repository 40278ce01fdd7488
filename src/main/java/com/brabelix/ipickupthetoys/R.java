package com.brabelix.ipickupthetoys;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int blackbg=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int levelpause=0x7f020003;
        public static final int paused=0x7f020004;
        public static final int resume=0x7f020005;
        public static final int retry=0x7f020006;
    }
    public static final class id {
        public static final int btnExitPauseMenuDialog=0x7f060005;
        public static final int btnResumePauseMenuDialog=0x7f060006;
        public static final int btnRetryPauseMenuDialog=0x7f060004;
        public static final int imageView1=0x7f060002;
        public static final int linearLayout1=0x7f060003;
        public static final int linearLayout2=0x7f060001;
        public static final int relativeLayout1=0x7f060000;
    }
    public static final class layout {
        public static final int pausemenudialog=0x7f030000;
    }
    public static final class raw {
        public static final int robot_music_1=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
