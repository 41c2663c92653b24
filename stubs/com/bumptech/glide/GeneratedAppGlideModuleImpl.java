/*
 * Stand-in for the class Glide's annotation processor (glide compiler) generates from the app's @GlideModule
 * (the build here runs no annotation processing over Kotlin): Glide looks this class up by name at start-up and
 * hands its options and registry to the app's module, com.sap.mdk.client.ui.common.GlideOkHttpConfigurator
 * (found by name, so this file builds whether or not that module is in the build yet).
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.module.AppGlideModule;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private static final String APP_GLIDE_MODULE = "com.sap.mdk.client.ui.common.GlideOkHttpConfigurator";

    private final AppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        AppGlideModule module;
        try {
            module = (AppGlideModule) Class.forName(APP_GLIDE_MODULE).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            module = null;
        }
        appGlideModule = module;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        if (appGlideModule != null) {
            appGlideModule.applyOptions(context, builder);
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        if (appGlideModule != null) {
            appGlideModule.registerComponents(context, glide, registry);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule == null || appGlideModule.isManifestParsingEnabled();
    }
}
