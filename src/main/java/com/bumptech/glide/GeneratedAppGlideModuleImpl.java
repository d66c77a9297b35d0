package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.imaging.ImageRequestManager;

/**
 * Written by hand in place of the class Glide's annotation processor generates (the build runs
 * none): Glide finds it by name and takes from it the factory that makes every request manager an
 * ImageRequestManager, which ImageRequestBuilder.with (the app's GlideApp.with) returns.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return ImageRequestManager::new;
    }
}
