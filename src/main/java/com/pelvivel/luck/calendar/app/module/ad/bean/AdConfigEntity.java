package com.pelvivel.luck.calendar.app.module.ad.bean;

import java.util.List;

/**
 * 广告配置: the server's answer lists, per position, the daily show count and the sources to try
 * in order. Kept per position as an entity holding that position's list entry.
 */
public class AdConfigEntity {
    private List<AdListBean> adList;
    private AdListBean adListBean;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    public AdListBean getAdListBean() {
        return adListBean;
    }

    public void setAdListBean(AdListBean adListBean) {
        this.adListBean = adListBean;
    }

    public static class AdListBean {
        private String adPosition;
        private int showTimes;
        private List<AdsInfosBean> adsInfos;

        public String getAdPosition() {
            return adPosition;
        }

        public int getShowTimes() {
            return showTimes;
        }

        public List<AdsInfosBean> getAdsInfos() {
            return adsInfos;
        }

        public static class AdsInfosBean {
            private String adId;
            private String adUnion;
            private String adsAppId;
            private int adsTimeout;
            private int priority;

            public String getAdId() {
                return adId;
            }

            public String getAdUnion() {
                return adUnion;
            }

            public String getAdsAppId() {
                return adsAppId;
            }

            public int getAdsTimeout() {
                return adsTimeout;
            }

            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }
        }
    }
}
