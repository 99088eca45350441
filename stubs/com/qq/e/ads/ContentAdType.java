// Stand-in for the GDT SDK (com.qq.e): the kinds of content-union items.
package com.qq.e.ads;

public enum ContentAdType {
    AD,
    INFORMATION
}
