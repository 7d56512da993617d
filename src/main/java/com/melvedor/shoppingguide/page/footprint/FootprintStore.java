/*
 * Keeps the browsing history as one Gson JSON array in private SharedPreferences. list parses it
 * and returns an empty list when nothing has been saved yet. record reads the list, removes every
 * entry with the same id, puts a trimmed copy of the goods first, and writes the whole array back
 * with apply.
 */
package com.melvedor.shoppingguide.page.footprint;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 足迹：打开过的商品，存在本机，最新的在前，每个商品只记一次
 */
public class FootprintStore {

    private static final String PREFS = "footprint";
    private static final String KEY_GOODS = "goods";

    public static List<NormGoodsBean> list(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_GOODS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<NormGoodsBean>>() {
        }.getType());
    }

    public static void record(Context context, NormGoodsBean goods) {
        List<NormGoodsBean> goodsList = list(context);
        Iterator<NormGoodsBean> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            // Removes all matches, not just the first, so the one-entry-per-goods rule holds even
            // if the stored data already contains duplicates.
            if (iterator.next().getId().equals(goods.getId())) {
                iterator.remove();
            }
        }
        // 名次、半价只属于打开它的那个列表
        JsonObject json = new Gson().toJsonTree(goods).getAsJsonObject();
        json.remove("rank");
        json.remove("half_price");
        // The round trip through a JSON tree makes the saved bean a new object, with rank and
        // half_price left at 0.
        goodsList.add(0, new Gson().fromJson(json, NormGoodsBean.class));
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_GOODS, new Gson().toJson(goodsList)).apply();
    }
}
