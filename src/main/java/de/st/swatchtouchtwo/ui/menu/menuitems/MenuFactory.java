/*
 * Contract for producing a Menu for a given activity.
 */
package de.st.swatchtouchtwo.ui.menu.menuitems;

import android.app.Activity;

import de.st.swatchtouchtwo.ui.menu.Menu;

public interface MenuFactory  {

    Menu getMenu(Activity context);

}
