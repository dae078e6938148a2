/*
 * Pagination scroll listener for the main list that passes the page size and layout manager up to
 * PaginationScrollListener. It also keeps the activity and a reference to the caller's int array,
 * so a write through either reference is seen by both.
 */
package app.controllers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.PaginationScrollListener;

import com.galsavio.mosquitocontrol.MainActivity;

public class MainGridSpanLookup extends PaginationScrollListener {

    public final MainActivity activity;
    public final int[] firstVisiblePosition;

    public MainGridSpanLookup(MainActivity activity, int pageSize, LinearLayoutManager layoutManager, int[] firstVisiblePosition) {
        super(pageSize, layoutManager);
        this.activity=activity;
        this.firstVisiblePosition=firstVisiblePosition;
    }
}
