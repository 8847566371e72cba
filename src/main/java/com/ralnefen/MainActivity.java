/*
 * Shows the app's home list: the labels come from the string array main_rows, and each label is
 * paired with a picture resource. Both arrays go to CustomList, which backs a vertically stacked
 * RecyclerView.
 */
package com.ralnefen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] rows = getResources().getStringArray(R.array.main_rows);
        // Rows 0 to 2 open this app's screens, the others another app's store listing.
        int[] images = new int[rows.length];
        // Order matters here. The whole array is first set to the store picture, and then indices
        // 0, 1 and 2 are overwritten (the end index 3 is exclusive). main_rows needs at least
        // three entries, or this call throws ArrayIndexOutOfBoundsException.
        Arrays.fill(images, R.drawable.row_store);
        Arrays.fill(images, 0, 3, R.drawable.row_app);

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CustomList(this, rows, images));
    }
}
