// Stand-in for nice-spinner's OnSpinnerItemSelectedListener (org.angmarch.views), not served by
// any registry: called by NiceSpinner when the user picks an entry from its list.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
