/*
 * Rx predicate for scanned device wrappers. It keeps only those whose isSwatch check passes, and
 * as a side effect attaches the latest firmware-update file: from app assets if that file is
 * valid, otherwise from documents.
 */
package de.st.swatchbleservice.connection;

import android.content.Context;

import de.st.swatchbleservice.client.fota.FotaFile;
import de.st.swatchbleservice.util.FotaHelper;

import java.lang.ref.WeakReference;

import rx.functions.Func1;

import timber.log.Timber;

public class SwatchFilter implements Func1<BleDeviceWrapper, Boolean>{

    /**
     * A weak reference does not keep the context alive; once it is collected, get() passes null on
     * to the asset lookup.
     */
    final WeakReference<Context> mCtx;

    public SwatchFilter(Context ctx) {
        mCtx = new WeakReference<>(ctx);
    }

    @Override
    public Boolean call(BleDeviceWrapper wrapper) {
        if (wrapper.isSwatch()) {
            FotaFile fotaFileFromAssets = FotaHelper.getLatestFotaFileFromAssets(mCtx.get(),
                    wrapper.getScanInformation());
            if (!fotaFileFromAssets.isValid()) {
                wrapper.setFotaFile(FotaHelper.getLatestFotaFileFromDocuments(
                        wrapper.getScanInformation()));
            } else {
                wrapper.setFotaFile(fotaFileFromAssets);
            }
            Timber.d("get FotaFile for %s, Thread: %s\nFotaFile: %s",
                    wrapper.getDeviceName(),
                    Thread.currentThread(), wrapper.getFotaFile().toString());
        }
        // Wrappers that fail the check are dropped without getting a file.
        return wrapper.isSwatch();
    }
}
