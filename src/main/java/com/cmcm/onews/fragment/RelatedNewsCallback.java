/*
 * Turns a related-news load into handler messages for the detail fragment. Up to three items are
 * each sent as a show-related-news message carrying the item and the scenario. It then records
 * stime and upack from the live header for GCM-opened news, or from the cached header of the
 * request's scenario. Finally it refills the fragment's related list with every item and sends a
 * resize-height message.
 */
package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cmcm.onews.loader.AlbumLoadCallback;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseHeader;
import com.cmcm.onews.storage.CacheStorage;

import java.util.List;

class RelatedNewsCallback extends AlbumLoadCallback {
    final NewsOnePageDetailFragment fragment;

    RelatedNewsCallback(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onLoadResult(final AlbumLoadParams params, LoadResult refresh) {
        super.onLoadResult(params, refresh);
        List items = refresh.getNewsList();
        //最多取3条
        int maxCount = items.size() > 3 ? 3 : items.size();
        for (int i = 0; i < maxCount; i++) {
            NewsItem item = (NewsItem) items.get(i);
            Message message = Message.obtain(fragment.mHandler, NewsOnePageDetailFragment.MESAGGE_SHOW_RELATE_NEWS);
            Bundle bundle = new Bundle();
            // The item travels as ContentValues so it fits in the Bundle as a Parcelable.
            bundle.putParcelable(":news", item.toContentValues());
            bundle.putParcelable(":scenario", fragment.mScenario);
            message.setData(bundle);
            message.sendToTarget();
        }

        //下面是相关推荐的逻辑
        if (refresh != null && refresh.getHeader() != null) {
            if (fragment.isFromGcm()) {
                fragment.associateStime = refresh.getHeader().getStime();
                fragment.associateUpack = refresh.getHeader().getUpack();
            } else {
                //从缓存中取得对应场景的封装头
                ResponseHeader headcache = CacheStorage.getInstance().getHeader(ONewsScenario.fromCode(params.getRequest().getScenarioCode()));
                fragment.associateStime = headcache.getStime();
                fragment.associateUpack = headcache.getUpack();
            }
        }

        // The list gets every returned item, not only the three sent above, and is filled before
        // the resize message is queued.
        fragment.associateNewses.clear();
        fragment.associateNewses.addAll(items);
        Message.obtain(fragment.mHandler, NewsOnePageDetailFragment.MESAGGE_RESIZE_HEIGHT).sendToTarget();
    }
}
