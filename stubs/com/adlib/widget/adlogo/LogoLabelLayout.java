// Stand-in for the app's ad library (com.adlib): the small "广告" label with the source's logo that
// a self-rendered ad must show.
package com.adlib.widget.adlogo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LogoLabelLayout extends LinearLayout {
    private final ImageView logo;

    public LogoLabelLayout(Context context) {
        super(context);
        logo = new ImageView(context);
        addView(logo);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextSize(10);
        label.setTextColor(Color.GRAY);
        addView(label);
    }

    public void setAdLogo(Bitmap bitmap) {
        logo.setImageBitmap(bitmap);
    }

    public View getLogoView() {
        return this;
    }
}
