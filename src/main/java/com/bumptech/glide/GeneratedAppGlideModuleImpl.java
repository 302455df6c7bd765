/*
 * Connects Glide to the app's module. The three configuration calls go straight to one GlideHelper
 * built at construction, no library modules are excluded, and the factory supplies Glide's request
 * managers. Glide calls applyOptions and registerComponents while it builds its single instance.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.milevia.magickey.remake.tools.helpers.GlideHelper;
import com.milevia.magickey.remake.tools.helpers.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would write for the app (the build runs none): Glide finds this
 * class by name, applies the app's module GlideHelper and makes every RequestManager a GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideHelper appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideHelper();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // GlideHelper decides whether Glide also reads modules declared in the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is left out of Glide's set-up.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide asks this factory for one request manager per lifecycle it tracks: application,
        // activity or fragment. Every manager that Glide.with returns is therefore a GlideRequests
        // and may be cast to it.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
