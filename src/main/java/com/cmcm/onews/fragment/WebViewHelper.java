/*
 * Drives the article template shown in a DetailWebview by building javascript: URLs and loading
 * them, so each public method becomes one call into the page's script functions. Every text value
 * placed inside those quoted calls passes through escapeJs, and title and source are HTML-encoded
 * first. Article images are cached as files under img_cache in the external files directory, each
 * named by its page element id. setDomImage either points the element at the cached file or queues
 * a Volley download, whose callback writes the file and calls showCachedDomImage. The showImgMode
 * flag set by setImgMode decides whether title images and related-news thumbnails are used.
 */
package com.cmcm.onews.fragment;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cmcm.onews.bitmapcache.BitmapRequest;
import com.cmcm.onews.bitmapcache.ImageCacheManager;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.OnewsStringIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.NewsTypeUtils;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.util.HtmlUtils;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class WebViewHelper {
    private final int minRetryCount = 3;
    private static String TAG = "WebviewHelper";
    private final int timeoutSeconds = 4;
    private final int maxRetries = 5;
    /**
     * Values must be Volley Requests: cancelRequests casts each one and cancels it, leaving the
     * map's entries in place.
     */
    HashMap requestMap = new HashMap();
    private com.android.volley.toolbox.ImageLoader imageLoader;

    private Handler handler;
    
    /**
     * False until setImgMode is called, so title image placeholders and related-news thumbnails
     * stay off by default.
     */
    private boolean showImgMode = false;

    private String imgTitleImageId = "imgTitle_img";
    
    /**
     * The target of every loadUrl, and the source of the current NewsItem through getModel.
     */
    DetailWebview webView;
    public WebViewHelper(DetailWebview detailwebview, Handler handler) {
        webView = detailwebview;
        this.handler = handler;
        imageLoader = ImageCacheManager.getInstance().getImageLoader();
    }
    
    
    public void setTemplateTitle()
    {
    	try {
    		// The settable flag is a one-shot guard. It is cleared before the call is built, so
    		// repeat calls do nothing. It is set again below whenever title, source or publish
    		// time is empty, so a later call can retry once the model is complete.
    		if(true == webView.isTitleSettable())
    		{
    			// 不能让webview再接收setTitle的消息了
    			webView.setTitleSettable(false);
    			NewsItem  newsItem = webView.getModel();
    	    	Logger.logNewsDetail("[setTemplateTitle]");
                // 标题
                String title = newsItem.getTitle();
                if (TextUtils.isEmpty(title)) {
                	title = "";
                	webView.setTitleSettable(true);
                }else{
                	// HTML-encoded here and JS-escaped when the call is built: a<b becomes a&lt;b,
                	// which escapeJs leaves unchanged.
                	title = TextUtils.htmlEncode(title);
                }
                
	            // 来源
                String source = newsItem.getSource();
                if (TextUtils.isEmpty(source)) {
                    source = "";
                    webView.setTitleSettable(true);
                } else {
                    source = TextUtils.htmlEncode(source);
                }
                
                // 发布时间
                String publish_time_str = "";
                String publish_time = newsItem.getPubTime();
                if(TextUtils.isEmpty(publish_time))
                {
                	webView.setTitleSettable(true);
                	publish_time_str = "";
                }else{
                	publish_time_str = formatPublishTime(publish_time);
                }
                String fun = "javascript:setTitleDiv('"+escapeJs(title)+"', '"+escapeJs(source) + "', '"+escapeJs(publish_time_str)+"')";
                webView.loadUrl(fun);
    		}
    	}catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     *  格式化发布时间
     * @param source
     * @return
     */
    protected String formatPublishTime(String source) {
    	// Returns "" for null or empty input; otherwise it formats the time relative to the
    	// current clock and HTML-encodes the result.
    	String res = "";
    	
        if(TextUtils.isEmpty(source)){
        	
        }else{
        	res =  HtmlUtils.encode(StringUtils.formatTime(source, System.currentTimeMillis()));
        }
        return res;
    }
    
    /**
     *  Loads the article content into the template
     * @param contentId
     */
    public void setTemplateArticle(String contentId) 
    {
    	try {
    		String fun = "javascript:setArticle('"+escapeJs(contentId)+"')";
    		webView.loadUrl(fun);
		} catch (Exception e) {
			Logger.logWebViewHelper("[WebviewHelper] setTemplateArticle contentId should not be null");
			e.printStackTrace();
		}
    }

    /**
     *  标题图片模式下设置标题图占坑
     */
    public void updateImgTitleOccupy()
    {
        String headImgUrl = webView.getModel().getHeadImageUrl();
        // A placeholder is placed only when images are shown and the head image URL is non-empty;
        // a null or empty URL never reaches setImgTitleOccupy.
        if(headImgUrl != null && !"".equals(headImgUrl) && true == showImgMode)
        {
        	 // 包含标题图地址
            setImgTitleOccupy(headImgUrl);
        }
    }
    
    /**
     *  标题图片模式下设置标题图占坑
     * @param headImgUrl
     */
    public void setImgTitleOccupy(String headImgUrl)
    {
        // Width and height are taken from the fourth and fifth underscore-separated fields. For
        // x_y_z_640_360.jpg that gives width 640 and height 360 once .jpg is removed. With fewer
        // than five fields, nothing is sent.
        String[] urlSplit = headImgUrl.split("_");

        if (urlSplit.length >= 5) {
            String width = urlSplit[3];
            String height = urlSplit[4];
            height = height.replace(".jpg", "").replace(".png", "");
            Logger.logWebViewHelper("[setImgTitleOccupy] width : " + width);
            Logger.logWebViewHelper("[setImgTitleOccupy] height : " + height);
            Logger.logWebViewHelper("[setImgTitleOccupy] headImageUrl : " + headImgUrl);
            String fun = "javascript:setImgTitleOccupy('"+escapeJs(headImgUrl)+"','"+escapeJs(webView.getModel().getContentId())+"','"+escapeJs(width)+"', '"+escapeJs(height)+"')";
            webView.loadUrl(fun);
        }
    }

    /**
     * A method to set a DOM image, downloading it from url if it is not cached
     * @param DIVname 
     * @param URL 
     */
	public void setDomImage(String URL, String DIVname) {
		
		String filename = DIVname;
		if(isImageCached(filename))
		{
			//load image name DIV here
			String fun = "javascript:setDomImg('" + escapeJs(DIVname) + "', '" + escapeJs("file://" + getLocalImagePath(filename)) + "')";
			webView.loadUrl(fun);
		}
		else
		{
			String callBackId = DIVname;
			String imgUrl = URL;
			BitmapRequest request;
			// On success, ImageDownloadCallback writes the bytes under DIVname and calls
			// showCachedDomImage; on error, ImageErrorListener only logs.
			request = new BitmapRequest(com.android.volley.Request.Method.GET, imgUrl, new ImageDownloadCallback(this, callBackId), new ImageErrorListener(this), null);
			
			ImageCacheManager.getInstance().getRequestQueue()
                    .add(request);
		}
	}

	/**
	 * Shows a DOM image if it is already cached
	 * @param fileUrl unused
	 * @param idname The DIV from webview that is to be changed
	 */
	public void showCachedDomImage(String fileUrl, String idname) {
		
		String filename = idname;
		// Does nothing when the file is missing, so a failed write leaves the element unchanged.
		if(isImageCached(filename))
		{
			//load image name DIV here
			String fun = "javascript:setDomImg('" + escapeJs(idname) + "', '" + escapeJs("file://" + getLocalImagePath(filename)) + "')";
			webView.loadUrl(fun);
		}
	}
	
	/**
     * A method to get the image path from image name
     * @param filename 
     */
	public String getLocalImagePath(String filename)
	{
		// Joins the external files directory, /img_cache/ and the name; the name is used as given,
		// with no separator or encoding added.
		return (OnewsSdk.INSTAMCE.getContext().getExternalFilesDir(null) + "/img_cache/") + filename;
	}
	
	/**
     * A method to check if the file is on the sdcard
     * @param checkFilename 
     */
	public boolean isImageCached(String checkFilename)
	{
		// Only existence is checked, not size or content.
		return new File(getLocalImagePath(checkFilename)).exists();
	}
	
	public void updateReadSource() {
        if (webView != null) {
            try {
                // The source link is shown only on Wi-Fi and only when the link is non-empty; any
                // other state, including mobile data, hides it.
                boolean isWifi = NetworkUtils.isWifiConnected(OnewsSdk.INSTAMCE.getContext());
                if (webView.getLink() != null && !"".equals(webView.getLink())
                        && isWifi) {
                    showReadSource();
                } else {
                    hideReadSource();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }

    /**
     * A method to set hide read source 
     */
    private void hideReadSource() {
    	try {
            Logger.logWebViewHelper("[hideReadSource]");
            webView.loadUrl("javascript:hideReadSource()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A method to set show read source 
     */
    private void showReadSource() {
        Logger.logWebViewHelper("[showReadSource]");
        try {
            webView.loadUrl("javascript:showReadSource()");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * 设置字体大小
     * 
     * @param value
     */
    public void setFontStyle(int value) {
        Logger.logWebViewHelper("[setFontStyle]" + value);
        // Values 1 to 4 map to small, normal, large and xlarge; any other value sends nothing and
        // leaves the page font unchanged.
        switch (value) {
            case 1:
                webView.loadUrl("javascript:setFontStyle('small')");
                break;
            case 2:
                webView.loadUrl("javascript:setFontStyle('normal')");
                break;
            case 3:
                webView.loadUrl("javascript:setFontStyle('large')");
                break;
            case 4:
                webView.loadUrl("javascript:setFontStyle('xlarge')");
                break;
            default:
                break;
        }

    }
 
	/**
	 * Set related news for news details
	 * 
	 * @param newsItem
	 */
	public void setRelatedNews(NewsItem newsItem) {
		try {
			String className = "no_image";
			String pageOneImageUrl = "";
			// Types matching getType(2), getType(4) or getType(8) get the has_image class and the
			// first URL of their JSON image array; getType(1) and unmatched types stay no_image.
			if(NewsTypeUtils.getType(1).equals(newsItem.getType()))
			{
				className = "no_image";
				pageOneImageUrl = "";
			}
			else if(NewsTypeUtils.getType(2).equals(newsItem.getType()))
			{
				className = "has_image";
				String imageUrls = newsItem.getImageUrls();
				String url = getFirstImageUrl(imageUrls);
				pageOneImageUrl = url;
			}
			else if(NewsTypeUtils.getType(4).equals(newsItem.getType()))
			{
				className = "has_image";
				String imageUrls = newsItem.getImageUrls();
				String url = getFirstImageUrl(imageUrls);
				pageOneImageUrl = url;
			}
			else if(NewsTypeUtils.getType(8).equals(newsItem.getType()))
			{
				className = "has_image";
				String imageUrls = newsItem.getImageUrls();
				String url = getFirstImageUrl(imageUrls);
				pageOneImageUrl = url;
			}
			
			//如果无图模式，则不显示图片
			if(false == showImgMode)
			{
				// Image mode off overrides the choice made by type, so no thumbnail is sent.
				className = "no_image";
				pageOneImageUrl = "";
			}
			
			// encodeHtml maps null to an empty string before HTML encoding, and escapeJs then
			// protects the quoted call.
			String title = encodeHtml(newsItem.getTitle());
			String source = encodeHtml(newsItem.getSource());
			Logger.logWebViewHelper("[setRelateNews] "+"javascript:setRelatedNews('"+className+"','"+title+"','"+source+"','"+pageOneImageUrl+ "', '"+newsItem.getContentId()+ "')");
			// Items with a null or empty content id are skipped and no call is made.
			if(newsItem.getContentId() != null && !newsItem.getContentId().equals(""))
			{
				String fun =  "javascript:setRelatedNews('"+className+"','"+escapeJs(title)+"','"+escapeJs(source)+"','"+escapeJs(pageOneImageUrl)+ "', '"+escapeJs(newsItem.getContentId())+ "')";
				webView.loadUrl(fun);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logWebViewHelper("[setRelatedNews] error");
		}
	}
	
	private String encodeHtml(String value)
	{
		String str;
		if(TextUtils.isEmpty(value) == true)
		{
			str = "";
		}else{
			str = value;
		}
		return TextUtils.htmlEncode(str);
	}
	
	private static String escapeJs(String value)
	{
		// String.valueOf turns null into the text "null" instead of throwing.
		String str = String.valueOf(value);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
					|| c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private String getFirstImageUrl(String imageUrls)
	{
		String url = "";
		try {
			// Expects a JSON array whose first element is a string. Null, malformed JSON, an empty
			// array or a non-string first element all end in the catch and yield "".
			JSONArray jsonArray = new JSONArray(imageUrls);
			url = (String) jsonArray.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
     * Set web view show image or not
     * @param showImgOnPhoneNow whether images are shown
     */
    public void setImgMode(boolean showImgOnPhoneNow) {
        this.showImgMode = showImgOnPhoneNow;
        try {
            // The flag is stored first, so later title, related-news and image calls see the new
            // mode even if loadUrl throws.
            if (true == this.showImgMode && null != webView) {
                webView.loadUrl("javascript:setShowImgMode()");
            } else {
                webView.loadUrl("javascript:setNoImgMode()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   
    /**
     * Set O news div display or hide
     * @param isShow
     */
    public void setOnewDivDisplay(boolean isShow) {
     
        // The boolean becomes the quoted text 'true' or 'false', so the page receives a string
        // rather than a boolean.
        String url = "javascript:displayONewDiv('"+isShow+"')";
        webView.loadUrl(url);

    }
    
    /**
     * Show the iframe view
     * @param iframeUrl
     */
    public void showIframeView(String iframeUrl) {
       
        // The URL is escaped like any other argument, so a quote inside it cannot end the string
        // early.
        String url = "javascript:iframeView('"+escapeJs(iframeUrl)+"')";
        webView.loadUrl(url);
    }
    
    /**
     * Sets the title, source and time of the loaded detail into the template.
     */
    public void loadFrame() {
        // Delegates to setTemplateTitle, so a second call does nothing once the title flag has
        // been cleared.
        setTemplateTitle();
    }

    /**
     * Sets the title image placeholder for the current image mode.
     */
    public void checkImageQuality() {
        // Has an effect only when image mode is on and the model has a head image URL.
        updateImgTitleOccupy();
    }

    /**
     * Has the page show the article; it reads the body through news.getArticle().
     */
    public void loadContent(String contentId) {
        setTemplateArticle(contentId);
    }

    /**
     * Shows the read-source link and, in cn mode, the page's comments.
     */
    public void addJsBridge() {
        updateReadSource();
        // The id comes from the current model; loadComments ignores an empty id.
        loadComments(webView.getModel().getContentId());
    }

    /**
     * Has the page request its article images through news.setImgbyVolley when images are shown
     * and the article has any.
     */
    public void addImages(List<String> images) {
        // Only switches the page into image mode; the list is checked for emptiness, but its URLs
        // are not passed to the page.
        if (showImgMode && images != null && !images.isEmpty()) {
            webView.loadUrl("javascript:setShowImgMode()");
        }
    }

    /**
     * Shows the given body in the page's own article area.
     */
    public void reloadContent(String body) {
        // The model gets the new body before the div is shown and setArticle runs.
        webView.getModel().setBody(body);
        setOnewDivDisplay(true);
        setTemplateArticle(webView.getModel().getContentId());
    }

    public void destroy() {
        // Only cancels requests; the web view and handler references are kept.
        cancelRequests();
    }

    /**
     * A method to cancel all the requests
     */
    public void cancelRequests() {
    	for(Iterator iter = requestMap.entrySet().iterator(); iter.hasNext();)
    	{
    		Map.Entry entry = (Map.Entry) iter.next();
    		com.android.volley.Request request = (com.android.volley.Request) entry.getValue();
    		// Each stored request is cancelled in place; the entries stay in the map.
    		request.cancel();
    	}
    }
    
    /**
     * Set the localized strings for this news details
     */
    public void setLanguage() {
        
        try {
            // The four localized strings are passed in the order date, today, yesterday, source.
            String datestring = StringUtils.getString(OnewsSdk.INSTAMCE.getContext(), 
                    OnewsStringIds.DATE);
            String todaystring = StringUtils.getString(OnewsSdk.INSTAMCE.getContext(), 
                    OnewsStringIds.TODAY);
            String yesterdaystring = StringUtils.getString(OnewsSdk.INSTAMCE.getContext(), 
                    OnewsStringIds.YESTERDAY);
            String source = StringUtils.getString(OnewsSdk.INSTAMCE.getContext(), 
                    OnewsStringIds.SOURCE);
            Logger.logWebViewHelper("javascript:setLanguage('" + escapeJs(datestring) + "', '" + escapeJs(todaystring) +"', '"
                    + escapeJs(yesterdaystring) + "', '" + escapeJs(source) + "')");
            webView.loadUrl("javascript:setLanguage('" + escapeJs(datestring) + "', '" + escapeJs(todaystring) +"', '"
                    + escapeJs(yesterdaystring) + "', '" + escapeJs(source) + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Called from FragmentHandler on MESAGGE_RESIZE_HEIGHT; it only triggers the page script
     * setWebViewHeight.
     */
    public void updateWebViewHeight() {
        try {
            Logger.logWebViewHelper("javascript:setWebViewHeight()");
            webView.loadUrl("javascript:setWebViewHeight()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void loadComments(String contentId)
    {
    	// A null or empty id, or a disabled SDK, skips comments without any call to the page.
    	if(!TextUtils.isEmpty(contentId))
    	{
    		try {
    			if(OnewsSdk.INSTAMCE.isEnabled())
                {
    				Logger.logWebViewHelper("javascript:loadComments()");
                	String fun = "javascript:loadComments('"+escapeJs(contentId)+"')";
                	webView.loadUrl(fun);
                	
                	// Follows every loadComments call and applies its own version check.
                	resetCommentCss();
                }
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
    }
    
    public void resetCommentCss() {
		try {
			// Sent only above JELLY_BEAN_MR2, that is from API 19 on.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Logger.logWebViewHelper("javascript:resetCommentCss()");
				webView.loadUrl("javascript:resetCommentCss()");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    // 从html删除没用的social button
    public void deleteSocialButtons()
    {
    	try {
    		Logger.logWebViewPreparer("[setSocialBtn] delete social div");
    		webView.loadUrl("javascript:deleteUnuseSocialAppBtn('share')");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
