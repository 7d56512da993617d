/*
 * Serializable description of one flash-sale round as the server sends it, plus a helper that
 * picks which round a round list should open on.
 */
package com.melvedor.shoppingguide.model;

import java.io.Serializable;
import java.util.List;

/**
 * 抢购场次：round 场次，round_show 显示文字，status 0 已结束 1 进行中 2 即将开始
 */
public class RushBuyRoundBean implements Serializable {

    private String round;
    private String round_show;
    private int status;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 当前场次的下标：最后一个进行中的场次，没有时为第一个
     */
    public static int currentIndex(List<RushBuyRoundBean> rounds) {
        // The index starts at 0, so a list with no running round, or an empty list, selects the
        // first position. For example, statuses [0, 1, 1, 2] give 2 and [0, 2, 2] give 0.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getStatus() == 1) {
                current = i;
            }
        }
        return current;
    }
}
