package com.ralbetec.jalnoren.pay.wechat;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int activity_main = 2131361881;
        public static final int pb = 2131363232;
        public static final int tv = 2131363556;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_loading = 2131558587;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951725;

        private string() {
        }
    }

    public static final class style {
        public static final int Dialog = 2132017368;

        private style() {
        }
    }
}
