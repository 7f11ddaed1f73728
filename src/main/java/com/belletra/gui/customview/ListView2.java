package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view of the design-screen family (see ViewMeasureUtils). MainControl only declares a field of this type and
 * never creates one, so it adds nothing to ListView.
 */
public class ListView2 extends ListView {

    public ListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
