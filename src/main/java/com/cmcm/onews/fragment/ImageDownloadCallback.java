/*
 * Receives downloaded image bytes from Volley and writes them to img_cache under the app's
 * external files directory, using the name given at construction. It then asks WebViewHelper to
 * show that file in the page element of the same name. Any failure while writing is logged and
 * swallowed.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;

import java.io.File;
import java.io.FileOutputStream;

class ImageDownloadCallback implements com.android.volley.Response.Listener {

    @Override
    public void onResponse(Object response) {
        saveImage((byte[])response);
    }

    final WebViewHelper helper;
	final String imageName;

    ImageDownloadCallback(WebViewHelper helper, String imageName) {
    	this.helper = helper;
		this.imageName = imageName;
    }

    public void saveImage(byte data[]) {
        try {
            File file;
            String fileName;

            Logger.logWebViewHelper("callBackDom download onResponse!");
            fileName = OnewsSdk.INSTAMCE.getContext().getExternalFilesDir(null) +  "/img_cache/";

            Logger.logWebViewHelper("callBackDom download path : ! "+fileName);
            file = new File(fileName, imageName);
            // Creates missing parent directories and an empty file first; an existing file is
            // simply overwritten by the stream below.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            if(data != null)
            {
				FileOutputStream fOut = new FileOutputStream(file);
				try {
					fOut.write(data);
				} finally {
					fOut.close();
				}
				
				Logger.logWebViewHelper("callBackDom download complete!");
				// The image name is also the page element id, so the file just written makes
				// isImageCached true and the element is updated.
				helper.showCachedDomImage(null, imageName);
            }
            
        } catch (Exception e) {
            Logger.logWebViewHelper("UNABLE TO DOWNLOAD FILE");
            e.printStackTrace();
        }

    }
}
