/*
 * Base for multi-image cards: it sets the three-image view type and sizes up to three image views
 * to equal thirds of the screen, leaving inflating and binding to subclasses such as
 * ThreeImageCard.
 */
package com.cmcm.onews.ui.card;

import android.view.LayoutInflater;
import android.view.View;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.ViewUtils;

public class ImageGroupCard extends BaseCard {
    protected ThreeImageHolder holder;

    protected static final int refWidth = ViewUtils.dpToPx(105);
    protected static final int refHeight = ViewUtils.dpToPx(73);
    protected static final int gapWidth = ViewUtils.dpToPx(45);

    public ImageGroupCard(NewsItem newsItem, ONewsScenario scenario) {
        super(newsItem, scenario);
        this.viewType = CardTypes.viewTypeThreeImage;
    }

    @Override
    public View inflateView(LayoutInflater inflater, View convertView, boolean networkReady) {
        // Returns the given view unchanged; subclasses override this to inflate and bind.
        return convertView;
    }

    protected void layoutImages(AsyncImageView imageOne, AsyncImageView imageTwo,
                                AsyncImageView imageThree, int num, boolean networkReady) {
        // Each image gets a third of the screen width left after the gap. With a 1080 px screen at
        // density 3, gapWidth is 135, so width is 315. The height below is then 315 * 219 / 315 =
        // 219; without network it stays 0.
        int width = (ViewUtils.getScreenWidth() - gapWidth) / 3;
        int height = 0;
        if (networkReady) {
            height = (int) (width * 1.0f * refHeight / refWidth);
        }

        // Image k, counting from one, is visible only when num is at least k; a null view is
        // skipped entirely.
        if (null != imageOne) {
            ViewUtils.setSize(imageOne, width, height);
            if (num > 0) {
                imageOne.setVisibility(View.VISIBLE);
            } else {
                imageOne.setVisibility(View.GONE);
            }
        }

        if (null != imageTwo) {
            ViewUtils.setSize(imageTwo, width, height);
            if (num > 1) {
                imageTwo.setVisibility(View.VISIBLE);
            } else {
                imageTwo.setVisibility(View.GONE);
            }
        }

        if (null != imageThree) {
            ViewUtils.setSize(imageThree, width, height);
            if (num > 2) {
                imageThree.setVisibility(View.VISIBLE);
            } else {
                imageThree.setVisibility(View.GONE);
            }
        }
    }
}
