/*
 * Opens one of the Complain screen's contact channels. mode chooses the service, and text is
 * appended to that service's link as the handle, user or phone number. Mode 0 uses a Messenger
 * deep link, 1 a Telegram link, 2 a WhatsApp send link and any other value a YouTube channel.
 * Modes 0 to 2 catch ActivityNotFoundException and show a toast instead. The YouTube branch first
 * targets the YouTube app and otherwise falls back to an intent any handler may take.
 */
package com.brirolio.user.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class SocialLinkClickListener implements View.OnClickListener {

    private final Complain complain;
    private final String text;
    private final int mode;

    public SocialLinkClickListener(Complain complain, String text, int mode) {
        this.mode = mode;
        this.complain = complain;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Context context = complain;
                // This custom scheme resolves only if an installed app registers it, which is why
                // a missing handler leads to an install prompt.
                Uri uri = Uri.parse("fb-messenger://user/" + text);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                Context context = complain;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // An https link can also open in a browser, so the catch fires only when
                    // nothing at all can handle the intent.
                    intent.setData(Uri.parse("https://t.me/" + text));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Please Install Telegram", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2: {
                Context context = complain;
                try {
                    // text is placed into the phone query unencoded, so a value with spaces or
                    // symbols changes the resulting URI.
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + text);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            }
            default: {
                Uri youtubeUri = Uri.parse("https://www.youtube.com/@" + text);
                Intent youtubeAppIntent = new Intent(Intent.ACTION_VIEW, youtubeUri);
                // setPackage limits resolution to that package, so resolveActivity returns null
                // when the app is absent or cannot handle the URI.
                youtubeAppIntent.setPackage("com.google.android.youtube");
                Context context = complain;
                if (youtubeAppIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(youtubeAppIntent);
                } else {
                    Intent youtubeWebIntent = new Intent(Intent.ACTION_VIEW, youtubeUri);
                    // The same URI without a package lets the system choose any handler, such as a
                    // browser.
                    context.startActivity(youtubeWebIntent);
                }
                break;
            }
        }
    }
}
