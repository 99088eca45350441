/*
 * Holds one of the user's vows and makes it Parcelable, so it can be passed between Android
 * components in an Intent or Bundle. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order: six strings, then the lit flag as one byte, then lampHours and
 * remainDays as ints. Only id, vowType, vowTypeName and gongqingName have setters. The other
 * values can be read here but not set.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's wishes (vows): its code (id), type, text and targets, the god invited for it
 * (gongqingName, empty when none) and its lamp: lit or not, the hours and days it still burns.
 */
public class MyBlessBean implements Parcelable {
    private String id;
    private String vowType;
    private String vowTypeName;
    private String vowContent;
    private String vowObject;
    private String gongqingName;
    private boolean lightUp;
    private int lampHours;
    private int remainDays;

    public MyBlessBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering or adding a field on one side
     * only shifts every later value; for example, lampHours would then be read from the remainDays
     * slot.
     */
    protected MyBlessBean(Parcel in) {
        id = in.readString();
        vowType = in.readString();
        vowTypeName = in.readString();
        vowContent = in.readString();
        vowObject = in.readString();
        gongqingName = in.readString();
        // The boolean travels as one byte, so any non-zero byte reads back as true.
        lightUp = in.readByte() != 0;
        lampHours = in.readInt();
        remainDays = in.readInt();
    }

    /**
     * Android uses this to rebuild single instances and arrays when reading a parcel. The field
     * must stay public, static and named CREATOR.
     */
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
        dest.writeString(id);
        dest.writeString(vowType);
        dest.writeString(vowTypeName);
        dest.writeString(vowContent);
        dest.writeString(vowObject);
        dest.writeString(gongqingName);
        dest.writeByte((byte) (lightUp ? 1 : 0));
        dest.writeInt(lampHours);
        dest.writeInt(remainDays);
    }

    @Override
    public int describeContents() {
        // Returns zero because the bean writes only strings and numbers, with no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getRemainDays() {
        return remainDays;
    }
}
