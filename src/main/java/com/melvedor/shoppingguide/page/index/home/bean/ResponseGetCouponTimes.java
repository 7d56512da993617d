/*
 * Holds a response made of a status code, an id string, paging counts (page, size, total), a
 * server time and a nested data object. The data object wraps a list of entries, each pairing a
 * long time with a long coupon count. Reaching an entry means going
 * getData().getTotal_saving().get(i); any step can be null because nothing is initialized.
 */
package com.melvedor.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes {

    /**
     * These ints start at 0, so a missing value cannot be told apart from an actual 0.
     */
    private int status;
    private String cac_id;
    private int page;
    private int size;
    private int total;
    private DataBean data;
    /**
     * Server time is stored as a long with no unit conversion; its unit is not fixed by this
     * class.
     */
    private long server_time;

    public String getCac_id() {
        return cac_id;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }


    /**
     * A static nested class, so it can be created without an outer response instance.
     */
    public static class DataBean {
        /**
         * Starts null; an empty list and a missing list are different states for callers.
         */
        private List<TotalSavingBean> total_saving;


        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        /**
         * Also static, so each entry can be created on its own and added to the list.
         */
        public static class TotalSavingBean {

            /**
             * Both values are longs with no range or ordering checks; entries may come in any
             * order, and duplicate times are kept.
             */
            private long time;
            private long coupon_num;


            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public long getCoupon_num() {
                return coupon_num;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }

        }
    }
}
