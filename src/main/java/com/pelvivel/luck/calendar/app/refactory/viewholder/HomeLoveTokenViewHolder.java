/*
 * Binds the home-page love-token card: one operation entry whose text, picture and click routing
 * come from the item's loveToken, or a collapsed card when that is null. bindData first clears the
 * Glide load kept in albumTarget. It then either hides the card at height 0 or passes the bean and
 * the card's layout params to setLoveTokenData. That method sets the title and the click routes at
 * once, but leaves visibility and height to the image callback. So the card is made visible only
 * after its picture has loaded.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.comm.libary.widget.RatioImageView;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import app.model.HomeMultiItem;
import com.pelvivel.luck.calendar.app.utils.SchemaRouteUtil;

import kotlinx.android.extensions.LayoutContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeLoveTokenViewHolder extends BaseViewHolder<HomeMultiItem> implements LayoutContainer {
    public final CalendarHomeAdapter.OnHomeClickListener onItemClick;
    // The image load of the last bind. The next bind cancels it, so a late image never shows on
    // another item.
    private SimpleTarget<Drawable> albumTarget;
    
    /**
     * layoutParam is the card group's params from bindData and is changed only inside the image
     * callback. A null bean leaves every view as it was.
     */
    private final void setLoveTokenData(com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean bean, android.view.ViewGroup.LayoutParams layoutParam) {
        if (bean != null) {
            TextView titleView = itemView.findViewById(R.id.tv_home_love_token_title);
            titleView.setText(bean.getContent());
            ((TextView) itemView.findViewById(R.id.tv_home_love_more)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextView moreView = HomeLoveTokenViewHolder.this.itemView.findViewById(R.id.tv_home_love_more);
                    Context context = moreView.getContext();
                    SchemaRouteUtil.route(context, bean, bean.getSecondTitle());
                }
            });
            ImageView albumView = itemView.findViewById(R.id.ic_home_love_token_album);
            // The returned target is kept so that bindData can clear it before the next bind.
            albumTarget = Glide.with(albumView.getContext()).asDrawable().load(bean.getPicture()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    View holderView = HomeLoveTokenViewHolder.this.itemView;
                    RatioImageView album = holderView.findViewById(R.id.ic_home_love_token_album);
                    if (album != null) {
                        // With a custom target an animated GIF must be started after it is set, or
                        // only its first frame shows.
                        if (resource instanceof GifDrawable) {
                            album.setImageDrawable(resource);
                            ((GifDrawable) resource).start();
                        } else {
                            album.setImageDrawable(resource);
                        }
                    }
                    int minimumWidth = resource.getMinimumWidth();
                    int minimumHeight = resource.getMinimumHeight();
                    // getMinimumWidth and getMinimumHeight are 0 when the drawable has no
                    // intrinsic size, so the ratio is set only when both are positive, which also
                    // avoids dividing by zero. For example, a 600x300 picture gives a height ratio
                    // of 300/600 = 0.5.
                    if (minimumWidth > 0 && minimumHeight > 0) {
                        RatioImageView ratioView = holderView.findViewById(R.id.ic_home_love_token_album);
                        ratioView.setHeightRatio(minimumHeight * 1.0F / minimumWidth);
                    }
                    ViewGroup group = holderView.findViewById(R.id.homeLoveToken);
                    group.setVisibility(View.VISIBLE);
                    // Height goes back to WRAP_CONTENT because an earlier bind with no love token
                    // may have set it to 0 on this recycled holder.
                    layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            });
            ((RatioImageView) itemView.findViewById(R.id.ic_home_love_token_album)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ImageView album = HomeLoveTokenViewHolder.this.itemView.findViewById(R.id.ic_home_love_token_album);
                    Context context = album.getContext();
                    SchemaRouteUtil.route(context, bean, bean.getSecondTitle());
                }
            });
        }
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.view.View getContainerView() {
        return itemView;
    }
    
    @java.lang.Override()
    public void bindData(@org.jetbrains.annotations.NotNull()
    app.model.HomeMultiItem data, @org.jetbrains.annotations.Nullable()
    java.util.List<java.lang.Object> payloads) {
        ViewGroup group = itemView.findViewById(R.id.homeLoveToken);
        // Cancels the previous bind's picture load, so its callback cannot put an old image on
        // this holder or reveal the card for the wrong item. On the first bind albumTarget is
        // still null.
        Glide.with(group.getContext()).clear(albumTarget);
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        if (data.getLoveToken() == null) {
            group.setVisibility(View.GONE);
            layoutParams.height = 0;
        } else {
            OperationBean bean = data.getLoveToken();
            setLoveTokenData(bean, layoutParams);
        }
    }
    
    public HomeLoveTokenViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.View itemView, @org.jetbrains.annotations.Nullable()
    com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
        ViewGroup group = itemView.findViewById(R.id.homeLoveToken);
        // tag that identifies this card on the home page
        group.setTag(10006);
    }
}
