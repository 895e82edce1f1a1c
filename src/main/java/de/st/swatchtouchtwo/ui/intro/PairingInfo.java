/*
 * Supplies the title, the description and a drawable resource id for one pairing page, each looked
 * up with a Context.
 */
package de.st.swatchtouchtwo.ui.intro;

import android.content.Context;
import android.support.annotation.DrawableRes;

public interface PairingInfo {
    String getTitle(Context ctx);

    String getDescription(Context ctx);

    @DrawableRes
    int getImageRessourceId(Context ctx);
}
