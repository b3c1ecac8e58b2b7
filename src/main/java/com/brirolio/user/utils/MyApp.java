package com.brirolio.user.utils;

import android.app.Application;

import com.bumptech.glide.GeneratedAppGlideModule;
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
        GeneratedAppGlideModule module = Glide.getAnnotationGeneratedGlideModules(this);
        // Replace any existing Glide instance with one built from this builder
        synchronized (Glide.class) {
            if (Glide.n != null) {
                Glide.e();
            }
            Glide.initializeGlide(this, builder, module);
        }
    }
}
