/*
 * Gives the tags page the repository's Single that maps tag names to counts. Nothing is cached in
 * this ViewModel; each getTags call asks the repository.
 */
package com.cyvaro.wallpapers.presentation;

import androidx.lifecycle.ViewModel;

import com.cyvaro.wallpapers.ThemeApp;

import java.util.Map;

import io.reactivex.Single;

/** Supplies the tags page with the backend's tags and their counts. */
public class TagsViewModel extends ViewModel {

    public Single<Map<String, Integer>> getTags() {
        return ThemeApp.getInstance().getRepository().getTags();
    }
}
