/*
 * Menu item built only from its activity, with an open() that does nothing.
 */
package de.st.swatchtouchtwo.ui.base;

import android.app.Activity;

public class MenuDividerItem extends BaseMenuItem {

    public MenuDividerItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void open() {
        // Divider should not open anything.
    }
}
