/*
 * Custom WebView that builds its own layout inside itself. A full-size RelativeLayout holds a
 * second, inner WebView with JavaScript enabled, and a centered card shows an indeterminate
 * spinner and a loading label. The inner WebView starts hidden while the card is visible. A
 * payment listener can be stored through its setter.
 */
package com.zenvato.bdautopay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class bdautopay extends WebView  {
    public final WebView webView;
    public final CardView cardView;
    public final ProgressBar progressBar;
    public final TextView loadingText;
    public bdautopay(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create container layout
        RelativeLayout container = new RelativeLayout(context);
         // WebView is a ViewGroup, so the container can be added as a child that fills this view.
         addView(container, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // Create and setup WebView
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the inner WebView only, not for this outer one.
        webSettings.setJavaScriptEnabled(true);
        webView.setVisibility(GONE);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        container.addView(webView, webViewParams);

        // Create CardView for progress indicator
        cardView = new CardView(context, null);
        // These CardView setters take pixels, so elevation 8, radius 16 and padding 32 do not
        // scale with screen density.
        cardView.setCardElevation(8);
        cardView.setRadius(16f);
        cardView.setContentPadding(32, 32, 32, 32);
        cardView.setVisibility(VISIBLE);

        // Create layout for card content
        LinearLayout cardContent = new LinearLayout(context);
        cardContent.setOrientation(LinearLayout.VERTICAL);
        cardContent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        cardContent.setLayoutParams(contentParams);

        // Create ProgressBar
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(VISIBLE);

        // Create loading text
        loadingText = new TextView(context);
        loadingText.setText("Loading...");
        loadingText.setGravity(Gravity.CENTER);
        // With a single argument, setTextSize uses scaled pixels, so 16 follows the user's font
        // scale.
        loadingText.setTextSize(16);

        // Add views to card content layout
        cardContent.addView(progressBar);
        cardContent.addView(loadingText);

        // Add content layout to cardview
        cardView.addView(cardContent);

        // Add cardview to container
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centers the card over the inner WebView, which fills the same container.
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(cardView, cardParams);





    }
    public PaymentListener paymentListener;

    // Keeps the listener it is given
    public void setPaymentListener(PaymentListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.paymentListener = listener;
    }

}
