/*
 * Shows a row of vow-type chips, the selected type's wish text and a row of person chips that can
 * be toggled, and hands the choice to a listener on confirm. setWishModels and setWishObjects
 * replace the data and rebuild both rows through render, which reset and selectVowType also call.
 * selectedIndex and each entity's isSelected flag are the shared state that render reads. A type
 * chip does not move the selection itself: it posts a BlessTabSelectEvent on the event bus, and
 * the selection changes only when something then calls selectVowType.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.agile.frame.integration.EventBusManager;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.bean.WishModel;
import com.pelvivel.luck.calendar.app.module.bless.entity.WishObjectEntity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessTabSelectEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run vow guide over the bless page: one vow type to choose, the wish it suggests, the
 * people it is made for, and 立即祈福.
 */
public class BlessGuideView extends FrameLayout {
    private final LinearLayout typesLayout;
    private final LinearLayout objectsLayout;
    private final TextView contentView;
    private List<WishModel> wishModels = new ArrayList<>();
    private List<WishObjectEntity> wishObjects = new ArrayList<>();
    private int selectedIndex;
    private OnBlessGuideListener listener;

    public BlessGuideView(Context context) {
        this(context, null);
    }

    public BlessGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bless_guide, this);
        typesLayout = findViewById(R.id.ll_bless_guide_types);
        objectsLayout = findViewById(R.id.ll_bless_guide_objects);
        contentView = findViewById(R.id.tv_bless_guide_content);
        findViewById(R.id.tv_bless_guide_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // The bounds check covers an empty or shorter model list; in that case the
                // listener gets null. The whole wishObjects list is passed whether or not each
                // entry is selected, so the receiver must read isSelected itself.
                WishModel selected = selectedIndex < wishModels.size() ? wishModels.get(selectedIndex) : null;
                listener.onBlessGuideConfirm(selected, wishObjects);
            }
        });
    }

    public void setWishModels(List<WishModel> wishModels) {
        this.wishModels = wishModels;
        // Goes back to the first type because the old index may not exist in the new list.
        selectedIndex = 0;
        render();
    }

    public void setWishObjects(List<WishObjectEntity> wishObjects) {
        this.wishObjects = wishObjects;
        render();
    }

    public void setOnBlessGuideListener(OnBlessGuideListener listener) {
        this.listener = listener;
    }

    /** Back to the first vow type and the first person. */
    public void reset() {
        selectedIndex = 0;
        for (int i = 0; i < wishObjects.size(); i++) {
            // Marks only index 0 as selected, so a list of three becomes true, false, false; an
            // empty list leaves nothing selected.
            wishObjects.get(i).isSelected = i == 0;
        }
        render();
    }

    public void selectVowType(String vowType) {
        for (int i = 0; i < wishModels.size(); i++) {
            // Matches on vowType, not on the shown name. An unknown type leaves the selection and
            // the display unchanged.
            if (wishModels.get(i).vowType.equals(vowType)) {
                selectedIndex = i;
                render();
                return;
            }
        }
    }

    private void render() {
        // Both rows are cleared and rebuilt on every call, so each render creates fresh chips and
        // click listeners.
        typesLayout.removeAllViews();
        for (int i = 0; i < wishModels.size(); i++) {
            final WishModel model = wishModels.get(i);
            TextView chip = chip(model.vowTypeName, i == selectedIndex);
            chip.setOnClickListener(v -> EventBusManager.getInstance().post(new BlessTabSelectEvent(model.vowType)));
            typesLayout.addView(chip);
        }
        // Shows empty text when no model exists at selectedIndex, for example before any models
        // are set.
        contentView.setText(selectedIndex < wishModels.size() ? wishModels.get(selectedIndex).wishContent : "");
        objectsLayout.removeAllViews();
        for (final WishObjectEntity object : wishObjects) {
            TextView chip = chip(object.name, object.isSelected);
            chip.setOnClickListener(v -> {
                // Flips the flag on the caller's entity without re-rendering, so the confirm
                // callback sees the change through the same list.
                object.isSelected = !object.isSelected;
                v.setSelected(object.isSelected);
            });
            objectsLayout.addView(chip);
        }
    }

    private TextView chip(String text, boolean selected) {
        // Inflated against this view only for layout params and not attached; the caller adds the
        // chip to a row.
        TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_bless_chip, this, false);
        chip.setText(text);
        chip.setSelected(selected);
        return chip;
    }

    public interface OnBlessGuideListener {
        void onBlessGuideConfirm(WishModel wishModel, List<? extends WishObjectEntity> blessObjectList);
    }
}
