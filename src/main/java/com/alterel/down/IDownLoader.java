package com.alterel.down;

import com.alterel.ui.app.market.Ad;

import java.io.File;

/**
 * The downloader class
 * 
 * 
 */
public interface IDownLoader {

    /**
     * Start to download.
     * 
     * @param ad the ad to download for.
     * @param addr Download URL
     * @param exten File name extension.
     * @param forceNew Set the flag to true to force to download. The download
     *            will be started even if the file already exists.
     */
    public void startDown(Ad ad, String addr, String exten, boolean forceNew);


    /**
     * Query whether current downloading has been finished.
     * 
     * @param addr Download URL
     * @return The result file name. Return null if still not downloaded.
     */
    public File isDowned(Ad ad, String addr);


    /**
     * Stop downloading
     */
    public void stopDown(Ad ad);
    
	public void clear();    
}
