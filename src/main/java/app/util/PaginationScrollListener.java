/*
 * Scroll listener that asks for the next page of complaints when the list reaches its end. On each
 * scroll it checks that the last loaded item is on screen and that at least maxItemsPerRequest
 * items are loaded. If both hold, it records the first visible position and starts a progress
 * task. It then requests more from the activity, starting at the next position, when that position
 * equals the loaded complaint count. The casts require the listener to be a MainGridSpanLookup.
 */
package app.util;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.controllers.MainGridSpanLookup;
import app.controllers.ProgressTask;

import com.galsavio.mosquitocontrol.MainActivity;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    // Minimum number of items in the list before more are requested
    public final int maxItemsPerRequest;

    public final LinearLayoutManager layoutManager;

    public PaginationScrollListener(int maxItemsPerRequest, LinearLayoutManager layoutManager) {
        if (maxItemsPerRequest <= 0) throw new IllegalArgumentException("maxItemsPerRequest <= 0");
        if (layoutManager == null) throw new IllegalArgumentException("layoutManager == null");

        this.maxItemsPerRequest = maxItemsPerRequest;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int visibleItemCount = layoutManager.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();

        // For example, 5 visible children starting at position 15 with 20 items gives 20 >= 20, so
        // the end is reached.
        boolean isEndOfTheList = visibleItemCount + layoutManager.findFirstVisibleItemPosition() >= totalItemCount;
        boolean requestedEnough = totalItemCount >= maxItemsPerRequest;

        final boolean allowRequest = isEndOfTheList && requestedEnough;

        if (allowRequest) {

            int nextPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            ((MainGridSpanLookup) this).firstVisiblePosition[0] = firstPosition;
            new ProgressTask(((MainGridSpanLookup) this).activity).execute();


            // Turns the last fully visible index into a count: index 19 becomes 20, which matches
            // a list of 20 loaded complaints.
            nextPosition += 1;

            Log.d("scrolled", String.valueOf(nextPosition));
            MainActivity activity = ((MainGridSpanLookup) this).activity;
            // Load the next page once every loaded item has been scrolled past
            if (nextPosition == activity.complaints.size()) {
                activity.loadComplaints(activity.statusFilter, String.valueOf(nextPosition));
            }
        }
    }
}
