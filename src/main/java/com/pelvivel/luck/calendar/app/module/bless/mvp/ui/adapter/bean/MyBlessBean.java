package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's wishes (vows): its text, the god invited for it and the days its lamp still
 * burns.
 */
public class MyBlessBean implements Parcelable {
    private String id;
    private String vowContent;
    private String gongqingName;
    private int remainDays;

    public MyBlessBean() {
    }

    protected MyBlessBean(Parcel in) {
        id = in.readString();
        vowContent = in.readString();
        gongqingName = in.readString();
        remainDays = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getVowContent() {
        return vowContent;
    }

    public String getGongqingName() {
        return gongqingName;
    }

    public int getRemainDays() {
        return remainDays;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(vowContent);
        dest.writeString(gongqingName);
        dest.writeInt(remainDays);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
