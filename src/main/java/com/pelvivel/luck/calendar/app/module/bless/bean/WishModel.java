package com.pelvivel.luck.calendar.app.module.bless.bean;

/**
 * A vow type offered in the first-run guide, with the wish text it suggests.
 */
public class WishModel {
    public String vowType;
    public String wishContent;
    public String vowTypeName;

    public WishModel(String vowType, String vowTypeName, String wishContent) {
        this.vowType = vowType;
        this.vowTypeName = vowTypeName;
        this.wishContent = wishContent;
    }
}
