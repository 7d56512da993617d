/*
 * Pairs a list of goods beans with a long saving value; the list starts null and saving starts at
 * 0 until set.
 */
package com.melvedor.shoppingguide.page.index.home.bean;

import com.melvedor.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {

    private List<NormGoodsBean> list;
    /**
     * A long, so large totals do not overflow the way an int field could.
     */
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public long getSaving() {
        return saving;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
