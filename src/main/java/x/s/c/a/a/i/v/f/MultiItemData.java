package x.s.c.a.a.i.v.f;

/**
 * A list row of one of several kinds (type) with its data.
 */
public class MultiItemData {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
