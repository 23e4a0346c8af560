/*
 * Makes one part of a NewsCategoryView visible the moment its animation starts, chosen by a fixed
 * index. Indexes 0 to 7 map to the eight items, 99 to the header and 100 to the footer. This lets
 * each view stay hidden until its own animation begins.
 */
package com.cmcm.onews.ui.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 分类页面的动画监听器
 *
 */
class CategoryAnimListener implements Animation.AnimationListener {
    final int index;
    final NewsCategoryView view;

    CategoryAnimListener(NewsCategoryView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set on start rather than on end, so the view is visible for the whole
        // animation. An index outside 0 to 7, 99 and 100 changes nothing.
        switch (this.index) {
            case 0:
                view.firstItem.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.secondItem.setVisibility(View.VISIBLE);
                break;
            case 2:
                view.thirdItem.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.fourthItem.setVisibility(View.VISIBLE);
                break;
            case 4:
                view.fifthItem.setVisibility(View.VISIBLE);
                break;
            case 5:
                view.sixthItem.setVisibility(View.VISIBLE);
                break;
            case 6:
                view.seventhItem.setVisibility(View.VISIBLE);
                break;
            case 7:
                view.eighthItem.setVisibility(View.VISIBLE);
                break;
            case 99:
                view.headerView.setVisibility(View.VISIBLE);
                break;
            case 100:
                view.footerView.setVisibility(View.VISIBLE);
                break;
        }

    }

}
