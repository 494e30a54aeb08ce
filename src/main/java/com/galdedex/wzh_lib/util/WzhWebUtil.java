/*
 * Shows an HTML fragment in a WebView with images scaled to the view width and clickable.
 * setWebContent wraps the content in a page whose CSS caps img width at 100%, and registers
 * WebImgInterface under the JavaScript name wzhImg. When the page finishes, it injects a script
 * that points every img onclick at wzhImg.openImage. openImage reposts to the main thread before
 * calling onWebImgClick, and onWebLoadFinish fires on each finished page. The listener is called
 * without a null check, so it must not be null.
 */
package com.galdedex.wzh_lib.util;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 显示 html 内容，图片自适应宽度并可点击
 */
public class WzhWebUtil {

    public static void setWebContent(WebView webView, String content, final IWebLoadListener listener) {
        // JavaScript must be enabled both for the injected onclick script to run and for the
        // wzhImg bridge to be callable from the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebImgInterface(listener), "wzhImg");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 给每张图片加上点击事件
                view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.wzhImg.openImage(this.src);}}})()");
                listener.onWebLoadFinish();
            }
        });
        // The content is passed through WzhFormatUtil.changeTextNotNull and then placed in the
        // body as raw HTML, without escaping.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + WzhFormatUtil.changeTextNotNull(content) + "</body></html>";
        // With a null base URL the page has no origin to resolve relative paths against, so image
        // src values need to be absolute.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private static class WebImgInterface {
        private final IWebLoadListener mListener;

        WebImgInterface(IWebLoadListener listener) {
            mListener = listener;
        }

        @JavascriptInterface
        public void openImage(final String img) {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // callback is posted to the UI thread where listeners can touch views.
            WzhUiUtil.postMainThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onWebImgClick(img);
                }
            });
        }
    }

    public interface IWebLoadListener {
        void onWebLoadFinish();

        void onWebImgClick(String img);
    }
}
