package com.pelvivel.luck.calendar.app.module.bless.bean;

import java.util.List;

/**
 * The default wish: its text and the people it can be made for.
 */
public class DefaultWishModel {
    private String wishContent;
    private List<String> wishObject;

    public String getWishContent() {
        return wishContent;
    }

    public List<String> getWishObject() {
        return wishObject;
    }
}
