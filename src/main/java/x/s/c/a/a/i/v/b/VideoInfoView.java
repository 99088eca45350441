/*
 * Video tab list view: it receives either an error message or a batch of MultiItemData rows
 * flagged as a refresh or not.
 */
package x.s.c.a.a.i.v.b;

import com.agile.frame.mvp.IView;

import java.util.ArrayList;

import x.s.c.a.a.i.v.f.MultiItemData;

/**
 * The video tab's list.
 */
public interface VideoInfoView extends IView {
    void showError(String message);

    void showVideoData(boolean isRefresh, ArrayList<MultiItemData> data);
}
