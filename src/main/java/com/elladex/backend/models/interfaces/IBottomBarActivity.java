/*
 * Declares callbacks for bottom bar events: an index change, a tab press and an add-content
 * selection that carries an inTab flag.
 */
package com.elladex.backend.models.interfaces;

public interface IBottomBarActivity {
    void bottomBarIndexChanged(int index);
    void bottomBarTabPressed();
    void bottomBarAddContentSelected(boolean inTab);
}
