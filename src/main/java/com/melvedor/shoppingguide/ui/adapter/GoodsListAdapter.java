/*
 * Binds goods to card views for a RecyclerView. The list is swapped whole by setData. Each card
 * fills its title, price and sales, and shows the coupon, rank, half-price and expired labels only
 * when their values call for it. A card click passes the goods to GoodsOpener together with this
 * adapter's activity, and formatPrice turns prices into short text for these labels.
 */
package com.melvedor.shoppingguide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.util.GoodsOpener;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品卡片列表，各商品列表共用；点击卡片记入足迹并打开商品
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    protected Activity activity;
    /**
     * Read on every bind; setData replaces the reference rather than changing items in place.
     */
    protected List<NormGoodsBean> list;

    public GoodsListAdapter(Activity activity, List<NormGoodsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setData(List<NormGoodsBean> list) {
        this.list = list;
        // Redraws all items, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // Declared final so the click listener below opens the goods of this binding.
        final NormGoodsBean goods = list.get(position);
        holder.title.setText(goods.getTitle());
        holder.price.setText("¥" + formatPrice(goods.getPrice()));
        // Each optional label sets its visibility both ways, because a recycled holder keeps
        // whatever the previous goods left; the text is set even while the label is hidden.
        holder.coupon.setVisibility(goods.getCoupon_value() > 0 ? View.VISIBLE : View.GONE);
        holder.coupon.setText("券 ¥" + formatPrice(goods.getCoupon_value()));
        holder.sales.setText("已售 " + goods.getSales());
        holder.rank.setVisibility(goods.getRank() > 0 ? View.VISIBLE : View.GONE);
        holder.rank.setText("TOP " + goods.getRank());
        holder.halfPrice.setVisibility(goods.getHalf_price() > 0 ? View.VISIBLE : View.GONE);
        holder.halfPrice.setText("半价 ¥" + formatPrice(goods.getHalf_price()));
        // Only an expired value of exactly 1 shows the label.
        holder.expired.setVisibility(goods.getExpired() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOpener.open(activity, goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 19.90 显示为 19.9，20.0 显示为 20
     */
    public static String formatPrice(double price) {
        // Going through String.valueOf avoids the long binary expansion that new
        // BigDecimal(double) would give, and toPlainString turns the stripped 20.0, which is 2E+1,
        // into "20".
        return new BigDecimal(String.valueOf(price)).stripTrailingZeros().toPlainString();
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView price;
        public TextView coupon;
        public TextView sales;
        public TextView rank;
        public TextView halfPrice;
        public TextView expired;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            sales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
            rank = (TextView) itemView.findViewById(R.id.tv_goods_rank);
            halfPrice = (TextView) itemView.findViewById(R.id.tv_goods_half_price);
            expired = (TextView) itemView.findViewById(R.id.tv_goods_expired);
        }
    }
}
