/*
 * Shows an optional operation banner image in a calendar list row and reports clicks on it.
 * bindData first cancels the image load of the previous bind. It then either collapses the row,
 * when the item has no banner operation, or starts a Glide load of the operation picture. The row
 * is made visible and given its height only once that image arrives. The click listener is set on
 * every bind and reads the item's operation at click time, and the image target kept in a field is
 * the only state carried from one bind to the next.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adlib.widget.radius.RCImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.HuanglisAdapter;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarMultiItem;
import com.pelvivel.luck.calendar.app.utils.widget.ViewUtils;
import com.pelvivel.luck.calendar.app.widget.ShadowLinearLayout;

import java.util.List;

import kotlinx.android.extensions.LayoutContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 日历运营位banner
 */
public final class CalendarBannerOperationViewHolder extends BaseViewHolder<OldCalendarMultiItem> implements LayoutContainer {
   /**
    * Receives banner clicks; the click handler checks it for null before each call, so clicks are
    * dropped when it is missing.
    */
   public final HuanglisAdapter.OnOldCalendarClickListener onItemClick;
   // The image load of the last bind. The next bind cancels it, so a late image never shows on
   // another item.
   private SimpleTarget<Drawable> bannerTarget;

   @Override
   @Nullable
   public View getContainerView() {
      return this.itemView;
   }

   @Override
   public void bindData(@NotNull final OldCalendarMultiItem data, @Nullable List<Object> payloads) {
      View view = this.itemView;
      // This runs before either branch, so an item with no banner also drops an image still
      // loading for an earlier item that used this holder.
      Glide.with(view.getContext()).clear(bannerTarget);
      LinearLayout banner = view.findViewById(R.id.operation_banner);
      // These params are the banner's own object: both branches and the image callback change its
      // height in place, the callback possibly long after bindData has returned.
      final ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
      if (data.getBannerOperation() == null) {
         view = this.itemView;
         banner = view.findViewById(R.id.operation_banner);
         // Together with a height of 0, the row takes no space when the item has no banner
         // operation.
         banner.setVisibility(View.GONE);
         layoutParams.height = 0;
      } else {
         view = this.itemView;
         ImageView bannerImage = view.findViewById(R.id.iv_banner);
         RequestBuilder<Drawable> requestBuilder = Glide.with(bannerImage.getContext()).asDrawable();
         OperationBean operation = data.getBannerOperation();
         // The returned target is kept in the field so the next bind can clear it.
         bannerTarget = requestBuilder.load(operation.getPicture()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
               View holderView = CalendarBannerOperationViewHolder.this.itemView;
               // The image is set only if the view is found, but the banner below is shown either
               // way.
               if (holderView.findViewById(R.id.iv_banner) != null) {
                  // A GIF is started here because this target only receives the drawable; it is
                  // not started by setting it on the view.
                  if (resource instanceof GifDrawable) {
                     holderView = CalendarBannerOperationViewHolder.this.itemView;
                     ((RCImageView) holderView.findViewById(R.id.iv_banner)).setImageDrawable(resource);
                     ((GifDrawable) resource).start();
                  } else {
                     holderView = CalendarBannerOperationViewHolder.this.itemView;
                     ((RCImageView) holderView.findViewById(R.id.iv_banner)).setImageDrawable(resource);
                  }
               }

               holderView = CalendarBannerOperationViewHolder.this.itemView;
               LinearLayout bannerLayout = holderView.findViewById(R.id.operation_banner);
               // Showing the banner waits for the image, so an empty frame is never displayed.
               bannerLayout.setVisibility(View.VISIBLE);
               holderView = CalendarBannerOperationViewHolder.this.itemView;
               // This restores the height that the no-banner branch sets to 0, which matters when
               // a recycled row last showed an item without a banner.
               layoutParams.height = ViewUtils.dip2Pixel(holderView.getContext(), 100.0F);
            }
         });
      }

      view = this.itemView;
      LinearLayout clickBanner = view.findViewById(R.id.operation_banner);
      // The listener is replaced on every bind so it captures the current item; the operation is
      // read when the click happens, so a null operation is passed on as it is.
      clickBanner.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            HuanglisAdapter.OnOldCalendarClickListener listener = CalendarBannerOperationViewHolder.this.onItemClick;
            if (listener != null) {
               OperationBean operation = data.getBannerOperation();
               listener.onOperationBannerClick(operation);
            }

         }
      });
   }

   public CalendarBannerOperationViewHolder(@NotNull View itemView, @NotNull HuanglisAdapter.OnOldCalendarClickListener onItemClick) {
      super(itemView);
      // The tag is set once per holder, not in bindData, so it stays the same for every item bound
      // here.
      this.onItemClick = onItemClick;
      ((ShadowLinearLayout) itemView.findViewById(R.id.operation_banner)).setTag(10002);
   }
}
