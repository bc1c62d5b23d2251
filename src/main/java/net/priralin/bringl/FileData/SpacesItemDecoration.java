/*
 * RecyclerView decoration that adds `space` pixels to the left, right and bottom of every item,
 * and to the top of the first item only.
 */
package net.priralin.bringl.FileData;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//Spacing for grid
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space){
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only position 0 gets top space. Between rows, the gap comes from the bottom of the row
        // above, so it equals `space` instead of twice `space`.
        if(parent.getChildLayoutPosition(view) == 0)
            outRect.top=space;
        else
            outRect.top=0;
    }
}
