/*
 * Keeps one shared, unconnected download stream per manual URL, so repeated requests for the same
 * URL get the same progress stream and no second download is started.
 */
package de.st.swatchtouchtwo.ui.manuals;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.observables.ConnectableObservable;

public class ManualManager {

    private static Map<String, ConnectableObservable<Integer>> mDownloads = new HashMap<>();

    public static ConnectableObservable<Integer> downloadManual(ManualWrapper manualWrapper){
        if(!ManualManager.mDownloads.containsKey(manualWrapper.getUrl())){
            mDownloads.put(manualWrapper.getUrl(), Observable.create(new ManualDownload(manualWrapper)).publish());
        }
        return mDownloads.get(manualWrapper.getUrl());
    }


}
