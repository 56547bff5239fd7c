package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.squareup.picasso.Picasso;

public class PromotionActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 8.0 (API 26) and later the orientation is left to the system; on older
        // versions the screen is locked to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before any of the findViewById calls below, otherwise every
        // lookup returns null.
        setContentView(R.layout.activity_pormoted);

        // The banner's ad unit id comes from Constant.ADMOB_BANNER and is set in code before
        // loadAd, because the ads SDK needs a unit id before it can serve a request. The request
        // is built with no extra targeting options.
        AdView adView = findViewById(R.id.ad_view1);
        adView.setAdUnitId(Constant.ADMOB_BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // The fifteen image slots and the buttons are looked up by id from activity_pormoted. If
        // an id is missing from that layout, findViewById returns null and the later into() or
        // setOnClickListener call on it fails.
        ImageView imageView1 = findViewById(R.id.imageView1);
        ImageView imageView2 = findViewById(R.id.imageView2);
        ImageView imageView3 = findViewById(R.id.imageView3);
        ImageView imageView4 = findViewById(R.id.imageView4);
        ImageView imageView5 = findViewById(R.id.imageView5);
        ImageView imageView6 = findViewById(R.id.imageView6);
        ImageView imageView7 = findViewById(R.id.imageView7);
        ImageView imageView8 = findViewById(R.id.imageView8);
        ImageView imageView9 = findViewById(R.id.imageView9);
        ImageView imageView10 = findViewById(R.id.imageView10);
        ImageView imageView11 = findViewById(R.id.imageView11);
        ImageView imageView12 = findViewById(R.id.imageView12);
        ImageView imageView13 = findViewById(R.id.imageView13);
        ImageView imageView14 = findViewById(R.id.imageView14);
        ImageView imageView15 = findViewById(R.id.imageView15);
        // rate, yes and no are the screen's exit buttons; every path through them calls finish().
        Button rate = findViewById(R.id.rate);
        Button yes = findViewById(R.id.yes);
        Button no = findViewById(R.id.no);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.voicenavigation.directions.tracker.gpsvoice.maps.driving.route")));
                finish();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // yes finishes without starting anything, so the user returns to whatever activity
                // sits beneath this one in the back stack, or the task closes if there is none.
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike yes, no starts MainActivity explicitly before finishing, so the main
                // screen is shown whatever lies beneath this activity.
                startActivity(new Intent(PromotionActivity.this, MainActivity.class));
                finish();
            }
        });
        // Picasso.get() returns the shared instance. Each load runs asynchronously, shows
        // R.drawable.load until the download finishes, and then binds the image to its view.
        // imageView1 gets the first URL, imageView2 the second, and so on through imageView15, so
        // reordering these lines changes which slot shows which icon.
        Picasso.get().load("https://exampleapps.example/AppIcon/earthmapsstudioa.png").placeholder(R.drawable.load).into(imageView1);
        Picasso.get().load("https://exampleapps.example/AppIcon/vpnproxystudioa.png").placeholder(R.drawable.load).into(imageView2);
        Picasso.get().load("https://exampleapps.example/AppIcon/worldliveearthmazdoor.png").placeholder(R.drawable.load).into(imageView3);
        Picasso.get().load("https://exampleapps.example/AppIcon/womendressstudioa.png").placeholder(R.drawable.load).into(imageView4);
        Picasso.get().load("https://exampleapps.example/AppIcon/musicstudiob.png").placeholder(R.drawable.load).into(imageView5);
        Picasso.get().load("https://exampleapps.example/AppIcon/weatherdailystudioa.png").placeholder(R.drawable.load).into(imageView6);
        Picasso.get().load("https://exampleapps.example/AppIcon/gpsdrivingstudiob.png").placeholder(R.drawable.load).into(imageView7);
        Picasso.get().load("https://exampleapps.example/AppIcon/urdukeyboardstudiob.png").placeholder(R.drawable.load).into(imageView8);
        Picasso.get().load("https://exampleapps.example/AppIcon/gpstoolboxstudioa.png").placeholder(R.drawable.load).into(imageView9);
        Picasso.get().load("https://exampleapps.example/AppIcon/royalwomensamplestudio.png").placeholder(R.drawable.load).into(imageView10);
        Picasso.get().load("https://exampleapps.example/AppIcon/findphonestudioa.png").placeholder(R.drawable.load).into(imageView11);
        Picasso.get().load("https://exampleapps.example/AppIcon/nightmodestudiob.png").placeholder(R.drawable.load).into(imageView12);
        Picasso.get().load("https://exampleapps.example/AppIcon/ultrabrightstudiob.png").placeholder(R.drawable.load).into(imageView13);
        Picasso.get().load("https://exampleapps.example/AppIcon/smartvpnsamplestudio.png").placeholder(R.drawable.load).into(imageView14);
        Picasso.get().load("https://exampleapps.example/AppIcon/streetviewsamplestudio.png").placeholder(R.drawable.load).into(imageView15);

        // app1 through app15 each open one store details page. Unlike rate, their handlers do not
        // call finish(), so the promotion screen is still there when the user comes back.
        Button app1 = findViewById(R.id.app1);
        Button app2 = findViewById(R.id.app2);
        Button app3 = findViewById(R.id.app3);
        Button app4 = findViewById(R.id.app4);
        Button app5 = findViewById(R.id.app5);
        Button app6 = findViewById(R.id.app6);
        Button app7 = findViewById(R.id.app7);
        Button app8 = findViewById(R.id.app8);
        Button app9 = findViewById(R.id.app9);
        Button app10 = findViewById(R.id.app10);
        Button app11 = findViewById(R.id.app11);
        Button app12 = findViewById(R.id.app12);
        Button app13 = findViewById(R.id.app13);
        Button app14 = findViewById(R.id.app14);
        Button app15 = findViewById(R.id.app15);
        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.earthmaps.gps.livestreetview.tracker")));
            }
        });
        app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.exampleapps.super.private.vpn")));
            }
        });
        app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.offline.maps.gps.navigations.liveview.streetmap")));
            }
        });
        app4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.girl.dress.photo.cutpaste.dressdesign")));
            }
        });

        app5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.exampleapps.music.player.musicbox")));
            }
        });

        app6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.weather.forecast.climate.rainy.sunny.cloudy")));
            }
        });
        app7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.exampleapps.gps.driving.route.tracking.live.map.navigations")));
            }
        });

        app8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.utilititesapps.classic.urdu.keyboard.latesst")));
            }
        });
        app9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gpstoolbox.gpscoordinates.gpstoolkit.gpstools.currentlocation")));
            }
        });
        app10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.samplestudio.photo.editior.background.change.image.eraser")));
            }
        });
        app11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.find.lost.phone.finder.device.tracker.offlinne")));
            }
        });
        app12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.exampleapps.nightmodeenabler.bluelightfilter")));
            }
        });
        app13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.utilitiesapps.ultra.bright.led.flashlight")));
            }
        });
        app14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.samplestudio.vpn.connect.vpn.master.proxy.speed")));
            }
        });
        app15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.samplestudio.street.view.live.worldmap.location.navigat")));
            }
        });
    }


    /**
     * Left empty so the back key does nothing; the screen is left only through rate, yes or no,
     * each of which finishes it.
     */
    @Override
    public void onBackPressed() {
    }
}
