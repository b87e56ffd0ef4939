/*
 * Shows a dialog with the title and body strings given to the constructor. It is sized with a
 * width scale of 0.85, bounces in from the top and slides out at the bottom. The constructor only
 * stores the strings; onCreateView inflates popu_tanchuang1 and puts them into its two text views,
 * and setUiBeforShow adds nothing.
 */
package com.selnolin.jrjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.jrjz.R;

public class DianHuaDialog extends BaseDialog {
    Context context;
    private TextView title, content;
    String titles,contents;

    public DianHuaDialog(Context context, String titles,String contents) {
        super(context);
        this.context = context;
        this.titles = titles;
        this.contents = contents;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new BounceTopEnter());
        dismissAnim(new SlideBottomExit());
        View inflate = View.inflate(context, R.layout.popu_tanchuang1, null);

        title = (TextView) inflate.findViewById(R.id.tv_popu1_title);
        content = (TextView) inflate.findViewById(R.id.tv_popu1_content);

        content.setText(contents);
        title.setText(titles);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
}
