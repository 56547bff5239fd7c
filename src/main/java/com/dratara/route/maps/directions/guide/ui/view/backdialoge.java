/*
 * Shows a rating screen with five star images. Stars one to three light that many stars and open a
 * chooser for a feedback email, while stars four and five light stars and open this app's store
 * page. A banner ad loads only when NetworkUtil reports a connection and is hidden otherwise.
 * selectStars sets the five boolean flags and the icons together, and each star's handler reads
 * its own flag only to choose between two branches. One text view just finishes, while the other
 * and the back key open MainActivity before finishing.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.utils.NetworkUtil;

public class backdialoge extends AppCompatActivity {
    AdView adView;
    ImageView ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5;
    /**
     * Flag n is true while star n shows star_check; all start false and selectStars keeps them in
     * step with the icons.
     */
    private boolean isFirstClicked, isSecondClicked, isThirdClicked, isFourthClicked, isFifthClicked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backdialoge);
        adView = findViewById(R.id.adView1);
        // The request is built on every creation but loaded only when a network connection exists;
        // without one the ad view is set to GONE and takes no space.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (NetworkUtil.isNetworkConnected(this)) {
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // The star views are looked up before any listener can call selectStars, which sets their
        // images.
        ratingStar1 = findViewById(R.id.rate_iv1);
        ratingStar2 = findViewById(R.id.rate_iv2);
        ratingStar3 = findViewById(R.id.rate_iv3);
        ratingStar4 = findViewById(R.id.rate_iv4);
        ratingStar5 = findViewById(R.id.rate_iv5);
        findViewById(R.id.rate_iv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches light only the first star and open the same email chooser; the
                // flag just picks the branch.
                if (!isFirstClicked) {
                    selectStars("first");
                    // ACTION_SEND with type text/email carries recipient, subject and body extras,
                    // and createChooser lets the user pick the sending app.
                    Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                    emailIntent1.setType("text/email");
                    emailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    emailIntent1.putExtra(Intent.EXTRA_TEXT, "Hi");
                    startActivity(Intent.createChooser(emailIntent1, "Sending Feedback:"));
                } else {
                    selectStars("first");
                    Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                    emailIntent1.setType("text/email");
                    emailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    emailIntent1.putExtra(Intent.EXTRA_TEXT, "Hi");
                    startActivity(Intent.createChooser(emailIntent1, "Sending Feedback:"));
                }

            }

        });
        findViewById(R.id.rate_iv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches light two stars and send the same email. The second branch calls
                // selectStars twice, which ends in the same state as one call.
                if (!isSecondClicked) {
                    selectStars("second");
                    Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                    emailIntent1.setType("text/email");
                    emailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    emailIntent1.putExtra(Intent.EXTRA_TEXT, "Hi");
                    startActivity(Intent.createChooser(emailIntent1, "Sending Feedback:"));
                } else {
                    selectStars("second");
                    selectStars("second");
                    Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                    emailIntent1.setType("text/email");
                    emailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    emailIntent1.putExtra(Intent.EXTRA_TEXT, "Hi");
                    startActivity(Intent.createChooser(emailIntent1, "Sending Feedback:"));
                }
            }
        });
        findViewById(R.id.rate_iv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like star one, but three stars are lit before the email chooser opens.
                if (!isThirdClicked) {
                    selectStars("third");
                    Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                    emailIntent1.setType("text/email");
                    emailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    emailIntent1.putExtra(Intent.EXTRA_TEXT, "Hi");
                    startActivity(Intent.createChooser(emailIntent1, "Sending Feedback:"));
                } else {
                    selectStars("third");
                    Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                    emailIntent1.setType("text/email");
                    emailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    emailIntent1.putExtra(Intent.EXTRA_TEXT, "Hi");
                    startActivity(Intent.createChooser(emailIntent1, "Sending Feedback:"));
                }
            }
        });
        findViewById(R.id.rate_iv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stars four and five skip email and send the user to this app's store listing
                // instead.
                if (!isFourthClicked) {
                    selectStars("fourth");
                    final String appPackageName = getPackageName();
                    // Without an app for the market: scheme, the store's web page opens instead. The
                    // package name makes the link point at this app.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    // A repeated tap does the same as the first: four stars lit and the store
                    // opened.
                    selectStars("fourth");
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }

            }

        });
        findViewById(R.id.rate_iv5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap lights all five stars, and the store opens the same way as for star
                // four.
                if (!isFifthClicked) {
                    selectStars("fifth");
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    // unselectStars acts only on "first", so a repeated tap on star 5 keeps all
                    // five stars lit and still opens the store.
                    unselectStars("fifth");
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }

            }

        });


        // This view only closes the screen, returning to whatever activity lies below it.
        findViewById(R.id.rateplaystore_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.no_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the view above, this one opens MainActivity before finishing, the same as
                // the back key.
                Intent intent = new Intent(backdialoge.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Star n sets flags 1 to n true and the rest false, then shows star_check on those n images
     * and star_uncheck on the others. For "third", stars 1 to 3 light and stars 4 and 5 go dark. A
     * string other than the five names changes nothing.
     */
    private void selectStars(String star) {
        if (star.equals("first")) {
            isFirstClicked = true;
            isFifthClicked = isFourthClicked = isThirdClicked = isSecondClicked = false;
            ratingStar1.setImageResource(R.mipmap.star_check);
            ratingStar2.setImageResource(R.mipmap.star_uncheck);
            ratingStar3.setImageResource(R.mipmap.star_uncheck);
            ratingStar4.setImageResource(R.mipmap.star_uncheck);
            ratingStar5.setImageResource(R.mipmap.star_uncheck);
        } else if (star.equals("second")) {
            isFirstClicked = isSecondClicked = true;
            isFifthClicked = isFourthClicked = isThirdClicked = false;
            ratingStar1.setImageResource(R.mipmap.star_check);
            ratingStar2.setImageResource(R.mipmap.star_check);
            ratingStar3.setImageResource(R.mipmap.star_uncheck);
            ratingStar4.setImageResource(R.mipmap.star_uncheck);
            ratingStar5.setImageResource(R.mipmap.star_uncheck);


        } else if (star.equals("third")) {
            isFirstClicked = isSecondClicked = isThirdClicked = true;
            isFifthClicked = isFourthClicked = false;
            ratingStar1.setImageResource(R.mipmap.star_check);
            ratingStar2.setImageResource(R.mipmap.star_check);
            ratingStar3.setImageResource(R.mipmap.star_check);
            ratingStar4.setImageResource(R.mipmap.star_uncheck);
            ratingStar5.setImageResource(R.mipmap.star_uncheck);

        } else if (star.equals("fourth")) {
            isFirstClicked = isSecondClicked = isThirdClicked = isFourthClicked = true;
            isFifthClicked = false;
            ratingStar1.setImageResource(R.mipmap.star_check);
            ratingStar2.setImageResource(R.mipmap.star_check);
            ratingStar3.setImageResource(R.mipmap.star_check);
            ratingStar4.setImageResource(R.mipmap.star_check);
            ratingStar5.setImageResource(R.mipmap.star_uncheck);


        } else if (star.equals("fifth")) {
            // "fifth" is the only case that leaves no flag false.
            isFirstClicked = isSecondClicked = isThirdClicked = isFourthClicked = isFifthClicked = true;
            ratingStar1.setImageResource(R.mipmap.star_check);
            ratingStar2.setImageResource(R.mipmap.star_check);
            ratingStar3.setImageResource(R.mipmap.star_check);
            ratingStar4.setImageResource(R.mipmap.star_check);
            ratingStar5.setImageResource(R.mipmap.star_check);

        }

    }

    // Only "first" changes the stars; other values leave the state as it is
    private void unselectStars(String star) {
        if (star.equals("first")) {
            isFirstClicked = true;
            isFifthClicked = isFourthClicked = isThirdClicked = isSecondClicked = false;
            ratingStar1.setImageResource(R.mipmap.star_check);
            ratingStar2.setImageResource(R.mipmap.star_uncheck);
            ratingStar3.setImageResource(R.mipmap.star_uncheck);
            ratingStar4.setImageResource(R.mipmap.star_uncheck);
            ratingStar5.setImageResource(R.mipmap.star_uncheck);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
