/*
 * Shows a dialog with one text field whose title and hint depend on the given type; any value
 * other than TYPE_TARGET gets the content wording. Pressing OK closes the dialog and then hands
 * the field's current text to the listener, if one is set.
 */
package shared.app.calendar.core.main.module.bless.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;

/**
 * Writes a text by hand: the wish (type 1) or the name of another person to wish for (type 2).
 */
public class BlessDetailEditPopup extends Dialog {
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_TARGET = 2;

    private final EditText editText;
    private EditPopupListener listener;

    public BlessDetailEditPopup(Context context, int type) {
        super(context);
        setContentView(R.layout.popup_bless_edit);
        editText = findViewById(R.id.et_bless_edit);
        editText.setHint(type == TYPE_TARGET ? "为谁祈愿" : "写下你的心愿");
        ((TextView) findViewById(R.id.tv_bless_edit_title)).setText(type == TYPE_TARGET ? "添加祈愿对象" : "编辑心愿");
        // The dialog closes even when no listener is set, and the text is passed exactly as typed,
        // including an empty string.
        findViewById(R.id.tv_bless_edit_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onContentChanged(editText.getText().toString());
            }
        });
    }

    /**
     * Replaces whatever the field holds; this works before or after showPopupWindow.
     */
    public void setContent(String content) {
        editText.setText(content);
    }

    public void setListener(EditPopupListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow() {
        show();
    }

    public interface EditPopupListener {
        void onContentChanged(String content);
    }
}
