package de.st.swatchtouchtwo.api.requests;

import android.content.Context;

import de.st.swatchtouchtwo.api.model.manuals.Manual;
import de.st.swatchtouchtwo.api.model.manuals.ManualList;
import de.st.swatchtouchtwo.api.retrofit.manuals.ManualApi;
import de.st.swatchtouchtwo.api.retrofit.manuals.ManualApiFactory;

import java.util.List;

import rx.Observable;

/**
 * Request entry implementation for getting a list of manuals.
 */
public class ManualRequest extends RequestEntry<List<Manual>> {

    /**
     * Public constructor.
     * @param context the context
     */
    public ManualRequest(Context context) {
        // List<Manual> has no Class object, so ManualList carries the generic type. Its class name
        // also names the cache file.
        super(context, new ManualList());
    }

    @Override
    public Observable<List<Manual>> requestData() {
        return new ManualApiFactory().<ManualApi>createService().loadManuals();
    }
}
