package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of live chat messages; new rows are added at the bottom and the list keeps to its end.
 */
public class ImMsgListView extends ListView {

    public ImMsgListView(Context context) {
        super(context);
        init();
    }

    public ImMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        setStackFromBottom(true);
        setDivider(null);
    }
}
