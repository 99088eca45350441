// Stand-in for the vendor statistics SDK's home-page events (com.xiaoniu.statistic): plain, nothing is sent.
package com.xiaoniu.statistic;

public class HomePageStatisticUtil {
    public static String currentPageId = "home_page";

    public static void homeShowPageStart() {
    }

    public static void homeShowPageEnd(String sourcePage) {
    }

    public static void dayShow() {
    }

    public static void daySlide() {
    }

    public static void dayClick(ParameterDataBean data) {
    }

    public static class ParameterDataBean {
        public final String title;
        public final String position;
        public final String type;
        public final String extra;

        public ParameterDataBean(String title, String position, String type, String extra) {
            this.title = title;
            this.position = position;
            this.type = type;
            this.extra = extra;
        }
    }
}
