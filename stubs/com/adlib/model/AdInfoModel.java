// Stand-in for the app's ad library (com.adlib): one loaded ad as the app's ad code passes it
// around: its request, the SDK object, its views (the template view a feed ad is drawn in, an SDK
// template or video view) and the self-rendered content.
package com.adlib.model;

import android.view.View;

import com.adlib.widget.AdCustomerTemplateView;

import java.util.List;

public class AdInfoModel {
    private AdRequestParams adRequestParams;
    private Object object;
    private View templateView;
    private View videoView;
    private AdCustomerTemplateView view;
    private boolean timeOut;
    private String title;
    private String description;
    private String source;
    private String iconUrl;
    private String imgUrl;
    private List<String> imgList;
    private boolean downloadType;
    private String buttonText;
    private View adLogo;
    private String adUnion;
    private AdRenderStyle adRenderStyle;

    public AdRequestParams getAdRequestParams() {
        return adRequestParams;
    }

    public void setAdRequestParams(AdRequestParams adRequestParams) {
        this.adRequestParams = adRequestParams;
    }

    /** A load asked to be cached (kept for a later request) rather than shown now. */
    public boolean isCache() {
        return adRequestParams != null && adRequestParams.isCache();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public View getTemplateView() {
        return templateView;
    }

    public void setTemplateView(View templateView) {
        this.templateView = templateView;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public AdCustomerTemplateView getView() {
        return view;
    }

    public void setView(AdCustomerTemplateView view) {
        this.view = view;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setDownloadType(boolean downloadType) {
        this.downloadType = downloadType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public View getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(View adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdUnion() {
        return adUnion;
    }

    public void setAdUnion(String adUnion) {
        this.adUnion = adUnion;
    }

    public AdRenderStyle getAdRenderStyle() {
        return adRenderStyle;
    }

    public void setAdRenderStyle(AdRenderStyle adRenderStyle) {
        this.adRenderStyle = adRenderStyle;
    }
}
