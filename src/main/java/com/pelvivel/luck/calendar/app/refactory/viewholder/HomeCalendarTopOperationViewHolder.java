/*
 * Shows an operation banner image above the calendar card in the home list. bindData either
 * collapses the image when the item has no top operation, or loads the operation picture through
 * Glide into a SimpleTarget kept in imageTarget. The image is sized and shown only when the
 * drawable arrives. The image's tag records which picture is on screen, so later binds with the
 * same picture skip the reload. Clicks go to the optional listener with the operation that the
 * bound item holds at click time.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import app.model.HomeMultiItem;
import com.pelvivel.luck.calendar.app.utils.widget.ViewUtils;

import kotlinx.android.extensions.LayoutContainer;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.pelvivel.common.base.utils.ScreenUtils;

/**
 * @desc 日历卡片上方运营活动
 */
public final class HomeCalendarTopOperationViewHolder extends BaseViewHolder<HomeMultiItem> implements LayoutContainer {
    /**
     * Optional receiver of banner clicks; it may be null, so the click handler checks it before
     * calling.
     */
    public final CalendarHomeAdapter.OnHomeClickListener onItemClick;
    // The image load last started. A bind without an operation, or one that loads another picture,
    // cancels it, so a late picture never shows for another item.
    private SimpleTarget<Drawable> imageTarget;

    /**
     * Besides storing the listener, the constructor puts a fixed integer tag on the banner's root
     * layout, once per holder.
     */
    public HomeCalendarTopOperationViewHolder(@NotNull View itemView, @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
        ((RelativeLayout) itemView.findViewById(R.id.rv_home_calendar_up_op)).setTag(10008);

    }

    @Override
    @Nullable
    public View getContainerView() {
        return itemView;
    }

    @Override
    public void bindData(@NotNull HomeMultiItem data, @Nullable List<Object> payloads) {
        ImageView imageView = itemView.findViewById(R.id.home_calendar_up_op);
        // These params are only edited in place on the no-operation and reload paths; the load
        // callback fetches and re-applies its own copy.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // With no operation the image is hidden, forgets its picture and is given zero height. It is
        // made visible again only inside the Glide callback, after a picture has loaded.
        if (data.getCalendarTopOperation() == null) {
            // Clearing the held target stops a pending load from calling onResourceReady later and
            // showing a picture on this now-empty row.
            Glide.with(imageView.getContext()).clear(imageTarget);
            ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setTag(null);
            ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setVisibility(View.GONE);
            layoutParams.height = 0;
        } else {
            // WRAP_CONTENT lasts only until the load callback sets an exact width and height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The tag, the picture shown, is set only after a successful load. While it is this
            // operation's picture, later binds skip the Glide request and keep the image shown.
            if (!Objects.equals(((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).getTag(), data.getCalendarTopOperation().getPicture())) {
                // The previous request is cleared before a new one starts, so only the latest
                // picture can reach this view.
                Glide.with(imageView.getContext()).clear(imageTarget);
                imageTarget = Glide.with(((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).getContext())
                        .asDrawable()
                        .load(data.getCalendarTopOperation().getPicture())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                                // The width is the full screen width less 20dp, so it depends on
                                // the screen and not on the measured view.
                                int width = ScreenUtils.getScreenWidth(((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).getContext())
                                        - ViewUtils.dp2px(((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).getContext(), 20.0F);
                                ViewGroup.LayoutParams layoutParams = ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).getLayoutParams();
                                // Keeps a 355:39 width-to-height ratio, multiplying before
                                // dividing to keep integer precision; e.g. width 1000 gives 39000
                                // / 355 = 109 px.
                                layoutParams.height = 39 * width / 355;
                                layoutParams.width = width;
                                ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setLayoutParams(layoutParams);
                                // Both branches set the same drawable, but a GIF must also be
                                // started or it shows only its first frame.
                                if (resource instanceof GifDrawable) {
                                    ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setImageDrawable(resource);
                                    ((GifDrawable) resource).start();
                                } else {
                                    ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setImageDrawable(resource);
                                }
                                ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setTag(data.getCalendarTopOperation().getPicture());
                                ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setVisibility(View.VISIBLE);
                            }
                        });
            }
        }
        ((ImageView) itemView.findViewById(R.id.home_calendar_up_op)).setOnClickListener(view -> {
            // The operation is read when the click happens, and a null operation or listener makes
            // the click do nothing.
            OperationBean bean = data.getCalendarTopOperation();
            if (bean != null && onItemClick != null) {
                onItemClick.onCalendarTopOperationClick(bean);
            }
        });

    }
}
