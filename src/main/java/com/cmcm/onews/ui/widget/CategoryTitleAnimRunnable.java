/*
 * Plays the normal-scale title animation on a NewsCategoryView's title view, loading it from
 * resources with the view's activity as context.
 */
package com.cmcm.onews.ui.widget;

import android.view.animation.AnimationUtils;

import com.cmcm.newsindia.R;

/**
 * 分类页面title菜单动画执行的runnable
 *
 */
class CategoryTitleAnimRunnable implements Runnable {
    final NewsCategoryView view;

    CategoryTitleAnimRunnable(NewsCategoryView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.titleView.startAnimation(AnimationUtils.loadAnimation(view.activity,
                R.anim.onews__category_title_scale_normal));
    }
}
