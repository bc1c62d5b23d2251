/*
 * Runs two small UI helpers on their own under Robolectric, using a bare FragmentActivity only as
 * a context. DoubleClickListener is expected to class a tap as double when it comes within 300 ms
 * of the previous tap, and as single otherwise. SpacesItemDecoration's offsets are read directly
 * for every item of a three-column grid, and the resulting layout positions are then checked.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.priralin.bringl.FileData.DoubleClickListener;
import net.priralin.bringl.FileData.SpacesItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapAndSpacingRulesTest {

    @Test
    public void tapsWithin300MsAreDoubleAndOthersSingle() {
        StringBuilder seen = new StringBuilder();
        View v = new View(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // The expected "SDDSD" shows the gap is measured from the previous tap even after a
        // double. That is why the third immediate tap is double again.
        v.setOnClickListener(new DoubleClickListener() {
            @Override public void onDoubleClick(View view) { seen.append('D'); }
            @Override public void onSingleClick(View view) { seen.append('S'); }
        });
        // The listener reads the wall clock (System.currentTimeMillis), so the gaps are real time.
        v.performClick();            // first tap ever: single
        v.performClick();            // at once: double
        v.performClick();            // a third at once: double again
        // 400 ms exceeds the 300 ms window, so the next tap starts over as single.
        sleep(400);
        v.performClick();            // 400 ms after: single
        v.performClick();            // at once: double
        assertEquals("SDDSD", seen.toString());
    }

    @Test
    public void onlyTheFirstItemGetsATopInsetAndAllGetSidesAndBottom() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        // Five items in three columns give a row of three and a row of two; child 3 is the first
        // item of the second row.
        rv.setLayoutManager(new GridLayoutManager(a, 3));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View item = new View(p.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {}
            @Override public int getItemCount() { return 5; }
        });
        SpacesItemDecoration deco = new SpacesItemDecoration(8);
        rv.addItemDecoration(deco);
        AppTestBase.layout(rv);
        assertEquals(5, rv.getChildCount());
        Rect r = new Rect();
        // Offsets are requested directly with a fresh State, apart from the pass that layout made.
        deco.getItemOffsets(r, rv.getChildAt(0), rv, new RecyclerView.State());
        assertEquals(new Rect(8, 8, 8, 8), r);
        for (int i = 1; i < 5; i++) {   // the rest of the first row too
            // Pre-filled with -1 so the check also proves every side was written.
            r = new Rect(-1, -1, -1, -1);
            deco.getItemOffsets(r, rv.getChildAt(i), rv, new RecyclerView.State());
            assertEquals(new Rect(8, 0, 8, 8), r);
        }
        // The second row sits 8 below the first: 100 + 8 (first row's bottom) + 8 (first item's top).
        assertEquals(116, rv.getChildAt(3).getTop());
    }

    /**
     * An interrupt becomes a test failure, so the test never carries on with a gap shorter than
     * intended.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
