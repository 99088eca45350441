package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The vow types of the bless page, each with its guardian master, its lamp and god, and the
 * user's vow of that type if there is one. vowType is the type to show first.
 */
public class BlessMasterInfo implements Serializable {
    private String vowType;
    private List<InfoListBean> infoList;

    public String getVowType() {
        return vowType;
    }

    public void setVowType(String vowType) {
        this.vowType = vowType;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public static class InfoListBean implements Serializable {
        private String vowType;
        private String vowTypeName;
        private String masterName;
        private String masterDesc;
        private String lampName;
        private String godName;
        /** The user's vow of this type; empty when there is none. */
        private String vowInfoCode;
        private String vowContent;
        private boolean lightUp;
        private boolean pleaseGod;
        private int lampHours;

        public String getVowType() {
            return vowType;
        }

        public String getVowTypeName() {
            return vowTypeName;
        }

        public String getMasterName() {
            return masterName;
        }

        public String getMasterDesc() {
            return masterDesc;
        }

        public String getLampName() {
            return lampName;
        }

        public String getGodName() {
            return godName;
        }

        public String getVowInfoCode() {
            return vowInfoCode;
        }

        public String getVowContent() {
            return vowContent;
        }

        public boolean isLightUp() {
            return lightUp;
        }

        public boolean isPleaseGod() {
            return pleaseGod;
        }

        public int getLampHours() {
            return lampHours;
        }
    }
}
