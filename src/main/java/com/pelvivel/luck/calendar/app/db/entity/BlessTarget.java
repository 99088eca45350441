package com.pelvivel.luck.calendar.app.db.entity;

/**
 * A person a wish can be made for (type 1 = from the default wish).
 */
public class BlessTarget {
    private Long id;
    private String name;
    private int type;
    /** Not stored: chosen on the wish page, and 2 for the "other" button row there. */
    private boolean isSelected;
    private int itemType;

    public BlessTarget() {
    }

    public BlessTarget(Long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
