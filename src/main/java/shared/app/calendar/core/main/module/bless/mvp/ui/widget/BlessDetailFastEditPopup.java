/*
 * Builds a dialog titled with the vow name followed by 心愿. At construction it adds one clickable
 * row for each ready wish from BlessUtils whose vowType equals the given type. Clicking a row
 * closes the dialog and reports that wish text as the new content. The write-it-yourself button
 * closes the dialog and reports the text last given to setContent through onEditRequested.
 */
package shared.app.calendar.core.main.module.bless.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.bean.WishModel;

import calendar.shared.core.app.base.module.bless.utils.BlessUtils;

/**
 * Picks a ready wish of the vow type, or asks to write one by hand (starting from the text so far).
 */
public class BlessDetailFastEditPopup extends Dialog {
    private final LinearLayout optionsLayout;
    /**
     * Starts as an empty string, so onEditRequested receives "" rather than null when setContent
     * was never called.
     */
    private String content = "";
    private FastEditPopupListener listener;

    public BlessDetailFastEditPopup(Context context, String blessType, String blessName) {
        super(context);
        setContentView(R.layout.popup_bless_fast_edit);
        ((TextView) findViewById(R.id.tv_bless_fast_edit_title)).setText(blessName + "心愿");
        optionsLayout = findViewById(R.id.ll_bless_fast_edit_options);
        for (WishModel model : BlessUtils.getWishModels()) {
            // Matching is exact and case-sensitive; when no wish has this type, no rows are added
            // and only the write-it-yourself button remains.
            if (model.vowType.equals(blessType)) {
                addOption(model.wishContent);
            }
        }
        findViewById(R.id.tv_bless_fast_edit_self).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onEditRequested(content);
            }
        });
    }

    /**
     * Each click handler captures its own text, so every row reports its own wish; the padding is
     * in pixels, not dp.
     */
    private void addOption(final String text) {
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setPadding(0, 16, 0, 16);
        option.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onContentChanged(text);
            }
        });
        optionsLayout.addView(option);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(FastEditPopupListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow() {
        show();
    }

    public interface FastEditPopupListener {
        void onContentChanged(String content);

        void onEditRequested(String originText);
    }
}
