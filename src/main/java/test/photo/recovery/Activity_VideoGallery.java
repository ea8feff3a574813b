/*
 * Sets up a screen with a vertical list and an empty-state view, then requests ads through the
 * shared MainController singleton, which supplies the context, the resources and the interstitial
 * ad id. onCreate lays out the views, loads a banner, initialises the ads SDK and loads an
 * interstitial, whose result goes to an InterstitialLoadCallback.
 */
package test.photo.recovery;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recovery.ui.AdInitListenerTwo;
import app.recovery.ui.InterstitialLoadCallback;
import app.recovery.ui.MainController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;

public class Activity_VideoGallery extends Activity {


    public TextView emptyView;

    public RecyclerView recyclerView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videogallery);
        this.emptyView = findViewById(R.id.empty_list_view);
        this.recyclerView = findViewById(R.id.recycler_view);
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change; only
        // its content changes.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(MainController.getInstance().context,
                new AdInitListenerTwo(MainController.getInstance()));
        AdRequest adRequestInter = new AdRequest.Builder().build();
        // The interstitial id is read from the string resource only while MainController.firstRun
        // is set; later calls reuse whatever id the controller already holds.
        if (MainController.getInstance().firstRun) {
            MainController.getInstance().interstitialAdId = (String) MainController.getInstance().resources.getText(R.string.ar_gallery_interstitialadid);
        }
        InterstitialAd.load(MainController.getInstance().context, MainController.getInstance().interstitialAdId, adRequestInter, new InterstitialLoadCallback(MainController.getInstance()));
    }

    @Override
    public void onResume() {
        super.onResume();


        // The retriever is created and released, and the file dropped; nothing here reaches the
        // list views.
        try {
            String binPath = MainController.getInstance().binPath;
            new File(binPath);
            new MediaMetadataRetriever().release();
            // This always ends in the catch below, which only prints the error.
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }








}
