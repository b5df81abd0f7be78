/*
 * Immutable holder for one tab: its id, an int id for its name, and the fragment it shows. The
 * constructor fixes all three, and getFragName returns that int id rather than text.
 */
package android.pot.com.wukong.base;

import android.support.v4.app.Fragment;

public class TabItem {

    protected final int fragId;
    protected final int fragNameId;
    protected final Fragment fragment;

    public TabItem(int fragId, int fragNameId, Fragment fragment) {
        this.fragId = fragId;
        this.fragNameId = fragNameId;
        this.fragment = fragment;
    }

    public int getFragId() {
        return fragId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getFragName() {
        return fragNameId;
    }

}
