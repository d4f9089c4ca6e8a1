/*
 * Shows saved name/code pairs in a two-column grid, where tapping a row dials its code and its
 * remove button deletes it. Each pair is a string entry in one preferences file, keyed by its
 * name. saveArray writes an entry, loadArray reads all of them, and removeItemPreferences deletes
 * one. A second preferences file holds a first-run flag, and three default pairs are seeded when
 * that flag is not "true". The list is rebuilt in both onCreate and onResume, so pairs added in
 * AddUSSD appear on return.
 */
package com.quavidex.myanmarwidgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreDetailsActivity extends Activity {
    /**
     * Every key in this file becomes a row, so only name/code pairs may be stored here.
     */
    static String SHARED_PREFS_FILE = "Preferences_WP7";
    RecyclerView listUssd;
    private String FirstUser = "FirstUser";
    private boolean mUserFirstTime;
    /**
     * Replaced by a fresh list on each updateListData call.
     */
    List<MyModel> currentItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_details_activity);

        // The flag is stored as the string "true". A missing flag falls back to "false", which
        // parses to false, and that triggers seeding.
        mUserFirstTime = Boolean.parseBoolean(readFromSharePreference(this, "false"));
        if (!mUserFirstTime) {
            mUserFirstTime = true;
            // The flag is written before the defaults, so a later launch never seeds them again,
            // even after the user deletes them.
            saveToSharePreference(this, mUserFirstTime + "");

            saveArray(this, "Ooredoo USSD", "*133#");
            saveArray(this, "Telenor USSD", "*979#");
            saveArray(this, "Call Center", "1876");
        }

        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listUssd = findViewById(R.id.listUSSD);
        listUssd.setLayoutManager(new GridLayoutManager(this, 2));

        LinearLayout addUSSD = findViewById(R.id.btnAddUssd);
        addUSSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MoreDetailsActivity.this, AddUSSD.class);
                startActivity(i);
            }
        });

        updateListData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateListData();
    }

    public void updateListData() {
        currentItem = loadArray();
        // loadArray always returns a list, so an empty preferences file yields an empty grid
        // rather than skipping the adapter.
        if (currentItem != null) {
            MyAdapter myAdapter = new MyAdapter(currentItem);
            listUssd.setAdapter(myAdapter);
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * The list given in is kept as-is, so removals made through ListItem also change
         * currentItem.
         */
        private List<MyModel> ListItem = new ArrayList<>();
        public MyAdapter(List<MyModel> ListItem) {
            this.ListItem = ListItem;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            MyModel item = ListItem.get(position);
            holder.Name.setText(item.getName());
            holder.Code.setText(item.getCode());
        }

        @Override
        public int getItemCount() {
            return ListItem.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView Name;
            TextView Code;
            ImageButton btn_remove;
            LinearLayout row_USSD;

            public MyViewHolder(View itemView) {
                super(itemView);
                Name = itemView.findViewById(R.id.USSD_Name);
                Code = itemView.findViewById(R.id.USSD_Code);
                btn_remove = itemView.findViewById(R.id.btn_remove);
                row_USSD = itemView.findViewById(R.id.row_USSD);
                // Both views share this holder as their listener, and onClick tells them apart by
                // view id.
                row_USSD.setOnClickListener(this);
                btn_remove.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                // The item's position in the adapter; a row that is still animating out after its
                // removal has none, and a tap on it does nothing.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                switch (v.getId()) {
                    case R.id.row_USSD:
                        MyModel item = ListItem.get(position);
                        CustomApplication.phone_call(item.getCode());
                        break;
                    case R.id.btn_remove:
                        // itemRemove reads the item and deletes its preference key while the item
                        // is still at this position. Only then is it dropped from the list, which
                        // keeps getItemCount in step with the removal animation.
                        itemRemove( position );

                        ListItem.remove(position);
                        break;


                }
            }

        }
        public void itemRemove( int position ){
            final MyModel item = ListItem.get( position );
            removeItemPreferences(item.getName());
            notifyItemRemoved( position );
        }

    }

    public boolean saveArray(Context context,String Name,String Code  ) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A single editor removes and rewrites the key, so a duplicate name keeps exactly one
        // entry. commit writes synchronously and reports success as its return value.
        editor.remove(Name);
        editor.putString(Name,Code);
        return editor.commit();
    }

    public List<MyModel> loadArray() {
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_FILE, MODE_PRIVATE);
        List<MyModel> listItem = new ArrayList<>();
        // Rows follow the map's iteration order, not the order in which pairs were saved.
        Map<String, ?> keys = prefs.getAll();
        for(Map.Entry<String, ?> entry : keys.entrySet()){
            Log.d("map values",entry.getKey()+": "+entry.getValue().toString());
            MyModel item = new MyModel();
            item.setName(entry.getKey());
            // Every value written to this file is a string, so toString returns the code
            // unchanged.
            item.setCode(entry.getValue().toString());
            listItem.add(item);
        }
        return listItem;
    }

    private void saveToSharePreference(Context context, String saveData) {
        // The flag uses its own file because loadArray would list any key in SHARED_PREFS_FILE as
        // a row.
        SharedPreferences sh = context.getSharedPreferences("FirstUserPreference", MODE_PRIVATE);

        SharedPreferences.Editor editor = sh.edit();
        editor.putString(FirstUser, saveData);
        editor.commit();
    }

    private String readFromSharePreference(Context context, String defaultValues) {
        SharedPreferences sh = context.getSharedPreferences("FirstUserPreference", MODE_PRIVATE);
        return sh.getString(FirstUser, defaultValues);
    }
    public void removeItemPreferences(String key){
        // The removed name is shown as a toast before its key is deleted.
        CustomApplication.customToast(key);
        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}
