/*
 * Shows a picture chosen by index and lets the user drag two text labels over it, then pick their
 * font, size and colour, and save or share a JPEG snapshot of the container. onCreate builds one
 * font button per entry of the parallel font and fontsample arrays, loads the picture from the
 * intent's "URL" extra and restores both names from shared preferences. The two touch listeners
 * move their own label but share the xAxis and yAxis fields, which each touch-down resets. Save
 * and share write the snapshot with saveBitmap, which sets imagePath; shareIt then sends that
 * file. If an interstitial ad is ready, the capture waits until the ad closes.
 */
package com.ralnefen.add_two_names;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnefen.R;
import com.ralnefen.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class addnametoimage extends AppCompatActivity implements
        ColorPickerDialogListener  {
    /**
     * Directory on external storage that receives snapshots; onCreate creates it only when
     * permission is already granted, and saveBitmap tries again before each save.
     */
    File folder ;
    /**
     * Font files under assets/fonts; the button for font[j] is labelled fontsample[j], so
     * fontsample must have at least as many entries as font or the loop in onCreate fails.
     */
    String[] font;
    String[] fontsample;
       private TextView moveableText2;

    /**
     * Shared by both touch listeners; each ACTION_DOWN reloads them from the touched view, so they
     * always hold the position of whichever label is being dragged.
     */
    float xAxis = 1;

    float yAxis = 1;
    /**
     * Set by saveBitmap and read by shareIt, so a share is only meaningful after a successful
     * save.
     */
    File imagePath;
    private RelativeLayout layout1;
    ImageView img ;

    private TextView moveableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.twonames_addnametoimage);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        fontsample = new String[] { "اختر النص", "اختر النص", "اختر النص", "اختر النص",
                "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص", "اختر النص" ,"اختر النص",
                "اختر النص", "اختر النص", "اختر النص", "اختر النص"};

        font=new String[] { "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
                "font5.ttf", "font6.ttf", "font7.ttf",
                "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "font12.ttf"
                , "font13.ttf", "font14.ttf", "font15.ttf" };
        LinearLayout lm;
        lm = findViewById(R.id.lay_font);
        File sdcard = Environment.getExternalStorageDirectory();
         folder = new File(sdcard.getAbsoluteFile(), "اسماء بنات بالصور");

        if (checkPermissions())
        {
            folder.mkdir();
        }

        // One params object, a fixed 250 by 130 pixels, is reused for every font button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(250,130);

        moveableText = findViewById(R.id.txt1);
        moveableText2 = findViewById(R.id.txt2);


        img = findViewById(R.id.imageView);
        // One button per font, each showing the sample text in that font
        for (int j=0;j<font.length;j++)
        {
            LinearLayout ll =new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            Button btn1=new Button(this);
            btn1.setId(j+1);

            btn1.setTextSize(20);
            btn1.setSingleLine();
            btn1.setText(fontsample[j]);
            btn1.setBackgroundResource(R.drawable.font_custom_button);
            // The typeface is loaded once per button and captured by its click listener, so a
            // click applies it to both labels without reading the asset again.
            final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/"+font[j]);

            btn1.setTypeface(tf);



            btn1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    moveableText.setTypeface(tf);

                    moveableText2.setTypeface(tf);

                }
            });
            btn1.setLayoutParams(params);
            ll.addView(btn1);

            lm.addView(ll);
        }

        AdView mAdView = findViewById(R.id.adView33);
        mAdView.loadAd(adRequest);
        // Loaded up front; the save and share items check isLoaded and either show it or act at
        // once.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);

        Bundle bundle = getIntent().getExtras();

        layout1 = findViewById(R.id.container);
         if (bundle != null) {
             // The "URL" extra holds a decimal index into Util.mThumbIds2, for example "3" selects
             // mThumbIds2[3]; a missing or non-numeric value makes parseInt throw
             // NumberFormatException.
             Bitmap bm = BitmapFactory.decodeResource(getResources(), Util.mThumbIds2[Integer.parseInt(bundle.getString("URL"))]);
             ByteArrayOutputStream stream = new ByteArrayOutputStream();
             bm.compress(Bitmap.CompressFormat.JPEG, 75, stream);
             img.setImageBitmap(bm);

        }
        SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);

        // Names are read from the "fname" and "sname" keys; a missing key gives null, which a
        // TextView shows as empty text.
        moveableText.setText(prefs.getString("fname", null));
        moveableText2.setText(prefs.getString("sname", null));


        // A long-clickable view consumes ACTION_DOWN in its own touch handling, so it keeps
        // receiving ACTION_MOVE even though the drag listeners return false.
        moveableText.setLongClickable(true);
        moveableText2.setLongClickable(true);

        moveableText.setOnTouchListener(new Text1TouchListener() );
        moveableText2.setOnTouchListener(new Text2TouchListener() );

    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {

        moveableText.setTextColor(color);

        moveableText2.setTextColor(color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Drags the label it is attached to by adding each move's offset from the touch-down point.
     * For example, with the view at x=100 and a touch at x=10 within it, a move to x=15 gives dx=5
     * and xAxis=105. Because the view moves with the finger, the finger sits at x=10 within the
     * view again, so each later dx counts only new movement.
     */
    class Text2TouchListener implements View.OnTouchListener{
        private static final int START_DRAGGING =0;
        private static final int STOP_DRAGGING =1;
        private int status;
        int flag =0;
        float lastXAxis=0;
        float lastYAxis=0;
        @Override
        public boolean onTouch(View v, MotionEvent me) {


            Log.e("me.getAction()",""+me.getAction());
            if(me.getAction()==MotionEvent.ACTION_DOWN){

                status=START_DRAGGING;

                float x = me.getX();
                float y = me.getY();
                lastXAxis=x;
                lastYAxis=y;
                // Each drag starts from where this text stands, not where the other one was left.
                xAxis=v.getX();
                yAxis=v.getY();
            }
            else if(me.getAction()==MotionEvent.ACTION_UP){
                status=STOP_DRAGGING;
                flag=0;
            }else if(me.getAction()==MotionEvent.ACTION_MOVE){
                if(status==START_DRAGGING){
                    flag=1;
                    float x= me.getX();
                    float dx=x-lastXAxis;
                    float y= me.getY();
                    float dy=y-lastYAxis;
                    xAxis+=dx;
                    yAxis+=dy;
                    Log.e("me.getY()",""+layout1.getHeight());
                    Log.e("me.getY()1",""+yAxis);


                    // Keep the text inside the container
                    if(yAxis < 0){
                        yAxis = 0;
                    }
                    // Limits the top edge so the label's bottom stays inside the container; for
                    // example, with a container 800 tall and a label 100 tall, y is capped at 700.
                    if(yAxis > layout1.getHeight()-moveableText2.getHeight()){
                        yAxis = layout1.getHeight()-moveableText2.getHeight();
                    }
                    if(xAxis < 0){
                        xAxis = 0;
                    }
                    if(xAxis > layout1.getWidth()-moveableText2.getWidth()){
                        xAxis = layout1.getWidth()-moveableText2.getWidth();
                    }
                    // The int cast drops the fractional pixel from the view position, while xAxis
                    // and yAxis keep the float value for the next move.
                    v.setX((int) xAxis);
                    v.setY((int) yAxis);



                    v.invalidate();

                }
            }
            // Returning false leaves the event to the view's own handling, which is what keeps
            // long-click behaviour available.
            return false;


        }
    }




    /**
     * Same drag logic as Text2TouchListener, but it clamps using moveableText's size, so it must
     * only be attached to moveableText.
     */
    class Text1TouchListener implements View.OnTouchListener{
        private static final int START_DRAGGING =0;
        private static final int STOP_DRAGGING =1;
        private int status;
        int flag =0;
        float lastXAxis=0;
        float lastYAxis=0;
        @Override
        public boolean onTouch(View v, MotionEvent me) {

            Log.e("me.getAction()",""+me.getAction());
            if(me.getAction()==MotionEvent.ACTION_DOWN){

                status=START_DRAGGING;
                float x = me.getX();
                float y = me.getY();
                lastXAxis=x;
                lastYAxis=y;
                // Each drag starts from where this text stands, not where the other one was left.
                xAxis=v.getX();
                yAxis=v.getY();
            }
            else if(me.getAction()==MotionEvent.ACTION_UP){
                status=STOP_DRAGGING;
                flag=0;
            }else if(me.getAction()==MotionEvent.ACTION_MOVE){
                if(status==START_DRAGGING){
                    flag=1;
                    float x= me.getX();
                    float dx=x-lastXAxis;
                    float y= me.getY();
                    float dy=y-lastYAxis;
                    xAxis+=dx;
                    yAxis+=dy;
                    Log.e("me.getY()",""+layout1.getHeight());
                    Log.e("me.getY()1",""+yAxis);


                    // Keep the text inside the container
                    if(yAxis < 0){
                        yAxis = 0;
                    }

                    if(yAxis > layout1.getHeight()-moveableText.getHeight()){
                        yAxis = layout1.getHeight()-moveableText.getHeight();
                    }
                    if(xAxis < 0){
                        xAxis = 0;
                    }
                    if(xAxis > layout1.getWidth()-moveableText.getWidth()){
                        xAxis = layout1.getWidth()-moveableText.getWidth();
                    }
                    v.setX((int) xAxis);
                    v.setY((int) yAxis);
                    v.invalidate();

                }
            }
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId() ) {

            case R.id.color:


                // Opens a preset colour dialog that starts at black; the chosen colour arrives in
                // onColorSelected.
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                        .setAllowPresets(false)
                        .setDialogId(1)
                        .setColor(Color.BLACK)
                        .setShowAlphaSlider(true)
                        .show(this);

                handled = true;
                break;
            case R.id.rate:

                // The market: scheme needs an app that handles it; if none does, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }

                handled = true;
                break;
            case R.id.otherapps:

                Uri uri1 = Uri.parse("https://play.google.com/store/search?q=ExampleDeveloper&hl=en");
                Intent myAppLinkToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                try {
                    startActivity(myAppLinkToMarket1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }

                handled = true;
                break;


            case R.id.font:

                ShowDialog();
                handled = true;
                break;
            case R.id.save:


                // When the ad is ready, it is shown and the capture is deferred to onAdClosed;
                // otherwise the snapshot is saved immediately.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else
                { Bitmap bitmap= takeScreenshot();

                    saveBitmap(bitmap);}

                // setAdListener replaces the previous listener, so the action that runs on close
                // is the one for the most recent save or share press.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdClosed() {

                        Bitmap bitmap= takeScreenshot();

                        saveBitmap(bitmap);
                    }
                });

                handled = true;
                break;

            case R.id.share:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else
                {
                    Bitmap  bitmap= takeScreenshot();

                    // Sharing happens only when the file was written, because shareIt sends the
                    // file at imagePath.
                    if (saveBitmap(bitmap))
                        shareIt();

                }
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdClosed() {

                        Bitmap   bitmap= takeScreenshot();

                        if (saveBitmap(bitmap))
                            shareIt();

                    }
                });

                handled = true;
                break;



            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    public Bitmap takeScreenshot() {
        // Captures what the container draws, so the saved image matches the on-screen positions,
        // fonts and colours of both labels.
        View rootView = findViewById(R.id.container);
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();

    }



    InterstitialAd mInterstitialAd;
    /** Returns false, after telling the user, when the image could not be written. */
    public boolean saveBitmap(Bitmap bitmap) {

        // Repeated here because permission may have been granted after onCreate; mkdir does
        // nothing if the directory already exists.
        folder.mkdir();

        // The file name ends with the first label's text plus ".jpg", so saving again with the
        // same first name overwrites the earlier file.
        imagePath = new File(folder.getAbsolutePath() + File.separator +"/ااسماء بنات بالصور" + moveableText.getText().toString()+".jpg");
        try (FileOutputStream fos = new FileOutputStream(imagePath )) {

            // JPEG quality 50 keeps files small at some loss of detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            Toast.makeText(getApplicationContext(), "تم حفظ الصورة بنجاح\n\\Strorage\\اسماء بنات بالصور"  , Toast.LENGTH_LONG).show();
            return true;
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        // Reached only when one of the catches ran; the caller gets false and skips sharing.
        Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
        return false;

    }

    private void shareIt() {
        Uri uri =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


            try {
                uri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.ralnefen.GenericFileProvider", imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else { uri = Uri.fromFile(imagePath);}


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the image view's drawable so it does not keep the bitmap referenced after the
        // activity is destroyed.
        img.setImageDrawable(null);
    }
    /**
     * Shows a dialog with a 0 to 100 seek bar that sets both labels' text size in sp while it is
     * dragged; the bar starts at 0 rather than at the current size, and progress 0 gives size 0.
     */
    public void ShowDialog(){


        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);

        SeekBar seek= new  SeekBar(this);
        seek.setMax(100);
        seek.setKeyProgressIncrement(1);

        popDialog.setTitle("اختيار حجم الخط");
        popDialog.setView(seek);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {


                moveableText.setTextSize(progress);


                moveableText2.setTextSize(progress);



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {  /********* Called when Progress bar begins to be dragged*******/	}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {  /********* Called when Progress bar stops begin dragged*******/	}


        });
        // Button OK
        popDialog.setPositiveButton("موافق",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        // The size was already applied as the bar moved, so OK only closes the
                        // dialog and there is nothing to undo.
                        dialog.dismiss();

                    } });



        popDialog.create();
        popDialog.show();


    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    String[] permissions= new String[]{
             Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Returns true only if every listed permission is already granted; otherwise it asks for the
     * missing ones and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:
                // Only the first grant result is checked before the folder is created.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFolder();
                } else {
                    String permission = "";
                    for (String per : permissions) {
                        permission += "\n" + per;
                    }
                }
                break;
        }
    }
    /**
     * Builds the same path as the folder field in onCreate, but in a local variable, and creates
     * the directory only if it is absent.
     */
    private void createFolder() {
        File folder =
                new File(Environment.getExternalStorageDirectory() + "/اسماء بنات بالصور");
        if (!folder.exists())
            folder.mkdir();
    }
}
