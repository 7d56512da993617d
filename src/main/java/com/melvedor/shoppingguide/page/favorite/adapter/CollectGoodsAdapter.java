/*
 * Extends the shared goods list adapter with a manage mode that shows a check box on each card and
 * tracks the chosen goods by id. Selection lives in one set that the presenter reads and clears
 * directly. Check box changes are reported through a Runnable so the presenter can refresh its
 * select-all and select-invalid boxes. Bulk select calls do not run it and leave that refresh to
 * the caller.
 */
package com.melvedor.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏商品卡片：管理模式下每张卡片前有选择框
 */
public class CollectGoodsAdapter extends GoodsListAdapter {

    private boolean manageMode = false;
    /**
     * Selection is keyed by goods id rather than position, so it survives scrolling and rebinding.
     * Duplicate ids in the list share one selection.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private Runnable selectionListener;

    public CollectGoodsAdapter(Activity activity, List<NormGoodsBean> list) {
        super(activity, list);
    }

    public void setSelectionListener(Runnable listener) {
        selectionListener = listener;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        // Entering or leaving manage mode always starts with nothing selected, and the redraw
        // shows or hides every check box.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public boolean isManageMode() {
        return manageMode;
    }

    public Set<String> getSelectedIds() {
        // Returns the live set, so clearing or changing it affects the next bind.
        return selectedIds;
    }

    /**
     * 选中或取消 expiredOnly 为真时的失效商品，否则全部商品
     */
    public void select(boolean expiredOnly, boolean checked) {
        // Only marks ids and redraws; selectionListener is not run, so callers must update their
        // own state afterwards.
        for (NormGoodsBean goods : list) {
            if (!expiredOnly || goods.getExpired() == 1) {
                if (checked) {
                    selectedIds.add(goods.getId());
                } else {
                    selectedIds.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(activity).inflate(R.layout.layout_collect_goods_item, parent, false);
        // The shared goods layout is inflated into the card's frame, so the holder's item view
        // contains both the check box and the ordinary goods views.
        LayoutInflater.from(activity).inflate(R.layout.layout_goods_item,
                (ViewGroup) card.findViewById(R.id.frame_collect_goods), true);
        return new GoodsViewHolder(card);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final String id = list.get(position).getId();
        final CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox_collect_goods);
        checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // Removes the listener left by an earlier bind of this recycled holder before setting the
        // state. Otherwise setChecked would fire that listener and change the selection of the
        // previous goods id.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedIds.contains(id));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(id);
                } else {
                    selectedIds.remove(id);
                }
                // setSelectionListener must be called before the user can tick a box, because the
                // listener is run without a null check.
                selectionListener.run();
            }
        });
        if (manageMode) {
            // 管理模式下点击卡片只改变选择
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle passes through the listener above, so a card tap updates the set and
                    // the presenter just like a tap on the box itself.
                    checkBox.toggle();
                }
            });
        }
    }
}
