/*
 * Displays one piece of content, chosen by the "website" argument, either in a WebView or as
 * styled HTML text in a scrolling TextView. In web mode the "url" argument is loaded as a link if
 * it contains "http" and is otherwise treated as HTML markup itself. In text mode it names an
 * asset file whose HTML is rendered in the Hindi font. Only one of the two views is left visible.
 */
package com.welvobex.satsang;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

public class ContentFragment extends Fragment {
    private String url;
    private TextView textView;
    private WebView webView;
    private boolean isWebsite;
    private ScrollView scrollView;

    /*
       An inner ImageGetter class to obtain Drawable object
       from drawables resource directory to display inline images in
       Text Views*/
    private class HtmlImageGetter implements Html.ImageGetter {
        /**
         * Called by Html.fromHtml for each img tag; only the source "life_sketch_lite.jpg" maps to
         * a bundled drawable, and every other source gets null.
         */
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;

            if (source.equals("life_sketch_lite.jpg")) {
                drawable = ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.life_sketch_lite);
                // The bounds fix the drawn size at 180 by 360 pixels, whatever the image's own
                // size.
                drawable.setBounds(0, 0, 180, 360);
            }

            return drawable;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getArguments().getString("url");

        isWebsite = getArguments().getBoolean("website");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        textView = (TextView) rootView.findViewById(R.id.textview_1);

        final TextView textView2 = (TextView) rootView.findViewById(R.id.textview_2);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview_1);

        webView = (WebView) rootView.findViewById(R.id.webView);

        // Enable Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Use wide viewport
        webView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, the wide viewport lets a page laid out for a wider screen
        // be zoomed out to fit.
        webView.getSettings().setUseWideViewPort(true);

        // Start at the smallest scale
        webView.setInitialScale(1);

        if (isWebsite) {
            // A string without "http" is passed as the HTML body, with the app's asset folder as
            // its base, so relative links and images resolve inside assets.
            if (!url.contains("http"))
                webView.loadDataWithBaseURL("file:///android_asset/", url, "text/html", "utf-8", null);
            else
                webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            textView.setTypeface(FontManager.getInstance(getActivity().getApplicationContext()).getHindiFont());

            // In this branch url is an asset path, and the whole file is read into a string before
            // parsing.
            String contentFile = AssetReader.readFile(getActivity().getApplicationContext(), url);

            textView.setText(Html.fromHtml(contentFile, new HtmlImageGetter(), null));
            webView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
