package ext.weather.app.common.ui.guide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;

/**
 * The text of a newbie guide, under its target; a tap on it acts as the guide's button.
 */
public class GuideStyle {
    private View.OnClickListener listener;
    private View view;

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public View getView(Context context) {
        TextView text = new TextView(context);
        text.setText(R.string.home_15day_guide);
        text.setTextColor(0xFFFFFFFF);
        text.setOnClickListener(listener);
        view = text;
        return view;
    }

    public void release() {
        listener = null;
        view = null;
    }
}
