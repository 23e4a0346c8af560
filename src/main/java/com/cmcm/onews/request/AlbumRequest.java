/*
 * Asks the album path for one item's entries by adding its content id to the scenario's usual news
 * params; save and loadStored keep NewsRequest's defaults.
 */
package com.cmcm.onews.request;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.ONewsScenario;

/**
 * The entries of one album item, from news/album. The entries are not cached, since albums of one
 * scenario would share its list.
 */
public class AlbumRequest extends NewsRequest {

    public AlbumRequest(ONewsScenario scenario, String contentId) {
        super(scenario);
        put("contentid", contentId);
    }

    @Override
    protected String getPath() {
        return OnewsSdk.INSTAMCE.getAlbumPath();
    }
}
