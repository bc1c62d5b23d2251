/*
 * Renders one group's notification items, each as an image loaded by Picasso beside the
 * notification text. ActivityRecyclerAdapter creates one of these per section and passes in that
 * group's list, which this adapter only reads.
 */
package net.priralin.bringl.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.UserActivitySubDM;
import net.priralin.bringl.R;

public class ActivityRecyclerSubAdapter extends RecyclerView.Adapter<ActivityRecyclerSubAdapter.SingleItemRowHolder> {

    private ArrayList<UserActivitySubDM> itemsList;
    private FragmentActivity fragmentActivity;

    public ActivityRecyclerSubAdapter(FragmentActivity fragmentActivity, ArrayList<UserActivitySubDM> itemsList) {
        this.itemsList = itemsList;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_user_activity_item, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }
    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        UserActivitySubDM singleItem = itemsList.get(i);

        // The same default drawable is shown while loading and on failure. fit() scales the image
        // to the ImageView's measured size, so the load waits until the view has been laid out.
        Picasso.get().load(singleItem.getNoti_img()).placeholder(R.drawable.default_image).error(R.drawable.default_image).fit().into(holder.user_activity_item_img_iv);
        holder.user_activity_item_msg_tv.setText(singleItem.getNoti_text());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which lets the outer adapter pass a group without
        // items.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected ImageView user_activity_item_img_iv;
        protected TextView user_activity_item_msg_tv;

        public SingleItemRowHolder(View view) {
            super(view);
            this.user_activity_item_img_iv = view.findViewById(R.id.user_activity_item_img_iv);
            this.user_activity_item_msg_tv = view.findViewById(R.id.user_activity_item_msg_tv);
        }
    }
}
