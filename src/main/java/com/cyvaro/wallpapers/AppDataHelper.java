/*
 * Hands out Glide request managers for an activity or fragment, first making sure Glide has a
 * String loader that sends backend image URLs through RemoteRepository.resolve. Both with methods
 * call register. register adds the loader once per Glide instance and keeps that instance in a
 * static field. The loader passes the resolved URL on to Glide's own GlideUrl loader.
 */
package com.cyvaro.wallpapers;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;

import java.io.InputStream;

/** Image loading (Glide). Backend image URLs go where {@link RemoteRepository#resolve} sends them. */
public class AppDataHelper {

    /**
     * The Glide instance that already has the loader; if Glide.get returns a different instance,
     * the loader is added again.
     */
    private static Glide registered;

    public static RequestManager with(Activity activity) {
        register(activity);
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        register(fragment.requireContext());
        return Glide.with(fragment);
    }

    /**
     * Synchronized so that two concurrent first calls cannot both prepend the loader.
     */
    private static synchronized void register(Context context) {
        Glide glide = Glide.get(context);
        if (glide == registered) return;
        // prepend places this factory ahead of the String loaders already registered, so it is
        // asked first.
        glide.getRegistry().prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new BackendUrlLoader(factory.build(GlideUrl.class, InputStream.class));
            }

            @Override
            public void teardown() {
            }
        });
        registered = glide;
    }

    private static class BackendUrlLoader implements ModelLoader<String, InputStream> {
        private final ModelLoader<GlideUrl, InputStream> urlLoader;

        BackendUrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
            this.urlLoader = urlLoader;
        }

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull String url, int width, int height, @NonNull Options options) {
            return urlLoader.buildLoadData(new GlideUrl(RemoteRepository.resolve(url)), width, height, options);
        }

        @Override
        public boolean handles(@NonNull String url) {
            // True only when resolve changes the string; other strings fall through to Glide's
            // remaining String loaders.
            return !RemoteRepository.resolve(url).equals(url);
        }
    }
}
