// Stand-in for the FlycoDialog library (com.flyco.dialog): what an action sheet does when one of
// its items is tapped (position is the item's index in the list the sheet was given).
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
