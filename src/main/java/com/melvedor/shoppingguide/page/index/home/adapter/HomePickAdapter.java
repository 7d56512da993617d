/*
 * Builds the home pick list from up to four sources into one flat list of rows: module blocks, an
 * optional saving line, the ranking and sale sections each with a header and its goods, then the
 * pick goods. Every setter stores its piece and calls buildRows, which rebuilds rows and
 * shownGoods from scratch and refreshes the whole list, so the setters can arrive in any order. A
 * goods row holds only an index into shownGoods. Its views are created and bound by an inner
 * GoodsListAdapter that shares that list. isFullSpan tells a two-column grid which rows take the
 * full width.
 */
package com.melvedor.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.melvedor.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.melvedor.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选页列表：板块、节省与领券、排行榜与半价专区、精选商品；商品卡片交给 GoodsListAdapter
 */
public class HomePickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type is derived from each row object's class rather than stored; see
     * getItemViewType.
     */
    private static final int TYPE_MODULE = 1;
    private static final int TYPE_SAVING = 2;
    private static final int TYPE_SECTION = 3;
    private static final int TYPE_GOODS = 4;

    private final Activity activity;
    /* 行：板块、节省文字、专区标题，或商品在 shownGoods 中的下标 */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Goods in display order across all sections. Goods rows store their index here, and
     * goodsAdapter was built on this same list.
     */
    private final List<NormGoodsBean> shownGoods = new ArrayList<>();
    /**
     * Only creates and binds goods holders for this adapter; it is never attached to a
     * RecyclerView itself.
     */
    private final GoodsListAdapter goodsAdapter;
    /**
     * Starts empty so buildRows can run before setPick arrives. Ranking and sale start null, which
     * leaves their sections out.
     */
    private List<HomePageModulesListBean> modules = new ArrayList<>();
    private List<NormGoodsBean> pickGoods = new ArrayList<>();
    /**
     * Null leaves the saving row out.
     */
    private String savingText;
    private List<NormGoodsBean> rankingGoods;
    private List<NormGoodsBean> saleGoods;

    public HomePickAdapter(Activity activity) {
        this.activity = activity;
        goodsAdapter = new GoodsListAdapter(activity, shownGoods);
    }

    /**
     * modules and pickGoods must not be null, because buildRows iterates both without a check.
     * savingText may be null to leave its row out.
     */
    public void setPick(List<HomePageModulesListBean> modules, List<NormGoodsBean> pickGoods, String savingText) {
        this.modules = modules;
        this.pickGoods = pickGoods;
        this.savingText = savingText;
        buildRows();
    }

    /**
     * Null removes the ranking section on the next rebuild. An empty list still shows its header,
     * with no goods under it.
     */
    public void setRanking(List<NormGoodsBean> rankingGoods) {
        this.rankingGoods = rankingGoods;
        buildRows();
    }

    public void setSale(List<NormGoodsBean> saleGoods) {
        this.saleGoods = saleGoods;
        buildRows();
    }

    /**
     * 商品占一列，其余占满两列
     */
    public boolean isFullSpan(int position) {
        return getItemViewType(position) != TYPE_GOODS;
    }

    private void buildRows() {
        // Both lists are rebuilt together, so every index stored in rows stays valid for
        // shownGoods.
        rows.clear();
        shownGoods.clear();
        // Row order is fixed: modules, saving line, ranking, sale, pick goods. For 2 modules, a
        // saving text, 3 ranking goods, no sale and 4 pick goods, that gives 2 + 1 + 1 + 3 + 4 =
        // 11 rows, with goods indices 0 to 6.
        rows.addAll(modules);
        if (savingText != null) {
            rows.add(savingText);
        }
        // The second argument is the jump type handed to JumpUtil when the section's more link is
        // tapped.
        addSection("排行榜", "3", rankingGoods);
        addSection("半价专区", "4", saleGoods);
        addGoods(pickGoods);
        // A full refresh, because any setter can shift the position of every row below its own.
        notifyDataSetChanged();
    }

    private void addSection(String title, String jumpType, List<NormGoodsBean> goods) {
        if (goods != null) {
            rows.add(new Section(title, jumpType));
            addGoods(goods);
        }
    }

    private void addGoods(List<NormGoodsBean> goods) {
        for (NormGoodsBean bean : goods) {
            // The index is taken before the add, so it is the position where the bean lands: the
            // first goods get 0, 1, 2 and so on.
            rows.add(shownGoods.size());
            shownGoods.add(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof HomePageModulesListBean) {
            return TYPE_MODULE;
        } else if (row instanceof String) {
            return TYPE_SAVING;
        } else if (row instanceof Section) {
            return TYPE_SECTION;
        }
        // Anything else is an Integer index into shownGoods.
        return TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            // Goods holders come from GoodsListAdapter so that its own layout and binding apply
            // unchanged.
            return goodsAdapter.onCreateViewHolder(parent, viewType);
        }
        // The other types each inflate their own layout and keep no per-row state in the holder.
        int layout = viewType == TYPE_MODULE ? R.layout.item_home_module
                : viewType == TYPE_SAVING ? R.layout.item_home_saving : R.layout.item_home_section;
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        View itemView = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_MODULE:
                bindModule(itemView, (HomePageModulesListBean) row);
                break;
            // The cast requires the saving layout's root view to be a TextView.
            case TYPE_SAVING:
                ((TextView) itemView).setText((String) row);
                break;
            case TYPE_SECTION:
                final Section section = (Section) row;
                ((TextView) itemView.findViewById(R.id.tv_section_title)).setText(section.title);
                itemView.findViewById(R.id.tv_section_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Section links pass only the type and title, with no jump value.
                        JumpUtil.jump(activity, section.jumpType, null, section.title);
                    }
                });
                break;
            default:
                // The row's Integer is the goods index, handed over as the position because
                // goodsAdapter's list is shownGoods.
                goodsAdapter.onBindViewHolder((GoodsListAdapter.GoodsViewHolder) holder, (Integer) row);
        }
    }

    /**
     * 板块：title_visible 为 1 时显示标题，背景色，入口按 row_quantity 列排列
     */
    private void bindModule(View itemView, HomePageModulesListBean module) {
        HomePageModulesInfoBean info = module.getModule_info();
        TextView title = (TextView) itemView.findViewById(R.id.tv_module_title);
        // Only the value 1 shows the title; any other value hides it.
        title.setVisibility(info.getTitle_visible() == 1 ? View.VISIBLE : View.GONE);
        title.setText(info.getTitle());
        // An empty or missing colour leaves the background as it is.
        if (!TextUtils.isEmpty(info.getBg_color())) {
            itemView.setBackgroundColor(Color.parseColor(info.getBg_color()));
        }
        LinearLayout entries = (LinearLayout) itemView.findViewById(R.id.linear_module_entries);
        // Entries are rebuilt on every bind because a recycled holder may still hold another
        // module's entries.
        entries.removeAllViews();
        // A row_quantity of 0 or less is treated as one column, which also keeps the modulo below
        // from dividing by zero.
        int columns = Math.max(info.getRow_quantity(), 1);
        LinearLayout line = null;
        List<HomePageModulesDataBean> data = module.getModule_data();
        for (int i = 0; i < data.size(); i++) {
            // A new row starts every columns entries; with 3 columns, entries 0, 3 and 6 open
            // rows.
            if (i % columns == 0) {
                line = new LinearLayout(activity);
                entries.addView(line);
            }
            final HomePageModulesDataBean entry = data.get(i);
            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_home_module_entry, line, false);
            tv.setText(entry.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.jump(activity, entry.getJump_type(), entry.getJump_value(), entry.getTitle());
                }
            });
            line.addView(tv);
        }
        // 末行不足 row_quantity 时补空位，保持各列等宽
        for (int i = data.size(); i % columns != 0; i++) {
            // Pads the last row with weighted empty views. For 7 entries in 3 columns, i runs 7
            // and 8 and adds two fillers. Nothing is added when the count divides evenly or is
            // zero.
            line.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Header row holding its title and the jump type used by its more link.
     */
    private static class Section {
        final String title;
        /* JumpUtil 的跳转类型 */
        final String jumpType;

        Section(String title, String jumpType) {
            this.title = title;
            this.jumpType = jumpType;
        }
    }
}
