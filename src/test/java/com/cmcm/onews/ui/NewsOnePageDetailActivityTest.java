package com.cmcm.onews.ui;

import android.content.Intent;

import com.cmcm.onews.util.template.JSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article page, opened from the main list against the news and comment server
 * replacements.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScriptWebView.class)
public class NewsOnePageDetailActivityTest {

    @Test
    public void tappedTextItemOpensTheArticleWithTitleBodyAndImages() throws Exception {
        long t0=System.currentTimeMillis();System.out.println("T start");
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        System.out.println("T list " + (System.currentTimeMillis()-t0));
        Intent intent = DetailPages.tapListItem(list, "1001");
        System.out.println("T tapped " + (System.currentTimeMillis()-t0));
        assertEquals(NewsOnePageDetailActivity.class.getName(), intent.getComponent().getClassName());

        final DetailWebview view = DetailPages.webView(DetailPages.startArticle(intent));
        System.out.println("T view " + (System.currentTimeMillis()-t0));
        waitFor(() -> !ShadowScriptWebView.calls(view, "setArticle").isEmpty());
        System.out.println("T article " + (System.currentTimeMillis()-t0));
        assertTrue(ShadowScriptWebView.calls(view, "setTitleDiv").get(0).startsWith(
                "javascript:setTitleDiv('City council approves new cycling lanes', 'Daily Courier', '"));
        assertEquals("javascript:setArticle('1001')", ShadowScriptWebView.calls(view, "setArticle").get(0));

        // The template reads the body through the bridge and asks for each image by its dom id.
        JSInterface news = (JSInterface) shadowOf(view).getJavascriptInterface("news");
        String article = news.getArticle();
        assertTrue(article.contains("The council voted to add forty kilometres"));
        Matcher image = Pattern.compile("img src=\"(p[^\"]*)\"").matcher(article);
        assertTrue(image.find());
        news.setImgbyVolley(image.group(1), "img_1001_0");
        waitFor(() -> !ShadowScriptWebView.calls(view, "setDomImg").isEmpty());
        System.out.println("T img " + (System.currentTimeMillis()-t0));
        File file = new File(view.getContext().getExternalFilesDir(null), "img_cache/img_1001_0");
        assertEquals("javascript:setDomImg('img_1001_0', 'file://" + file.getPath() + "')",
                ShadowScriptWebView.calls(view, "setDomImg").get(0));
        assertTrue(file.length() > 0);
    }
}
