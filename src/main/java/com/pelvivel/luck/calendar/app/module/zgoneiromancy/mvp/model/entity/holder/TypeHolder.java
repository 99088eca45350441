/*
 * Binds one DreamInfoDB row to a list item: the row's title is shown in txtContent, and tapping
 * that text opens ZGOneiromancyInfoActivity with the title as its only extra, then records a click
 * event.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.holder.AppBaseHolder;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancyInfoActivity;
import com.pelvivel.niuburied.BuriedPointClick;

/**
 * <pre>
 *     desc   : 周公解梦 item内容Holder
 * </pre>
 */
public class TypeHolder extends AppBaseHolder<DreamInfoDB> {

    @BindView(R.id.txtContent)
    public TextView txtContent;

    /**
     * Kept from the constructor because the click handler needs it both to build the Intent and to
     * call startActivity.
     */
    public Context mContext;

    public TypeHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    @Override
    public void setData(@NonNull final DreamInfoDB data, int position) {
        // Despite the @NonNull annotation the row is still checked; with null nothing is set, so
        // the TextView keeps its current text and listener.
        if (data != null) {
            txtContent.setText(data.getTitle());
            txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZGOneiromancyInfoActivity.class);
                    // Only the title travels to the detail screen, under the "title" key.
                    intent.putExtra("title", data.getTitle());
                    mContext.startActivity(intent);

                    BuriedPointClick.click("周公解梦_列表_梦境", "dream");
                }
            });
        }
    }
}
