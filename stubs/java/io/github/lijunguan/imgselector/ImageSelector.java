// Stand-in for the imgselector library (io.github.lijunguan.imgselector): the settings of the
// image picker, and the call that opens it (ImageSelectorActivity). The picker answers the
// calling activity's onActivityResult with request code 4132 and, on RESULT_OK, the chosen
// files' paths as a String ArrayList extra "selected_result".
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

public class ImageSelector {
    public static final int REQUEST_SELECT_IMAGE = 0x1024;
    public static final String SELECTED_RESULT = "selected_result";
    static final int SINGLE_MODE = 0;
    public static final int MULTI_MODE = 1;

    static final String EXTRA_SELECT_MODE = "select_mode";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_GRID_COLUMNS = "grid_columns";

    private static final ImageSelector INSTANCE = new ImageSelector();

    private int selectModel = MULTI_MODE;
    private int toolbarColor = Color.parseColor("#333333");
    private boolean showCamera = true;
    private int maxCount = 9;
    private int gridColumns = 3;

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    /** 1 (multi): tick several images and confirm; 0 (single): a tap picks one image. */
    public ImageSelector setSelectModel(int selectModel) {
        this.selectModel = selectModel;
        return this;
    }

    /** Colour of the picker's title bar. */
    public ImageSelector setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
        return this;
    }

    /** Whether the grid starts with a tile that takes a photo with the camera. */
    public ImageSelector setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** The most images the user may choose. */
    public ImageSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImageSelector setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        return this;
    }

    /** Opens the picker for a result to activity (request code 4132). */
    public void startSelect(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, selectModel);
        intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_GRID_COLUMNS, gridColumns);
        activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }
}
