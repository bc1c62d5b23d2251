/*
 * Abstract click listener that sends each click to onSingleClick or onDoubleClick, based on the
 * time since the previous click.
 */
package net.priralin.bringl.FileData;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Clicks at 1000 and 1250 ms differ by 250, which is under 300, so the second counts as a
        // double. A double tap therefore fires onSingleClick first.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA){
            onDoubleClick(v);
        } else {
            onSingleClick(v);

        }
        lastClickTime = clickTime;
    }

    public abstract void onDoubleClick(View v);
    public abstract void onSingleClick(View v);
}
