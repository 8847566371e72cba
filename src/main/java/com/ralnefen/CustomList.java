/*
 * Shows a fixed list of labels and drawable images in RecyclerView rows, and turns a tap on a row
 * into navigation chosen only by that row's adapter position. The adapter inflates each row from
 * row_layout_main and fills the text and image from two parallel arrays at the same index. Each
 * ViewHolder listens for clicks on its whole row. Position 0 reopens MainActivity, positions 1 and
 * 2 open two different addnames activities, positions 3 to 20 open Play Store detail pages, and
 * any other position does nothing. Constructing the adapter also starts loading an interstitial
 * ad.
 */
package com.ralnefen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds no list state beyond the arrays passed in, so the row count and the content cannot change
 * after construction.
 */
public class CustomList extends RecyclerView.Adapter<CustomList.ViewHolder> {
    /**
     * Row labels; its length alone sets getItemCount, so the images array must be at least this
     * long.
     */
    private String[] Messages_Cat;

    /**
     * Drawable resource IDs, kept in parallel with Messages_Cat, so row n shows Messages_Cat[n]
     * with images[n].
     */
    int[] images;
    /**
     * Shared by all ViewHolders and rebuilt on every click before the position check, so it only
     * ever holds the intent of the most recent tap.
     */
    Intent i;
    /**
     * Set only when the row at position 0 is tapped.
     */
    Intent i1;
    /**
     * Used to start the in-app activities for positions 0 to 2, while the Play Store branches
     * start from the tapped view's own context.
     */
    private Context context;
    /**
     * Created and told to load in the constructor; nothing else in this class calls it.
     */
    InterstitialAd mInterstitialAd;

    /**
     * The arrays are stored as given, so changes made to them by the caller later show up at the
     * next bind.
     */
    public CustomList(Context context, String[] Messages_Cat, int[] images) {
        this.context = context;
        this.Messages_Cat = Messages_Cat;
        this.images = images;

        // The ad unit ID must be set before loadAd, so these calls keep this order; loading starts
        // once for each adapter instance, not for each row.
        mInterstitialAd = new InterstitialAd(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row layout's own layout parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_main, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // i is guaranteed to be below Messages_Cat.length, but images[i] throws
        // ArrayIndexOutOfBoundsException if images is the shorter array.
        viewHolder.txt.setText(Messages_Cat[i]);
        viewHolder.image.setImageResource(images[i]);



    }

    @Override
    public int getItemCount() {
        // An empty Messages_Cat gives zero rows, so no holder is created and no click can happen.
        return Messages_Cat.length;
    }

    /**
     * Inner, not static, so click handling can reach the outer context and the shared intent
     * fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt;
        ImageView image;
        ImageButton btnimgshare;
        ImageButton btnimgsharewhats;
        ImageButton btnimgcopy;


        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, so a tap on the text or on the image goes to
            // onClick.
            itemView.setOnClickListener(this);
            // Only the text and the image are looked up; the button fields declared above are
            // never assigned here and stay null.
            txt = itemView.findViewById(R.id.txt);
            image = itemView.findViewById(R.id.imageView);

        }

        @Override
        public void onClick(View v) {
            // Built on every click at any position, but only the position 1 branch starts it.
            i = new Intent(v.getContext(), addnames.class);
            // Position 1 and position 2 both pass "1" under "cat", while position 0 passes "2" to
            // MainActivity.
            i.putExtra("cat", "1");



            // Each getPosition() call reads the holder's current position again, so a tap on row
            // 20 runs through every earlier test before reaching its own branch.
            if (getPosition() == 1) {

                context.startActivity(i);

            }

            else if (getPosition() == 2) {

                // Same simple class name as the position 1 target but from a different package, so
                // the fully qualified name chooses this activity.
                Intent i12 = new Intent(v.getContext(), com.ralnefen.add_two_names.addnames.class);
                i12.putExtra("cat", "1");
                context.startActivity(i12);
            }
            else if (getPosition() == 3) {
                // The market scheme needs an app that handles it; for example, with no store app
                // installed, tapping row 3 throws ActivityNotFoundException, which the catch below
                // turns into a toast.
                Uri uri = Uri.parse("market://details?id=com.beronamesmean");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Only ActivityNotFoundException is caught, so a missing handler shows a message
                // instead of crashing, and any other exception still reaches the caller.
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 4) {
                // Position 4 and each branch down to position 20 repeat the position 3 steps,
                // differing only in the package ID inside the market URI.
                Uri uri = Uri.parse("market://details?id=com.esmkfeeklelward");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            else if (getPosition() == 5) {
                Uri uri = Uri.parse("market://details?id=com.banat_cute");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 6) {
                Uri uri = Uri.parse("market://details?id=com.berohairstyles");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 7) {
                Uri uri = Uri.parse("market://details?id=com.loveimages");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 8) {
                Uri uri = Uri.parse("market://details?id=com.sourt7ababekfehearts");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 9) {
                Uri uri = Uri.parse("market://details?id=com.piconcake");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 10) {
                Uri uri = Uri.parse("market://details?id=com.piconshalaal");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            else if (getPosition() == 11) {
                Uri uri = Uri.parse("market://details?id=com.yourkidsonframes");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }


            else if (getPosition() == 12) {
                // The market lookup uses whatever package ID is written here; no check is made
                // that such an app exists, and a store page that isn't found is left to the store
                // app to report.
                Uri uri = Uri.parse("market://details?id=com.review.myapp");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            else if (getPosition() == 13) {
                Uri uri = Uri.parse("market://details?id=com.esmkfesourtbabanouel");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 14) {
                Uri uri = Uri.parse("market://details?id=com.beromessages");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            else if (getPosition() == 15) {
                Uri uri = Uri.parse("market://details?id=com.newnaksh");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            else if (getPosition() == 16) {
                Uri uri = Uri.parse("market://details?id=com.yourcharacter");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 17) {
                // Here the ID matches this app's own package, so row 17 opens the store page for
                // the running app.
                Uri uri = Uri.parse("market://details?id=com.ralnefen");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 18) {
                Uri uri = Uri.parse("market://details?id=com.romanticlovepicture");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
            else if (getPosition() == 19) {
                Uri uri = Uri.parse("market://details?id=com.kalam7ob");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            else if (getPosition() == 20) {
                // Position 20 is the last one with a target; a row at position 21 or later, or one
                // whose position is -1 when it is not bound, matches no branch and the tap is
                // ignored.
                Uri uri = Uri.parse("market://details?id=com.rsknokatasa7by");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    v.getContext().startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            else if (getPosition() == 0 ) {
                // Reached only at position 0, which is tested last; a new MainActivity is started
                // on top of the current screen, marked with "cat" set to "2".
                i1 = new Intent(v.getContext(), MainActivity.class);
                i1.putExtra("cat", "2");
                context.startActivity(i1);
            }
        }
    }
}
