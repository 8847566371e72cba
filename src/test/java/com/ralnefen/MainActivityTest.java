/*
 * Robolectric tests of the home list. They check the row count and row 1's label and picture, the
 * intents the first three rows start, and the store rows. A store row either opens a market
 * listing or shows a toast when no app can take it.
 */
package com.ralnefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh activity.
     * setupActivity runs it through to resumed and visible, so the list is laid out before the
     * view holders are looked up.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final RecyclerView list = activity.findViewById(R.id.list);

    private Intent click(int row) {
        // This returns null for a row that is not laid out, so only rows that fit in Robolectric's
        // default screen can be clicked. The tests click rows 0 to 4.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // This takes and removes the oldest recorded intent, so each click's intent is read
        // exactly once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTwentyOneRowsWithLabelAndPicture() {
        assertEquals(21, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("اسم واحد على صورة", ((TextView) row.itemView.findViewById(R.id.txt)).getText().toString());
        assertEquals(R.drawable.row_app,
                shadowOf(((ImageView) row.itemView.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstRowsOpenTheAppsScreens() {
        Intent main = click(0);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Row 0 restarts this same activity with cat "2", while rows 1 and 2 pass cat "1".
        assertEquals("2", main.getStringExtra("cat"));
        Intent one = click(1);
        assertEquals(addnames.class.getName(), one.getComponent().getClassName());
        assertEquals("1", one.getStringExtra("cat"));
        Intent two = click(2);
        assertEquals(com.ralnefen.add_two_names.addnames.class.getName(), two.getComponent().getClassName());
        assertEquals("1", two.getStringExtra("cat"));
    }

    @Test
    public void storeRowsOpenAListingOrToast() {
        Intent listing = click(3);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("market://details?id=com.beronamesmean", listing.getDataString());

        // From here on, an intent that no installed activity resolves makes startActivity throw
        // ActivityNotFoundException. The market intent of row 4 therefore fails and the toast path
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(4);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
