package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's vows: its type, text and targets, its lamp and the god invited to it
 * (gongqingName, empty when none).
 */
public class MyBlessBean implements Parcelable {
    private String vowInfoCode;
    private String vowType;
    private String vowTypeName;
    private String vowContent;
    private String vowObject;
    private String gongqingName;
    private boolean lightUp;
    private int lampHours;

    public MyBlessBean() {
    }

    protected MyBlessBean(Parcel in) {
        vowInfoCode = in.readString();
        vowType = in.readString();
        vowTypeName = in.readString();
        vowContent = in.readString();
        vowObject = in.readString();
        gongqingName = in.readString();
        lightUp = in.readByte() != 0;
        lampHours = in.readInt();
    }

    public static final Creator<MyBlessBean> CREATOR = new Creator<MyBlessBean>() {
        @Override
        public MyBlessBean createFromParcel(Parcel in) {
            return new MyBlessBean(in);
        }

        @Override
        public MyBlessBean[] newArray(int size) {
            return new MyBlessBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vowInfoCode);
        dest.writeString(vowType);
        dest.writeString(vowTypeName);
        dest.writeString(vowContent);
        dest.writeString(vowObject);
        dest.writeString(gongqingName);
        dest.writeByte((byte) (lightUp ? 1 : 0));
        dest.writeInt(lampHours);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVowInfoCode() {
        return vowInfoCode;
    }

    public void setVowInfoCode(String vowInfoCode) {
        this.vowInfoCode = vowInfoCode;
    }

    public String getVowType() {
        return vowType;
    }

    public void setVowType(String vowType) {
        this.vowType = vowType;
    }

    public String getVowTypeName() {
        return vowTypeName;
    }

    public void setVowTypeName(String vowTypeName) {
        this.vowTypeName = vowTypeName;
    }

    public String getVowContent() {
        return vowContent;
    }

    public String getVowObject() {
        return vowObject;
    }

    public String getGongqingName() {
        return gongqingName;
    }

    public void setGongqingName(String gongqingName) {
        this.gongqingName = gongqingName;
    }

    public boolean isLightUp() {
        return lightUp;
    }

    public int getLampHours() {
        return lampHours;
    }
}
