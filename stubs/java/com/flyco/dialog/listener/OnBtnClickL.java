// Stand-in for the FlycoDialog library (com.flyco.dialog): what a dialog button does when tapped.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
