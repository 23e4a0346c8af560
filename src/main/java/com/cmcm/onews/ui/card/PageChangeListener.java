/*
 * When the pager settles on a page, it highlights that page's dot and recolours the card with the
 * matching background; scroll progress and state changes are ignored.
 */
package com.cmcm.onews.ui.card;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveCarouselCard card;

    PageChangeListener(LiveCarouselCard card) {
        this.card = card;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.card.highlightDot(position);
        this.card.updateBackground(position);
    }
}
