/*
 * Copies one native ad's fields into an AdInfoModel so later rendering code can work from the
 * model instead of the SDK object. fillModel keeps the raw ad as the model's object, picks one
 * main image and an image list with fallbacks, and defaults the button text by ad kind. It also
 * derives a render style from the pattern type, the picture size and the image count, and returns
 * nothing, so callers read every result from the model afterwards.
 */
package app.ad.union;

import android.text.TextUtils;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRenderStyle;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

/**
 * 将优量汇信息流广告数据填充到AdInfoModel
 */
public class NativeAdMapper {

    /**
     * Both arguments must be non-null; the raw ad stored by setObject is what
     * UnionNativeAdRenderer later casts back to the native ad type.
     */
    public static void fillModel(AdInfoModel adInfoModel, NativeUnifiedADData nativeUnifiedADData) {
        adInfoModel.setObject(nativeUnifiedADData);

        adInfoModel.setTitle(nativeUnifiedADData.getTitle()); //标题
        adInfoModel.setDescription(nativeUnifiedADData.getDesc()); //描述

        String iconUrl = nativeUnifiedADData.getIconUrl();
        adInfoModel.setIconUrl(nativeUnifiedADData.getIconUrl()); //logo
        List<String> imgList = nativeUnifiedADData.getImgList();//图片列表，大图或者小图
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        // An empty image list is seeded with the icon, so with no images and icon "a" the list
        // becomes ["a"].
        if (imgList.size() == 0 && !TextUtils.isEmpty(iconUrl)) {
            imgList.add(iconUrl);
        }

        String imageUrl = nativeUnifiedADData.getImgUrl(); //大图
        // 没有大图时先用logo，再用图片列表的第一张
        String img = iconUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            img = imageUrl;
        }
        if (TextUtils.isEmpty(img)) {
            if (imgList.size() > 0) {
                img = imgList.get(0);
            } else {
                img = "";
            }
        }
        adInfoModel.setImgUrl(img);
        adInfoModel.setImgList(imgList);

        boolean isDownloadType = nativeUnifiedADData.isAppAd(); //是否是下载跳转
        adInfoModel.setDownloadType(isDownloadType);
        String buttonText = nativeUnifiedADData.getCTAText(); //按钮文案
        adInfoModel.setButtonText(TextUtils.isEmpty(buttonText) ? (isDownloadType ? "立即下载" : "查看详情") : buttonText);

        int patternType = nativeUnifiedADData.getAdPatternType();
        AdRenderStyle adRenderStyle = AdRenderStyle.BIG_IMG_TYPE;

        // Pattern 2 always gives VIDEO_TYPE, and pattern 3 with at least three images gives
        // THREE_IMG_TYPE. Otherwise patterns 1, 3 and 4 give BIG_IMG_TYPE only for an exactly
        // 1280x720 picture and SMALL_IMG_TYPE for any other size, while unknown patterns stay
        // BIG_IMG_TYPE.
        switch (patternType) {
            case 1:
                adRenderStyle = nativeUnifiedADData.getPictureWidth() == 1280 && nativeUnifiedADData.getPictureHeight() == 720 ? AdRenderStyle.BIG_IMG_TYPE : AdRenderStyle.SMALL_IMG_TYPE;
                break;
            case 2:
                adRenderStyle = AdRenderStyle.VIDEO_TYPE;
                break;
            case 3:
                if (imgList.size() >= 3) {
                    adRenderStyle = AdRenderStyle.THREE_IMG_TYPE;
                } else {
                    adRenderStyle = nativeUnifiedADData.getPictureWidth() == 1280 && nativeUnifiedADData.getPictureHeight() == 720 ? AdRenderStyle.BIG_IMG_TYPE : AdRenderStyle.SMALL_IMG_TYPE;
                }
                break;
            case 4:
                adRenderStyle = nativeUnifiedADData.getPictureWidth() == 1280 && nativeUnifiedADData.getPictureHeight() == 720 ? AdRenderStyle.BIG_IMG_TYPE : AdRenderStyle.SMALL_IMG_TYPE;
                break;
            default:
                adRenderStyle = AdRenderStyle.BIG_IMG_TYPE;
                break;
        }

        adInfoModel.setAdRenderStyle(adRenderStyle);

        if (adInfoModel.getAdRequestParams() != null) {
            adInfoModel.setAdUnion(adInfoModel.getAdRequestParams().getAdUnion());
        }
    }
}
