package com.bigkoo.convenientbanner.listener;

/**
 * Stands in for the ConvenientBanner library's (com.bigkoo:convenientbanner) banner item click callback.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
