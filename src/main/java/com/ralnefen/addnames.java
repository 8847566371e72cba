/*
 * One-name picker screen. It appends one picture per Util.mThumbIds1 entry, in index order, below
 * a single name field. Tapping picture j stores the typed name under fname in mypref and starts
 * com.ralnefen.addnametoimage with "j" in the POS extra. It shares its class name with the
 * two-name screen, and only the package tells them apart.
 */
package com.ralnefen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class addnames extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnames);
        final EditText name = findViewById(R.id.name1);
        LinearLayout lm = findViewById(R.id.pictures);

        // One picture per entry of Util.mThumbIds1. A tap keeps the name and opens the editor on
        // that picture; the editor reads POS as a String.
        for (int j = 0; j < Util.mThumbIds1.length; j++) {
            final String pos = String.valueOf(j);
            ImageView img = new ImageView(this);
            img.setImageResource(Util.mThumbIds1[j]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only fname is written. Any sname left by an earlier two-name visit stays in
                    // mypref unchanged.
                    getSharedPreferences("mypref", MODE_PRIVATE).edit()
                            .putString("fname", name.getText().toString()).apply();
                    Intent i = new Intent(addnames.this, addnametoimage.class);
                    i.putExtra("POS", pos);
                    startActivity(i);
                }
            });
            lm.addView(img);
        }
    }
}
