// Stand-in for the vendor statistics SDK's city-manager events (com.xiaoniu.statistic): plain, nothing is sent.
package com.xiaoniu.statistic;

public class CityManagerStatisticUtil {
    public static void addCity() {
    }
}
