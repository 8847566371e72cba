/*
 * Two-name picker screen. The user types two names, and one tappable picture per Util.mThumbIds2
 * entry is appended to the pictures layout in index order. A tap stores both names under fname and
 * sname in the private preferences file mypref. It then starts the addnametoimage of this same
 * package, not the one in com.ralnefen, with the picture's index in the URL extra. Empty fields
 * are stored as empty strings.
 */
package com.ralnefen.add_two_names;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnefen.R;
import com.ralnefen.Util;

public class addnames extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twonames_addnames);
        final EditText name1 = findViewById(R.id.name1);
        final EditText name2 = findViewById(R.id.name2);
        LinearLayout lm = findViewById(R.id.pictures);

        // One picture per entry of Util.mThumbIds2. A tap keeps both names and opens the editor on
        // that picture; the editor reads URL as a String.
        for (int j = 0; j < Util.mThumbIds2.length; j++) {
            // The listener below captures this final per-iteration copy; the loop counter j cannot
            // be captured because it changes. Index 1 becomes "1".
            final String url = String.valueOf(j);
            ImageView img = new ImageView(this);
            img.setImageResource(Util.mThumbIds2[j]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apply() updates the in-memory preferences at once and writes to disk later.
                    // So the editor, started next in the same process, already reads the new
                    // names.
                    getSharedPreferences("mypref", MODE_PRIVATE).edit()
                            .putString("fname", name1.getText().toString())
                            .putString("sname", name2.getText().toString()).apply();
                    Intent i = new Intent(addnames.this, addnametoimage.class);
                    i.putExtra("URL", url);
                    startActivity(i);
                }
            });
            lm.addView(img);
        }
    }
}
