/*
 * Loads pages of content-union video items through the ContentAD SDK and turns them into a mixed
 * list for the view. Items of INFORMATION type become video entries, then ad placeholders are
 * inserted at fixed positions before showVideoData receives the list. pageIndex is shared between
 * requests: a refresh resets it to 1, and a non-empty load that reaches a view advances it. Errors
 * and empty results go to showError instead.
 */
package com.pelvivel.luck.calendar.app.module.news.presenter;

import android.content.Context;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.module.news.ui.fragment.VideoFragment;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentAD;
import com.qq.e.ads.contentad.ContentAdData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import x.s.c.a.a.i.v.b.VideoInfoView;
import x.s.c.a.a.i.v.f.MultiItemData;

public class VideoInfoPresenter extends BasePresenter<IModel, VideoInfoView> {
    //频道 ID
    public static final int CHANNEL = 20001;
    //优量汇应用 ID
    private static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    //内容联盟视频广告位 ID
    private static final String UNION_VIDEO_CONTENT_POS_ID = "YOUR_UNION_VIDEO_CONTENT_POS_ID";
    //数据请求页码
    public int pageIndex = 1;
    //广告插入位置
    public final int[] AD_POSITION = new int[]{2, 6, 10};

    @Inject
    public VideoInfoPresenter(VideoInfoView view) {
        super(view);
    }

    /**
     * Pairs any payload with a view type so one list can hold both video and ad entries.
     */
    private <T> MultiItemData createMultiTypeData(int type, T data) {
        MultiItemData multiItemData = new MultiItemData();
        multiItemData.setType(type);
        multiItemData.setData(data);
        return multiItemData;
    }


    /**
     * Returns a new list, empty for null or empty input; items of other ad types are dropped, so
     * the result can be shorter than the input.
     */
    public ArrayList<MultiItemData> addVideoData(List<ContentAdData> contentAdData) {
        ArrayList<MultiItemData> multiItems = new ArrayList();

        if (!CollectionUtils.isEmpty(contentAdData)) {
            for (ContentAdData data : contentAdData) {
                //信息流/沉浸式（内容联盟）
                if (data.getType() == ContentAdType.INFORMATION) {
                    multiItems.add(createMultiTypeData(VideoFragment.TYPE_VIDEO, data));
                }

            }
        }

        return multiItems;
    }

    /**
     * Mutates and returns the same list, and each insert shifts later items. For example, with 10
     * videos the sizes go 10 to 11 (index 1), 11 to 12 (index 5) and 12 to 13 (index 9), so
     * placeholders land 2nd, 6th and 10th. With one video none is added, and with two only the
     * first is added.
     */
    public ArrayList<MultiItemData> combineAdData(ArrayList<MultiItemData> multiItemDatas) {

        //在 AD_POSITION 指定的位置依次插入广告占位
        if (!CollectionUtils.isEmpty(multiItemDatas)) {
            if (multiItemDatas.size() > (AD_POSITION[0] - 1)) {
                multiItemDatas.add(AD_POSITION[0] - 1, createMultiTypeData(VideoFragment.TYPE_AD, null));
            }
            if (multiItemDatas.size() > (AD_POSITION[1] - 1)) {
                multiItemDatas.add(AD_POSITION[1] - 1, createMultiTypeData(VideoFragment.TYPE_AD, null));
            }
            if (multiItemDatas.size() > (AD_POSITION[2] - 1)) {
                multiItemDatas.add(AD_POSITION[2] - 1, createMultiTypeData(VideoFragment.TYPE_AD, null));
            }
        }
        return multiItemDatas;
    }

    /**
     * 请求优量汇内容联盟视频数据
     *
     * @param context
     * @param isRefresh 是否刷新（从第一页开始请求）
     */
    public void requestQQUnionVideoAdData(Context context, boolean isRefresh) {
        // Without a refresh, the page after the last successful load is requested.
        if (isRefresh) {
            pageIndex = 1;
        }

        ContentAD.ContentADListener contentADListener = new ContentAD.ContentADListener() {
            @Override
            public void onADVideoLoaded(ContentAdData adData) {
                LogUtils.d(TAG, "优量汇内容：onADVideoLoaded " + adData);
            }

            @Override
            public void onContentADError(ContentAdData adData, int errorCode) {
                LogUtils.e(TAG, "优量汇内容：onContentADError " + errorCode);
                // The callbacks are asynchronous, so each one checks that a view is still
                // attached.
                if (mRootView != null) {
                    mRootView.showError(adData.toString() + errorCode);
                }
            }

            @Override
            public void onContentADLoaded(List<ContentAdData> adDatas) {
                LogUtils.d(TAG, "优量汇内容：onContentADLoaded:" + adDatas.toString());
                // An empty page is reported as an error and leaves pageIndex unchanged.
                if (CollectionUtils.isEmpty(adDatas)) {
                    if (mRootView != null) {
                        mRootView.showError("没有广告");
                    }
                    return;
                }
                if (mRootView != null) {
                    // The page advances only when a view receives the data, so a result that
                    // arrives with no view is requested again at the same page.
                    mRootView.showVideoData(isRefresh, combineAdData(addVideoData(adDatas)));
                    pageIndex++;
                }

            }

            @Override
            public void onContentADStatusChanged(ContentAdData adData) {
                LogUtils.d(TAG, "优量汇内容：onContentADStatusChanged " + adData);
            }

            @Override
            public void onNoContentAD(int errorCode) {
                LogUtils.e(TAG, "优量汇内容：onNoContentAD " + errorCode);
                if (mRootView != null) {
                    mRootView.showError(String.valueOf(errorCode));
                }
            }
        };
        // A new ContentAD and listener are created for every request.
        ContentAD qqContentAD = new ContentAD(context, GDT_APP_ID, UNION_VIDEO_CONTENT_POS_ID, contentADListener);
        LogUtils.d(TAG, "request video:" + pageIndex + " appid:" + GDT_APP_ID + " slotid:" + UNION_VIDEO_CONTENT_POS_ID);

        qqContentAD.loadAD(pageIndex, CHANNEL, true);
    }
}
