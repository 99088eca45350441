/*
 * Copies a loaded TTFeedAd into an AdInfoModel. It fills the text fields, icon, image URLs,
 * download flag, button text and a logo view, and picks a render style from the ad's image mode.
 * The TTFeedAd itself is stored as the model's object, which ChuanshanjiaFeedAdRenderer later
 * casts back.
 */
package ad.loader;

import android.text.TextUtils;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRenderStyle;
import com.adlib.widget.adlogo.LogoLabelLayout;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.util.AdAppHelper;

public class FeedAdMapper {
    /**
     * 将信息流的对象转换为AdInfoModel
     */
    public static void fillFeedAd(AdInfoModel adInfoModel, TTFeedAd ttFeedAd) {
        adInfoModel.setObject(ttFeedAd);
        adInfoModel.setTitle(ttFeedAd.getTitle());
        adInfoModel.setDescription(ttFeedAd.getDescription());
        adInfoModel.setSource(ttFeedAd.getSource());
        // The icon URL defaults to an empty string when the ad has no icon, so later checks need
        // not handle null.
        String adIcon = "";
        if (ttFeedAd.getIcon() != null) {
            adIcon = ttFeedAd.getIcon().getImageUrl();
        }
        adInfoModel.setIconUrl(adIcon);

        List<TTImage> imageList = ttFeedAd.getImageList();
        List<String> imgList = new ArrayList<>();
        if (null != imageList && imageList.size() > 0) {
            for (TTImage ttImage : imageList) {
                imgList.add(ttImage.getImageUrl());
            }

        }
        //聚合穿山甲的图片列表为空时，使用icon代替
        if (imgList.size() == 0 && !TextUtils.isEmpty(adIcon)) {
            imgList.add(adIcon);
        }
        // The first URL is the main image; an empty list gives an empty string.
        adInfoModel.setImgUrl(imgList.size() > 0 ? imgList.get(0) : "");
        adInfoModel.setImgList(imgList);
        // 交互类型 4 为下载类广告
        adInfoModel.setDownloadType(ttFeedAd.getInteractionType() == 4);
        adInfoModel.setButtonText(ttFeedAd.getButtonText());
        // A LogoLabelLayout is built on the helper's application context only to take its logo
        // view for the model.
        LogoLabelLayout adLogoLayout = new LogoLabelLayout(AdAppHelper.getContext());
        adLogoLayout.setAdLogo(ttFeedAd.getAdLogo());
        adInfoModel.setAdLogo(adLogoLayout.getLogoView());

        AdRenderStyle style;
        // Mode 3 maps to big, 2 to small, 5 to video, and any other mode to big. Mode 4 maps to
        // three-image only with at least three URLs; for example, mode 4 with two images gives
        // SMALL_IMG_TYPE.
        switch (ttFeedAd.getImageMode()) {
            case 3: {
                style = AdRenderStyle.BIG_IMG_TYPE;
            }
            break;
            case 2: {
                style = AdRenderStyle.SMALL_IMG_TYPE;
            }
            break;
            case 5: {
                style = AdRenderStyle.VIDEO_TYPE;
            }
            break;
            case 4: {
                //组图3图
                if (imgList.size() < 3) {
                    style = AdRenderStyle.SMALL_IMG_TYPE;
                } else {
                    style = AdRenderStyle.THREE_IMG_TYPE;
                }
            }
            break;

            default: {
                style = AdRenderStyle.BIG_IMG_TYPE;
            }
            break;
        }

        adInfoModel.setAdRenderStyle(style);

        // The union is copied only when request params are present; otherwise it is left unset.
        if (adInfoModel.getAdRequestParams() != null) {
            adInfoModel.setAdUnion(adInfoModel.getAdRequestParams().getAdUnion());
        }

    }
}
