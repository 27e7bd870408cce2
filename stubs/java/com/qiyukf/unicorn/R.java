/*
 * Stand-in for the Qiyu customer-service SDK's resource class: the one library colour the app
 * reads, pointed at a framework grey.
 */
package com.qiyukf.unicorn;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ysf_grey_e4e4e4 = android.R.color.darker_gray;

        private color() {
        }
    }
}
