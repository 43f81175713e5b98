/*
 * Shows a full-screen grid, three columns wide, of the strings from the launching intent's "list"
 * extra. It passes them with the "names" extra and the item count to CreationDetailAdapter.
 */
package com.daltevex.backgrounderaser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class CreationsDetail extends Activity {
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> items = new ArrayList<String>();
    CreationDetailAdapter adapter;
    RecyclerView recyclerView;
    int spanCount = 3;
    int itemCount;
    private String title;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Runs as the activity finishes and replaces the default exit animation with start1/end1.
        overridePendingTransition(R.anim.start1, R.anim.end1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creationsdetail);
        recyclerView = findViewById(R.id.creatinss);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both extras are cast unchecked to string lists. "list" must be present, because its size
        // is read on the next line and becomes the adapter's item count.
        items = (ArrayList<String>) getIntent().getSerializableExtra("list");
        names = (ArrayList<String>) getIntent().getSerializableExtra("names");
        itemCount = items.size();
        // The grid's own size does not depend on its contents, and up to 10 off-screen cells stay
        // bound before they are recycled.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        adapter = new CreationDetailAdapter(this, items, itemCount, names);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
