/*
 * Lets the user pick one of eight app languages from a card that the spinner image shows and
 * hides. Picking an option runs onClick, which calls setNewLocale to change the process default
 * locale and the base context's resource configuration and to save the language code under
 * "language" in the private "app" preferences. onClick then hides the card and relabels the
 * spinner text. onCreate wires the views, loads eight flag images from the assets folder, and sets
 * up a back button that starts MainActivity in a fresh task.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class SettingsActivity  extends AppCompatActivity implements View.OnClickListener{
    /**
     * Dropdown card holding the eight language options. Both the spinner toggle and onClick read
     * it, so it must be assigned in onCreate before any click can arrive.
     */
    CardView langCard;
    LinearLayout langOption1;
    LinearLayout langOption2;
    LinearLayout langOption3;
    LinearLayout langOption4;
    LinearLayout langOption5;
    LinearLayout langOption6;
    LinearLayout langOption7;
    LinearLayout langOption8;

ImageView flagUs;
    ImageView flagIt;
    ImageView flagEs;
    ImageView flagTr;
    ImageView flagIn;
    ImageView flagGr;
    ImageView flagPl;
    ImageView flagAe;
 ArrayList<String> languageNames;
    ArrayList<String> languageCodes;
    int index = 0;

    /**
     * Private "app" preferences. setNewLocale writes the chosen code here, so this must be
     * initialised before any language option can be clicked.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        sharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE);

        languageNames = new ArrayList();
        languageCodes = new ArrayList();
        setList();
        ImageView spinner = findViewById(R.id.spinner);
         langCard = findViewById(R.id.langCard);
        spinner.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // isShown is true only when the card and all of its ancestors are visible. A
                // visible card is hidden and any other card is shown. INVISIBLE keeps the card's
                // layout space instead of collapsing it as GONE would.
                if (langCard.isShown()){
                    langCard.setVisibility(View.INVISIBLE);
                }else{
                    langCard.setVisibility(View.VISIBLE);
                }
            }
        });




        langOption1 = findViewById(R.id.lang1);
        langOption2 = findViewById(R.id.lang2);
        langOption3 = findViewById(R.id.lang3);
        langOption4 = findViewById(R.id.lang4);
        langOption5 = findViewById(R.id.lang5);
        langOption6 = findViewById(R.id.lang6);
        langOption7 = findViewById(R.id.lang7);
        langOption8 = findViewById(R.id.lang8);
        // All eight options share this activity as their listener; onClick tells them apart by
        // view id.
        langOption1.setOnClickListener(this);
        langOption2.setOnClickListener(this);
        langOption3.setOnClickListener(this);
        langOption4.setOnClickListener(this);
        langOption5.setOnClickListener(this);
        langOption6.setOnClickListener(this);
        langOption7.setOnClickListener(this);
        langOption8.setOnClickListener(this);
        flagUs = findViewById(R.id.image1);
        flagIt = findViewById(R.id.image2);
        flagEs = findViewById(R.id.image3);
        flagTr = findViewById(R.id.image4);
        flagIn = findViewById(R.id.image5);
        flagGr = findViewById(R.id.image6);
        flagPl = findViewById(R.id.image7);
        flagAe = findViewById(R.id.image8);
        // All eight flags load inside one try block, so an IOException on any file skips the ones
        // after it, which keep whatever the layout gives them; the error is only logged.
        try {
            AssetManager assetManager = getAssets();
            // load each flag image from the assets as a Drawable
            InputStream inputStreamUs = assetManager.open("flag/US.png");
            // createFromStream decodes the PNG into a Drawable; the stream is closed only after
            // that Drawable has been built and set on its view.
            Drawable dUs = Drawable.createFromStream(inputStreamUs, null);
            flagUs.setImageDrawable(dUs);
            inputStreamUs.close();

            InputStream inputStreamIt = assetManager.open("flag/IT.png");
            Drawable dIt = Drawable.createFromStream(inputStreamIt, null);
            flagIt.setImageDrawable(dIt);
            inputStreamIt.close();

            InputStream inputStreamEs = assetManager.open("flag/ES.png");
            Drawable dEs = Drawable.createFromStream(inputStreamEs, null);
            flagEs.setImageDrawable(dEs);
            inputStreamEs.close();

            InputStream inputStreamTr = assetManager.open("flag/TR.png");
            Drawable dTr = Drawable.createFromStream(inputStreamTr, null);
            flagTr.setImageDrawable(dTr);
            inputStreamTr.close();

            InputStream inputStreamIn = assetManager.open("flag/IN.png");
            Drawable dIn = Drawable.createFromStream(inputStreamIn, null);
            flagIn.setImageDrawable(dIn);
            inputStreamIn.close();

            InputStream inputStreamGr = assetManager.open("flag/GR.png");
            Drawable dGr = Drawable.createFromStream(inputStreamGr, null);
            flagGr.setImageDrawable(dGr);
            inputStreamGr.close();

            InputStream inputStreamPl = assetManager.open("flag/PL.png");
            Drawable dPl = Drawable.createFromStream(inputStreamPl, null);
            flagPl.setImageDrawable(dPl);
            inputStreamPl.close();

            InputStream inputStreamAe = assetManager.open("flag/AE.png");
            Drawable dAe = Drawable.createFromStream(inputStreamAe, null);
            flagAe.setImageDrawable(dAe);
            inputStreamAe.close();


        } catch (IOException e) {
            e.printStackTrace();
            Log.e("exceptionimage", e.toString());
        }
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
            // MainActivity starts, so pressing back from MainActivity does not return here;
            // finish() then ends this instance.
            startActivity(new Intent(SettingsActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }

    /**
     * The codes are added in the same order as the lang1 to lang8 cases in onClick, from en first
     * to ar last.
     */
    private void setList() {
        languageCodes.add("en");
        languageCodes.add("it");
        languageCodes.add("es");
        languageCodes.add("tr");
        languageCodes.add("hi");
        languageCodes.add("el");
        languageCodes.add("pl");
        languageCodes.add("ar");
    }

    /**
     * Applies the language to the JVM default locale and to the base context's resources, then
     * saves it with apply(), which writes asynchronously. Views already inflated keep their old
     * text, and only resources read afterwards use the new locale. For example, choosing lang5
     * passes "hi", which is stored as "hi" under the key "language".
     */
    private void setNewLocale(String languageCode, boolean restartProcess) {
        Locale myLocale = new Locale(languageCode);
        Locale.setDefault(myLocale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        sharedPreferences.edit().putString("language", languageCode).apply();
    }

    @Override
    public void onClick(View view) {
        // The label is looked up again on every click. Each case changes the locale, hides the
        // card and shows that language's name from string resources. An id that is not listed
        // falls through the switch with no effect.
        TextView langSelected = findViewById(R.id.spinnerText);
        switch (view.getId()) {
            case R.id.lang1:
                setNewLocale("en", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.english);
                break;
            case R.id.lang2:
                setNewLocale("it", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.italian);
                break;
            case R.id.lang3:
                setNewLocale("es", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.spain);
                break;
            case R.id.lang4:
                setNewLocale("tr", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.turkey);
                break;
            case R.id.lang5:
                setNewLocale("hi", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.indian);
                break;
            case R.id.lang6:
                setNewLocale("el", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.greece);
                break;
            case R.id.lang7:
                setNewLocale("pl", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.poland);
                break;
            case R.id.lang8:
                setNewLocale("ar", false);
                langCard.setVisibility(View.INVISIBLE);
                langSelected.setText(R.string.n_arabic);
                break;
        }
    }


}
