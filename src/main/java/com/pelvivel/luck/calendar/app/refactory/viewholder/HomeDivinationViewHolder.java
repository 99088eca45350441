/*
 * Shows an operation banner row in the home list. With no OperationBean, the row is hidden and its
 * height set to 0. With a bean, it fills the title and sets two click handlers that route through
 * SchemaRouteUtil. It also loads the picture with Glide, and only when that image arrives is the
 * row shown again at wrap-content height with the album ratio matched to the image. Each bind
 * first clears the previous Glide target, so a late image from an earlier item cannot land in this
 * row.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.comm.libary.widget.RatioImageView;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.utils.SchemaRouteUtil;
import com.pelvivel.luck.calendar.app.widget.ShadowConstraintLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeDivinationViewHolder extends com.pelvivel.luck.calendar.app.refactory.BaseViewHolder<app.model.HomeMultiItem> implements kotlinx.android.extensions.LayoutContainer {
    public final com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter.OnHomeClickListener onItemClick;
    // The image load of the last bind. The next bind cancels it, so a late image never shows on
    // another item.
    private SimpleTarget<Drawable> albumTarget;
    
    @java.lang.Override()
    public void bindData(@org.jetbrains.annotations.NotNull()
    app.model.HomeMultiItem data, @org.jetbrains.annotations.Nullable()
    java.util.List<java.lang.Object> payloads) {
        ShadowConstraintLayout homeDivination = itemView.findViewById(R.id.homeDivination);
        // Cleared before either branch, so even a bind that hides the row stops the earlier load.
        Glide.with(homeDivination.getContext()).clear(albumTarget);
        // The same params object is edited in place here and later inside the image callback.
        ViewGroup.LayoutParams layoutParams = homeDivination.getLayoutParams();
        // The no-bean branch collapses the row. Visibility and height come back only from
        // onResourceReady in a later bind with a bean.
        if (data.getOperationBean() == null) {
            ShadowConstraintLayout hiddenDivination = itemView.findViewById(R.id.homeDivination);
            hiddenDivination.setVisibility(View.GONE);
            layoutParams.height = 0;
        } else {
            setDivinationData(data.getOperationBean(), layoutParams);
        }
    }
    
    /**
     * The early return on null is a second guard, since bindData only calls this with a non-null
     * bean. Both click listeners capture this bean, so they act on the item of the latest bind.
     */
    private final void setDivinationData(com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean data, android.view.ViewGroup.LayoutParams layoutParam) {
        if (data == null) {
            return;
        }
        TextView title = itemView.findViewById(R.id.tv_home_divination_title);
        title.setText(data.getContent());
        ((TextView) itemView.findViewById(R.id.tv_divination_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView more = itemView.findViewById(R.id.tv_divination_more);
                Context context = more.getContext();
                // Routes with the bean and its second title. The album click below does the same,
                // so both views lead to one destination.
                SchemaRouteUtil.route(context, data, data.getSecondTitle());
            }
        });
        RatioImageView album = itemView.findViewById(R.id.ic_home_divination_album);
        // The target is kept so the next bind can clear it. The row is not made visible here; if
        // the picture never loads, visibility stays as an earlier bind left it.
        albumTarget = Glide.with(album.getContext()).asDrawable().load(data.getPicture()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (itemView.findViewById(R.id.ic_home_divination_album) != null) {
                    // GIFs must be started to animate; other drawables are only set.
                    if (resource instanceof GifDrawable) {
                        ((RatioImageView) itemView.findViewById(R.id.ic_home_divination_album)).setImageDrawable(resource);
                        ((GifDrawable) resource).start();
                    } else {
                        ((RatioImageView) itemView.findViewById(R.id.ic_home_divination_album)).setImageDrawable(resource);
                    }
                }
                // Match the album's height ratio to the loaded image
                int minimumWidth = resource.getMinimumWidth();
                int minimumHeight = resource.getMinimumHeight();
                // A drawable with no intrinsic size reports 0, and dividing by it would give an
                // infinite or NaN ratio. Example: a 750x300 image gives 300 * 1.0 / 750 = 0.4.
                if (minimumWidth > 0 && minimumHeight > 0) {
                    RatioImageView albumView = itemView.findViewById(R.id.ic_home_divination_album);
                    albumView.setHeightRatio(minimumHeight * 1.0F / minimumWidth);
                }
                // Only here is the row shown and its height reset to wrap content, undoing the
                // collapse from the no-bean branch.
                ShadowConstraintLayout homeDivination = itemView.findViewById(R.id.homeDivination);
                homeDivination.setVisibility(View.VISIBLE);
                layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        ((RatioImageView) itemView.findViewById(R.id.ic_home_divination_album)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RatioImageView albumView = itemView.findViewById(R.id.ic_home_divination_album);
                Context context = albumView.getContext();
                SchemaRouteUtil.route(context, data, data.getSecondTitle());
            }
        });
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View getContainerView() {
        return itemView;
    }
    
    public HomeDivinationViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.View itemView, @org.jetbrains.annotations.Nullable()
    com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
        ShadowConstraintLayout homeDivination = itemView.findViewById(R.id.homeDivination);
        // The tag is set once per holder at construction, not on each bind.
        homeDivination.setTag(10007);
    }
}
