// Stand-in for the app's ad library (com.adlib): how a self-rendered ad lays out its pictures.
package com.adlib.model;

public enum AdRenderStyle {
    BIG_IMG_TYPE, SMALL_IMG_TYPE, VIDEO_TYPE, THREE_IMG_TYPE
}
