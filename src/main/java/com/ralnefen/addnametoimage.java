/*
 * Lets the user place an editable, draggable line of text over a chosen picture, style it, and
 * save or share the result as a JPEG. onCreate loads the picture chosen by the "POS" extra, fills
 * the font strip with one sample button per asset font, restores the stored name into the text
 * field and attaches the drag listener. The menu changes colour and size, while save and share
 * capture the container view's drawing cache and write it to a folder on external storage; share
 * then passes that file to a send chooser. When an interstitial ad is ready it is shown first, and
 * the capture runs from its close callback instead. The outer fields xAxis, yAxis, folder and
 * imagePath hold the state these steps share.
 */
package com.ralnefen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class addnametoimage extends AppCompatActivity implements
        ColorPickerDialogListener {
    /**
     * Private preferences store "mypref"; only its "fname" entry is read, to prefill the text.
     */
    SharedPreferences prefs;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise this activity's own request.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Loaded once in onCreate; save and share show it when isLoaded() is true and otherwise act at
     * once.
     */
    InterstitialAd mInterstitialAd;
    private RelativeLayout layout1;
    ImageView img;
    /**
     * Current position of the dragged text in the container's coordinates, kept within the
     * container's bounds on each move.
     */
    float xAxis = 1f, yAxis = 1f;
    String[] font, fontsample;
    /**
     * Target directory for saved images; it is created only once storage permission is granted.
     */
    File folder;
   private EditText moveableText;
    private TextView moveableText2;

    /**
     * The file written by the latest saveBitmap call; shareIt reads it, so a save must come before
     * a share.
     */
    File imagePath;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnametoimage);
        /////////////--ADS ADDING--////////////
        AdView mAdView = findViewById(R.id.adView33);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

       prefs =getSharedPreferences("mypref", MODE_PRIVATE);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(adRequest);


        /////////////--DATA ACTIVITY ADDING--////////////
        img = findViewById(R.id.imageView);
        // Holds both picture and text; its size bounds the drag, and its drawing cache becomes the
        // saved image.
        layout1 = findViewById(R.id.container);
        File sdcard = Environment.getExternalStorageDirectory();
        // Must have as many entries as font, since the loop below indexes both arrays with the
        // same j.
        fontsample = new String[]{"اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص"};
        // Each name is loaded from assets under "fonts/"; a missing file makes createFromAsset
        // fail while the activity is being created.
        font = new String[]{"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf",
                "font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "font12.ttf", "font13.ttf",
                "font14.ttf", "font15.ttf"};

        final LinearLayout lm = findViewById(R.id.lay_font);
        folder = new File(sdcard.getAbsoluteFile(), "اسماء بنات بالصور");

        // One params object, 250 by 130 pixels, is shared by every font button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(250, 130);


        img = findViewById(R.id.imageView);

        // One button per font, each showing a sample in that font
        for (int j = 0; j < font.length; j++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);


            Button btn = new Button(this);
            // Ids run from 1 to font.length, one per button.
            btn.setId(j + 1);
            btn.setTextSize(20);
            btn.setSingleLine();
            btn.setText(fontsample[j]);
            btn.setBackgroundResource(R.drawable.font_custom_button);

            final Typeface tf = Typeface.createFromAsset(getAssets(),
                    "fonts/" + font[j]);
            btn.setTypeface(tf);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // moveableText is assigned further down in onCreate; this runs only on a
                    // click, after onCreate has finished, so the field is set by then.
                    moveableText.setTypeface(tf);
                }

            });

            btn.setLayoutParams(params);
            ll.addView(btn);
            lm.addView(ll);
        }
        // When permission is missing this returns false after asking for it, and the folder is
        // created in onRequestPermissionsResult instead.
        if (checkPermissions()) {

            folder.mkdir();

        }

        // The launching intent must carry "POS" as a string holding a decimal index within
        // Util.mThumbIds1; a missing or non-numeric value makes parseInt throw.
        img.setImageResource(Util.mThumbIds1[Integer.parseInt(getIntent().getStringExtra("POS"))]);

        moveableText = findViewById(R.id.txt1);
        // With no stored "fname" the field starts empty.
        moveableText.setText(prefs.getString("fname",null));

        moveableText.setLongClickable(true);
        moveableText.setOnTouchListener(new MoveableTextTouchListener());

    }


    // get the selected dialog color
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        // Called by the colour picker opened from the menu, because show(this) registers the
        // activity as its listener.
        moveableText.setTextColor(color);

    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    public Bitmap takeScreenshot() {

        // The capture covers the whole container, so picture and text appear in their current
        // layout.
        View rootView =findViewById(R.id.container);

                // Cursor and field background are removed first so they are not drawn into the
                // capture; callers turn the cursor back on afterwards, while the background stays
                // transparent.
                moveableText.setCursorVisible(false);
                moveableText.setBackgroundColor(Color.TRANSPARENT);



        // Once caching is on, getDrawingCache returns the view's cached bitmap, which the callers
        // pass straight to saveBitmap.
        rootView.setDrawingCacheEnabled(true);

        return rootView.getDrawingCache();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
                case R.id.color:
                    // Opens a preset-only colour palette that starts at black; the picked colour
                    // arrives in onColorSelected with dialog id 1.
                    ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                            .setAllowPresets(false)
                            .setDialogId(1)
                            .setColor(Color.BLACK)
                            .setShowAlphaSlider(true)
                            .show(this);
                    ret = true;
                    break;


                case R.id.font:
                    ShowDialog();
                    ret = true;
                    break;

                case R.id.save:
                    // With an ad ready, saving is deferred to onAdClosed below; otherwise the
                    // image is saved right away.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Bitmap bitmap = takeScreenshot();
                        saveBitmap(bitmap);
                        moveableText.setCursorVisible(true);
                    }
                    // The listener is replaced on every save or share tap, so a closing ad
                    // performs whichever of the two actions was chosen last.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            Bitmap bitmap = takeScreenshot();

                            saveBitmap(bitmap);
                            moveableText.setCursorVisible(true);

                        }
                    });
                    ret = true;
                    break;
                case R.id.share:
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Bitmap bi = takeScreenshot();
                        // A share follows only a successful write, so imagePath names a file that
                        // was just written.
                        if (saveBitmap(bi))
                            shareIt();
                        moveableText.setCursorVisible(true);
                    }
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            Bitmap bi = takeScreenshot();
                            if (saveBitmap(bi))
                                shareIt();
                            moveableText.setCursorVisible(true);
                        }
                    });
                    ret = true;
                    break;
                case R.id.rate:

                    // The market scheme opens the store app's page for this package; with no app
                    // to handle it, the catch shows a toast instead of letting the exception
                    // escape.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    ret = true;
                    break;
                case R.id.otherapps:
                    // Same fallback as the rate item, for a store search page opened over https.
                    uri = Uri.parse("https://play.google.com/store/search?q=ExampleDeveloper&hl=en");
                    myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    ret = true;
                    break;

                default:
                    ret = super.onOptionsItemSelected(item);
                    break;


            }



        return ret;

    }

    /** Returns false, after telling the user, when the image could not be written. */
    public boolean saveBitmap(Bitmap bitmap) {
        // The file is named after the text, so "Sara" gives screenshotSara.jpg and saving the
        // same text again replaces it.
        imagePath = new File(folder.getAbsolutePath() + File.separator + "/screenshot" + moveableText.getText().toString() + ".jpg");
        // try-with-resources closes the stream even when compress throws; a missing folder, or
        // text containing a slash such as "a/b" (giving screenshota/b.jpg), makes the constructor
        // throw FileNotFoundException and leads to the failure toast.
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            // Quality 75 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();
            Toast.makeText(getApplicationContext(), "تم حفظ الصورة بنجاح\n\\Strorage\\اسماء بنات بالصور",
                    Toast.LENGTH_LONG).show();
            return true;
        } catch (FileNotFoundException e) {

            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {

            Log.e("GREC", e.getMessage(), e);
        }
        // Reached only after one of the catches, each of which has already logged the exception
        // under the "GREC" tag.
        Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * imagePath is the file written by the most recent saveBitmap call. Every caller here runs
     * saveBitmap first and shares only when it succeeded.
     */
    private void shareIt() {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.ralnefen.GenericFileProvider", imagePath);
            } catch (Exception e) {
                // If the lookup fails, uri stays null and the chooser still opens with a null
                // stream extra.
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(imagePath);
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any app that accepts images appear in the chooser; a link line
        // goes along in EXTRA_TEXT.
        sharingIntent.setType("image/*");

        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "حمل التطبيق من هنا\n https://play.google.com/store/apps/details?id=com.ralnefen");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void ShowDialog() {
        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        final SeekBar seek = new SeekBar(this);
        // A fresh bar starts at 0 each time the dialog opens; progress from 0 to 100 becomes the
        // text size in scaled pixels, so 30 gives 30sp and 0 shrinks the text to nothing.
        seek.setMax(100);

        seek.setKeyProgressIncrement(1);


        popDialog.setTitle("اختيار حجم الخط");
        popDialog.setView(seek);


        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The size is applied live while sliding; the button below only dismisses the
                // dialog, so the last size stays.
                moveableText.setTextSize(progress);


            }

            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        popDialog.setPositiveButton("موافق",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();
                    }
                })

        ;


        popDialog.create();
        popDialog.show();

    }


    ///////////////////////////
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Collects only the permissions not yet granted, so the request asks for just those.
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        // Returns false while a request is pending; the outcome arrives later in
        // onRequestPermissionsResult.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {

                // Only the first result decides; an empty result array, as from an interrupted
                // request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFolder();
                } else {
                    String permission = "";
                    for (String per : permissions) {
                        permission += "\n" + per;
                    }
                    // list of permissions that were not granted
                }
                return;
            }
        }
    }


    ////////////////

    private void createFolder() {
        // Builds the same path as the folder field from onCreate; mkdir creates only this last
        // directory.
        File folder = new File(Environment.getExternalStorageDirectory()
                + "/اسماء بنات بالصور");

        // An existing folder is left alone, so repeated grants do no harm.
        if (!folder.exists()) {
            folder.mkdir();
        }

    }


    /**
     * Moving the text 2
     */
    class MoveableText2TouchListener implements View.OnTouchListener {
        private static final int START_DRAGGING = 0;
        private static final int STOP_DRAGGING = 1;
        private int status;
        int flag = 0;

        float lastXAxis = 0, lastYAxis = 0;

        @Override
        public boolean onTouch(View v, MotionEvent me) {

            Log.e("me.getAction()", me.getAction() + "");

            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                status = START_DRAGGING;
                float eventX = me.getX();
                float eventY = me.getY();


                lastXAxis = eventX;
                lastYAxis = eventY;

            } else if (me.getAction() == MotionEvent.ACTION_UP) {
                status = STOP_DRAGGING;
                flag = 0;
            } else if (me.getAction() == MotionEvent.ACTION_MOVE) {
                if (status == START_DRAGGING) {

                    flag = 1;

                    float eventX = me.getX();
                    float eventY = me.getY();


                    float diffX = eventX - lastXAxis;
                    float diffY = eventY - lastYAxis;


                    xAxis += diffX;
                    yAxis += diffY;


                    Log.e("me.getY()", layout1.getHeight() + "");
                    Log.e("me.getY()1", yAxis + "");

                    // keep the text inside the container
                    if (yAxis < 0)
                        yAxis = 0;
                    if (yAxis > (layout1.getHeight() - moveableText2.getHeight()))
                        yAxis = layout1.getHeight() - moveableText2.getHeight();

                    if (xAxis < 0)
                        xAxis = 0;
                    if (xAxis > (layout1.getWidth() - moveableText2.getWidth()))
                        xAxis = layout1.getWidth() - moveableText2.getWidth();

                    v.setX((int) xAxis);
                    v.setY((int) yAxis);

                    v.invalidate();

                }

            }
            return false;
        }

    }

    /**
     * Moving the text
     */
    class MoveableTextTouchListener implements View.OnTouchListener {
        /**
         * Records whether a down in this view has started a drag.
         */
        private static final int START_DRAGGING = 0;
        private static final int STOP_DRAGGING = 1;
        private int status;
        int flag = 0;

        /**
         * Point inside the view where the finger went down, in the view's own coordinates.
         */
        float lastXAxis = 0, lastYAxis = 0;

        @Override
        public boolean onTouch(View v, MotionEvent me) {

            // A move is applied only after a down in this view has set status to START_DRAGGING.
            Log.e("me.getAction()", me.getAction() + "");

            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                status = START_DRAGGING;
                float eventX = me.getX();
                float eventY = me.getY();


                // The grab point stays fixed for the whole drag because getX and getY are relative
                // to the view, which moves along with the finger.
                lastXAxis = eventX;
                lastYAxis = eventY;

            } else if (me.getAction() == MotionEvent.ACTION_UP) {
                // After an up, moves are ignored until the next down.
                status = STOP_DRAGGING;
                flag = 0;
            } else if (me.getAction() == MotionEvent.ACTION_MOVE) {
                if (status == START_DRAGGING) {

                    flag = 1;

                    float eventX = me.getX();
                    float eventY = me.getY();


                    // Distance of the finger from the grab point: grabbed at x=40, an event at
                    // x=55 gives diffX 15, so xAxis goes from 100 to 115 and the view shifts until
                    // the finger is again 40 pixels inside it.
                    float diffX = eventX - lastXAxis;
                    float diffY = eventY - lastYAxis;


                    xAxis += diffX;
                    yAxis += diffY;


                    Log.e("me.getY()", layout1.getHeight() + "");
                    Log.e("me.getY()1", yAxis + "");

                    // keep the text inside the container
                    if (yAxis < 0)
                        yAxis = 0;
                    // The upper bound is the container size minus the text size, so the whole text
                    // stays visible vertically.
                    if (yAxis > (layout1.getHeight() - moveableText.getHeight()))
                        yAxis = layout1.getHeight() - moveableText.getHeight();

                    if (xAxis < 0)
                        xAxis = 0;
                    // For example, container width 1080 and text width 300 cap xAxis at 780.
                    if (xAxis > (layout1.getWidth() - moveableText.getWidth()))
                        xAxis = layout1.getWidth() - moveableText.getWidth();

                    // Positions are cast to whole pixels, while xAxis and yAxis keep their
                    // fractions for the next move.
                    v.setX((int) xAxis);
                    v.setY((int) yAxis);

                    v.invalidate();

                }

            }
            // Not consuming the event lets the EditText handle it as well, so taps still place the
            // cursor and long presses still work.
            return false;
        }

    }
}
