/*
 * Binds each adapter in a RecyclerView laid out on a bare FragmentActivity and reads back each
 * row's texts. For the bank adapter it also reads the colour of the icon Picasso loads. Rows are
 * read with texts and waited on with waitFor from AppTestBase.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.priralin.bringl.Adapter.BankDetailsRecyclerAdapter;
import net.priralin.bringl.Adapter.ProfileRecyclerAdapterTwo;
import net.priralin.bringl.DataModel.BankDetailsDM;
import net.priralin.bringl.DataModel.ProfileRecyclerOneDM;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The two adapters no screen uses, each bound in a RecyclerView of its own. */
public class UnusedAdaptersTest extends AppTestBase {

    @Test
    public void bankDetailsAndProfileCardAdaptersBindTheirRows() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Rows show the type first, then holder, number, IFSC and bank name, although the
        // constructor takes the number first and the type last.
        RecyclerView bank = list(a, new BankDetailsRecyclerAdapter(a, new ArrayList<>(List.of(
                new BankDetailsDM("0012345", "Asha Test", "SBIN0001", "State Bank", "Bank Details"),
                new BankDetailsDM("9876543210", "Ravi Test", "", "", "upi details"),
                new BankDetailsDM("9123456780", "Meera Test", "", "", "Paytm Details")))));
        assertEquals(3, bank.getChildCount());
        assertEquals(List.of("Bank Details", "Asha Test", "0012345", "SBIN0001", "State Bank"), texts(bank.getChildAt(0)));
        // The empty IFSC and bank name are shown as empty texts, not hidden.
        assertEquals(List.of("upi details", "Ravi Test", "9876543210", "", ""), texts(bank.getChildAt(1)));
        // The type's icon (solid colours: bank green, UPI purple, Paytm blue); the type matches in any case.
        assertEquals(List.of(0xFF2E7D32, 0xFF6A1B9A, 0xFF00ACC1),
                List.of(icon(bank.getChildAt(0)), icon(bank.getChildAt(1)), icon(bank.getChildAt(2))));

        RecyclerView cards = list(a, new ProfileRecyclerAdapterTwo(a, new ArrayList<>(List.of(
                new ProfileRecyclerOneDM(R.drawable.default_image, "Sunset", "3", "7")))));
        assertEquals(1, cards.getChildCount());
        // The constructor's third value, "3", is shown as the comment count and the fourth, "7",
        // as the likes.
        assertEquals(List.of("Sunset", "Likes:", "7", "Comments:", "3"), texts(cards.getChildAt(0)));
    }

    /**
     * Set as the content view so the RecyclerView is attached before layout creates its children.
     */
    private static RecyclerView list(FragmentActivity a, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        layout(rv);
        return rv;
    }

    /** The colour of the row's type icon once Picasso has put it in place of the placeholder. */
    private static int icon(View row) {
        ImageView icon = row.findViewById(R.id.acc_type_icon_iv);
        // Waits on the class name, since the placeholder is drawn until Picasso's loaded drawable
        // replaces it. Pixel (1, 1) is enough to read a solid-colour icon.
        waitFor(() -> icon.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1);
    }
}
