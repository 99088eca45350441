// Stand-in for the vendor statistics SDK's home-page events (com.xiaoniu.statistic): plain, nothing is sent.
package com.xiaoniu.statistic;

public class HomePageStatisticUtil {
    public static String currentPageId = "home_page";

    public static void homeShowPageStart() {
    }

    public static void homeShowPageEnd(String sourcePage) {
    }
}
