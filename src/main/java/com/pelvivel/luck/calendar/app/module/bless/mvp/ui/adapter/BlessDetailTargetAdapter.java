/*
 * Lists wish targets as chips over a list it shares with its caller; the constructor keeps the
 * caller's reference, so the caller sees every change. A tap flips a target's selected flag in
 * place. The ITEM_TYPE_OTHER entry opens a popup whose trimmed, non-blank text becomes a new
 * selected target, inserted before the list's last position.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.entity.BlessTarget;

import java.util.List;

import calendar.shared.core.app.base.module.bless.utils.BlessUtils;
import shared.app.calendar.core.main.module.bless.mvp.ui.widget.BlessDetailEditPopup;

/**
 * The people a wish is made for: a tap chooses or leaves one; the last, "其他", adds a name.
 */
public class BlessDetailTargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BlessTarget> targets;

    public BlessDetailTargetAdapter(Context context, List<BlessTarget> targets) {
        this.context = context;
        this.targets = targets;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same chip layout, whose root must be a TextView because binding casts
        // itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bless_chip, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView chip = (TextView) holder.itemView;
        final BlessTarget target = targets.get(position);
        // The other chip is never shown as selected and only opens the add popup.
        if (target.getItemType() == BlessUtils.ITEM_TYPE_OTHER) {
            chip.setText("+ 其他");
            chip.setSelected(false);
            chip.setOnClickListener(v -> addTarget());
        } else {
            chip.setText(target.getName());
            chip.setSelected(target.isSelected());
            // The click uses the holder's current adapter position rather than the bound one,
            // because an insert can shift rows after binding.
            chip.setOnClickListener(v -> {
                target.setSelected(!target.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
            });
        }
    }

    private void addTarget() {
        BlessDetailEditPopup popup = new BlessDetailEditPopup(context, BlessDetailEditPopup.TYPE_TARGET);
        popup.setContent("");
        popup.setListener(content -> {
            // Null or blank input adds nothing; the name is stored trimmed.
            if (content != null && !content.trim().isEmpty()) {
                BlessTarget target = new BlessTarget();
                target.setName(content.trim());
                target.setSelected(true);
                // Inserts at size − 1: with [妈妈, 其他] the new name goes to index 1, just before 其他,
                // and Math.max keeps the index at 0 for an empty list. The whole list is redrawn
                // because every later position shifts.
                targets.add(Math.max(targets.size() - 1, 0), target);
                notifyDataSetChanged();
            }
        });
        popup.showPopupWindow();
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }
}
