package com.brirolio.user.utils;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class MyApp extends Application {
    /**
     * Final, so subclasses cannot change this startup order.
     */
    @Override public final void onCreate() {
        super.onCreate();
        // A default builder, with no custom Glide options.
        GlideBuilder builder = new GlideBuilder();
        // Replace any existing Glide instance with one built from this builder
        synchronized (Glide.class) {
            Glide.tearDown();
            Glide.init(this, builder);
        }
    }
}
