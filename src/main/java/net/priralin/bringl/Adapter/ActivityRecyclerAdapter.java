/*
 * Shows activity notifications as grouped sections: each outer row holds a heading taken from the
 * group's noti_status and an inner RecyclerView that lists the group's UserActivitySubDM items
 * through ActivityRecyclerSubAdapter. onCreateViewHolder inflates the section layout once per
 * holder, and onBindViewHolder fills the heading and wires the inner list for the bound position.
 * The FragmentActivity is only passed on to the inner adapters and layout managers.
 */
package net.priralin.bringl.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.UserActivityDM;
import net.priralin.bringl.DataModel.UserActivitySubDM;
import net.priralin.bringl.R;

public class ActivityRecyclerAdapter extends RecyclerView.Adapter<ActivityRecyclerAdapter.ItemRowHolder> {

    private ArrayList<UserActivityDM.NotificationDataListArray> dataList;
    private FragmentActivity fragmentActivity;

    public ActivityRecyclerAdapter(FragmentActivity fragmentActivity, ArrayList<UserActivityDM.NotificationDataListArray> dataList) {
        this.dataList = dataList;
        this.fragmentActivity = fragmentActivity;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_user_sub_activity, parent, false);
        ActivityRecyclerAdapter.ItemRowHolder mh = new ActivityRecyclerAdapter.ItemRowHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder itemRowHolder, int position) {
        // The heading and the inner list both come from the same group entry, so a recycled holder
        // is fully refreshed for its new position.
        final String sectionName = dataList.get(position).getNoti_status();
        final ArrayList<UserActivitySubDM> singleSectionList = dataList.get(position).getUserActivitySubDMS();
        itemRowHolder.activity_day_tv.setText(sectionName);
        // A new inner adapter and layout manager are built on every bind, replacing whatever the
        // recycled holder showed before.
        ActivityRecyclerSubAdapter recycler_view_adapter = new ActivityRecyclerSubAdapter(fragmentActivity, singleSectionList);
        itemRowHolder.sub_user_activity_recycler.setHasFixedSize(true);

        // One span in the vertical direction makes the grid behave as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 1,
                LinearLayoutManager.VERTICAL, false);
        itemRowHolder.sub_user_activity_recycler.setLayoutManager(layoutManager);
        itemRowHolder.sub_user_activity_recycler.setAdapter(recycler_view_adapter);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView activity_day_tv;
        protected RecyclerView sub_user_activity_recycler;

        public ItemRowHolder(@NonNull View itemView) {
            super(itemView);
            activity_day_tv = itemView.findViewById(R.id.activity_day_tv);
            sub_user_activity_recycler = itemView.findViewById(R.id.sub_user_activity_recycler);
        }
    }
}
