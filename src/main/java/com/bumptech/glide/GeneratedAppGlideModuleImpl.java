package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.imaging.ImageRequestManager;

import com.misaren.cleank.extension.ExGlideModule;

/**
 * Written by hand in place of the class Glide's annotation processor generates (the build runs
 * none): Glide finds it by name and takes from it the factory that makes every request manager an
 * ImageRequestManager, which ImageRequestBuilder.with (the app's GlideApp.with) returns. Like the
 * generated class, it wraps the app's module, ExGlideModule, and hands Glide's calls on to it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final ExGlideModule appGlideModule = new ExGlideModule();

    /**
     * Glide calls this one-Context constructor by reflection, so its signature must stay; the
     * context is not kept.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether manifest-declared modules are loaded as well is left to ExGlideModule.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so this class leaves out no other module.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every manager Glide builds is an ImageRequestManager; the constructor must match the
        // parameters of RequestManagerFactory.build.
        return ImageRequestManager::new;
    }
}
