package app.controllers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.PaginationScrollListener;

import com.galsavio.mosquitocontrol.MainActivity;

public class MainGridSpanLookup extends PaginationScrollListener {

    public final MainActivity activity;
    public final int[] spanSizes;

    public MainGridSpanLookup(MainActivity activity, int search_height, LinearLayoutManager llm, int[] spanSizes) {
        super(search_height, llm);
        this.activity=activity;
        this.spanSizes=spanSizes;
    }
}
