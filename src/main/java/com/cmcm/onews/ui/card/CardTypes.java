/*
 * Turns a refreshed news list into card objects, at most one per item, and defines the view type
 * numbers the cards report. Items whose display type passes FlagUtils.isFlagSet go either to the
 * ad path or to a chain that maps the layout type string to a card class. The ad path asks
 * AdManager for a native ad and picks a card by the ad's kind. Each ad request outcome is reported
 * through AdReportTask.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.adapter.AdManager;
import com.cmcm.onews.adapter.INativeAd;
import com.cmcm.onews.loader.NewsRefreshInfo;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class CardTypes {

    /**
     * The constants below take 1 through 12 in declaration order from this counter, so inserting
     * or reordering a line renumbers every type after it.
     */
    public static int typeCounter = 0;

    public static final int viewTypeText = ++typeCounter;
    public static final int viewTypeTextImage = ++typeCounter;
    public static final int viewTypeBigImage = ++typeCounter;
    public static final int viewTypeVideo = ++typeCounter;

    public static final int viewTypeAd = ++typeCounter;
    public static final int viewTypeAdImage = ++typeCounter;
    public static final int viewTypeThreeImage = ++typeCounter;
    public static final int viewTypeTextLink = ++typeCounter;
    public static final int viewTypeNative = ++typeCounter;

    public static final int viewTypeCarousel = ++typeCounter;
    public static final int viewTypeSmall = ++typeCounter;
    public static final int viewTypeLast = ++typeCounter;

    /**
     * Unwraps the list and scenario from the refresh info; an absent or empty list gives an empty
     * result.
     */
    public static List createItems(NewsRefreshInfo newsInfo) {
        return buildItems(newsInfo.getNewsList(), newsInfo.getScenario());
    }

    private static List buildItems(List<NewsItem> news, ONewsScenario scenario) {
        List list = new ArrayList();
        if (news != null && !news.isEmpty()) {
            for (int i = 0; i < news.size(); i++) {
                BaseCard item;
                NewsItem newsItem = news.get(i);
                // Items failing this check are skipped and yield no card.
                if(FlagUtils.isFlagSet(newsItem.getDisplayType())){
                    if (FlagUtils.formatHex(64).equals(newsItem.getContentType())) {
                        // One ad is requested per ad item. When an ad is returned, video ads take
                        // precedence over downloadable ones, and downloadable ones over clickable
                        // ones. An ad that is none of these adds no card but is still reported as
                        // returned.
                        INativeAd DFPAd = AdManager.getInstance().createAd(scenario);

                        if (DFPAd != null) {
                            reportAdRequest(true);
                            if (DFPAd.isVideo()) {
                                item = new AdCardView(newsItem, scenario, DFPAd);
                                list.add(item);
                            } else {
                                if (DFPAd.isDownloadable()) {
                                    item = new AdCard(newsItem, scenario, DFPAd);
                                    list.add(item);
                                } else {
                                    if (DFPAd.isClickable()) {
                                        item = new AdGridCard(newsItem, scenario, DFPAd);
                                        list.add(item);
                                    }
                                }
                            }
                        }
                        // A missing ad adds no card, is reported with the failure status and, when
                        // logging is on, is logged with the scenario code.
                        if (DFPAd == null) {
                            reportAdRequest(false);
                            if (Logger.enabled) {
                                Logger.logNewsAd("iNativeAd null  " + scenario.getCode());
                            }
                        }
                    } else {
                        // display type 4 is always shown with the layout type 128 card
                        if (FlagUtils.formatHex(4).equals(newsItem.getDisplayType())) {
                            // This rewrites the item's own layout type, so the item keeps the new
                            // value after this call and the chain below picks VideoCard.
                            newsItem.setLayoutType(FlagUtils.formatHex(128));
                        }

                        // Branches compare strings and the first match wins; layout types 2 and
                        // 4096 both give a SimpleCardView with true, and a layout type matching
                        // none adds nothing.
                        if (FlagUtils.formatHex(1).equals(newsItem.getLayoutType())) {
                            item = new SimpleCardView(newsItem, scenario, false);
                            list.add(item);
                        } else if (FlagUtils.formatHex(2).equals(newsItem.getLayoutType())) {
                            item = new SimpleCardView(newsItem, scenario, true);
                            list.add(item);
                        } else if (FlagUtils.formatHex(4).equals(newsItem.getLayoutType())) {
                            item = new ThreeImageCard(newsItem, scenario);
                            list.add(item);
                        } else if (FlagUtils.formatHex(8).equals(newsItem.getLayoutType())) {
                            item = new NewsCardView(newsItem, scenario);
                            list.add(item);
                        } else if (FlagUtils.formatHex(256).equals(newsItem.getLayoutType())) {
                            item = new BigImageCard(newsItem, scenario);
                            list.add(item);
                        } else if (FlagUtils.formatHex(128).equals(newsItem.getLayoutType())) {
                            item = new VideoCard(newsItem, scenario);
                            list.add(item);
                        } else if (FlagUtils.formatHex(512).equals(newsItem.getLayoutType())) {
                            item = new TextCard(newsItem, scenario);
                            list.add(item);
                        } else if (FlagUtils.formatHex(1024).equals(newsItem.getLayoutType())){
                            item = new LiveCardView(newsItem, scenario);
                            list.add(item);
                        }else if (FlagUtils.formatHex(2048).equals(newsItem.getLayoutType())){
                            item = new LiveCarouselCard(newsItem, scenario);
                            list.add(item);
                        }else if (FlagUtils.formatHex(4096).equals(newsItem.getLayoutType())){
                            item = new SimpleCardView(newsItem, scenario, true);
                            list.add(item);
                        }
                    }
                }
            }
        }

        return list;
    }


    /**
     * The report is built and sent inside AdReportTask, which is run by ThreadUtils.execute rather
     * than inline.
     */
    private static void reportAdRequest(boolean success) {
        ThreadUtils.execute(new AdReportTask(success));
    }
}
