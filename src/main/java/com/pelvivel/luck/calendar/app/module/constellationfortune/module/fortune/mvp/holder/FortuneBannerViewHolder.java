/*
 * Builds one banner page per Operation: a rounded image, plus a click that opens the operation's
 * URL and records the click. The server picture wins; only when it is empty do positions 0, 1 and
 * 2 fall back to bundled drawables. A later position with no picture gets no image loaded.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.agile.frame.utils.DeviceUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.Operation;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.utils.GlideUtils;
import com.pelvivel.niuburied.BuriedPointClick;

import shared.support.common.app.ui.widget.banner.holder.BannerHolder;

public class FortuneBannerViewHolder implements BannerHolder<Operation> {
    /**
     * Overwritten on each createView call, so it refers to the image of the most recently built
     * page.
     */
    public ImageView rcImageView;

    @Override
    public View createView(Context context, final int position, final Operation operation) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        this.rcImageView = view.findViewById(R.id.iv_banner);
        // A null or empty picture both count as missing here, and the corner radius is 10 dp
        // converted to pixels.
        if (!TextUtils.isEmpty(operation.getPicture())) {
            GlideUtils.loadRoundedCornersImage(view.getContext(), operation.getPicture(), (int) DeviceUtils.dpToPixel(view.getContext(), 10.0f), this.rcImageView);
        } else if (position == 0) {
            GlideUtils.loadRoundedCornersImage(view.getContext(), Integer.valueOf(R.drawable.ic_fate_banner_one), (int) DeviceUtils.dpToPixel(view.getContext(), 10.0f), this.rcImageView);
        } else if (position == 1) {
            GlideUtils.loadRoundedCornersImage(view.getContext(), Integer.valueOf(R.drawable.ic_fate_banner_two), (int) DeviceUtils.dpToPixel(view.getContext(), 10.0f), this.rcImageView);
        } else if (position == 2) {
            GlideUtils.loadRoundedCornersImage(view.getContext(), Integer.valueOf(R.drawable.ic_fate_banner_three), (int) DeviceUtils.dpToPixel(view.getContext(), 10.0f), this.rcImageView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL with an empty title; the click is recorded after the page is
                // started.
                WebActivity.startWebActivity(context, operation.getUrl(), "");
                // The tracking bean is built from four fields of the Operation on every click.
                BuriedPointClick.clickOperation(new OperationBean(operation.getPageCode(), operation.getPositionCode(), operation.getReportName(), operation.getProductId()));
            }
        });
        return view;
    }
}
