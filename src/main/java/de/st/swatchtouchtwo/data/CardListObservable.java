/*
 * Base for Func0 factories that produce an Observable of CardItem lists, giving subclasses a
 * weakly held context and a CardItemConverter.
 */
package de.st.swatchtouchtwo.data;

import android.content.Context;

import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.converter.CardItemConverter;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public abstract class CardListObservable implements Func0<Observable<List<CardItem>>> {

    /**
     * Held weakly so a pending factory does not keep the context alive; subclasses must handle
     * get() returning null.
     */
    protected WeakReference<Context> mContextRef;
    protected CardItemConverter mCardItemConverter = new CardItemConverter();

    protected CardListObservable(Context context) {
        this.mContextRef = new WeakReference<>(context);
        this.mCardItemConverter = new CardItemConverter();
    }
    
}
