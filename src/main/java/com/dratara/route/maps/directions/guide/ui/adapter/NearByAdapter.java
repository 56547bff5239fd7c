/*
 * Drives a RecyclerView whose rows are either ad slots or menu entries, chosen by position: every
 * seventh row, from row 0, is an ad row and the rest are menu rows. Each menu row's icon gets a
 * click listener that opens a nearby search for that entry's name through MapUtils.openNearBy.
 * Each counted tap raises the shared MyStatic.clickCount, and on every third count a loaded
 * interstitial is shown first. In that case the search is put off until the ad is closed, and the
 * clickedPosition field carries the tapped row from the click handler to the close callback. The
 * constructor starts the first interstitial load, each close starts the next one, and setData must
 * supply the list before the RecyclerView asks for a count.
 */
package com.dratara.route.maps.directions.guide.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.data.model.ListItems;
import com.dratara.route.maps.directions.guide.ui.adapter.holder.MenuItemHolder;
import com.dratara.route.maps.directions.guide.ui.adapter.holder.NativeExpressViewHolder;
import com.dratara.route.maps.directions.guide.utils.MapUtils;

import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and are
 * cast to MenuItemHolder or NativeExpressViewHolder in onBindViewHolder. Which cast applies is
 * decided by getItemViewType, so the two methods must agree on which positions are ad rows.
 */
public class NearByAdapter extends RecyclerView.Adapter {

    /**
     * Returned by getItemViewType for positions that are multiples of seven, and compared against
     * in both onCreateViewHolder and onBindViewHolder.
     */
    private static final int AD_VIEW_TYPE = 0;
    /**
     * Returned for every other position. Neither onCreateViewHolder nor onBindViewHolder compares
     * against this value directly: any type that is not AD_VIEW_TYPE takes the menu branch.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 1;
    /**
     * Raw mixed list. Entries at menu positions must be ListItems, because onBindViewHolder and
     * both click paths cast them, and a wrong type raises ClassCastException, which the catch in
     * onBindViewHolder does not handle. Entries at ad positions go uncast to
     * NativeExpressViewHolder.bindData. The field stays null until setData is called.
     */
    protected ArrayList items;

    /**
     * One interstitial per adapter instance. The constructor creates it and starts its first load,
     * and onAdClosed reloads it after each close, so at most one ad is loading or waiting at a
     * time.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * The constructor's context, passed to NativeExpressViewHolder, to the InterstitialAd and to
     * every MapUtils.openNearBy call.
     */
    Context context;
    /**
     * Row index of the last tapped icon, only ever set to a value from 1 to 38 by the click
     * listener. It is the only link between a tap and the search that onAdClosed opens later. It
     * starts at 0, which has no case in onAdClosed.
     */
    int clickedPosition;

    /**
     * Called by the RecyclerView once per holder it needs. It inflates with attachToRoot false
     * because the RecyclerView attaches the view itself. The viewType argument is whatever
     * getItemViewType returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Traced through getItemViewType: position 14 gives 14 % 7 = 0, so an ad container is
        // inflated, while position 15 gives 1, so a menu row is inflated.
        if (viewType == AD_VIEW_TYPE) {
            // The inflated ad view is also stored in the adContainer field, which each new ad
            // holder overwrites, so it holds only the most recently created one.
            adContainer = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.li_ad_container, parent, false);
            // The ad holder gets the adapter's stored context rather than the parent's, together
            // with the inflated view.
            viewHolder = new NativeExpressViewHolder(adContainer,context);
        } else {
            // Any view type other than AD_VIEW_TYPE ends up here, so a new view type would need
            // its own branch to avoid being inflated as a menu row.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.li_menu, parent, false);
            // MenuItemHolder must expose mIcon, because onBindViewHolder attaches the click
            // listener to that view and not to the whole row.
            viewHolder = new MenuItemHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Written only in onCreateViewHolder. Nothing else in this class reads it.
     */
    View adContainer;

    /**
     * Sets up only the interstitial. The item list is not set here, so the owner must call setData
     * before the RecyclerView first asks for getItemCount, or items.size() fails on null.
     */
    public NearByAdapter(final Context context) {
        this.context = context;
         mInterstitialAd = new InterstitialAd(context);
        // The ad unit id comes from Constant and must be set before requestNewInterstitial calls
        // loadAd on the same object.
        mInterstitialAd.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
        // Starts the first load straight away, so an ad may be ready by the third counted tap. The
        // listener is attached after this call, but it only handles closes, and a close cannot
        // come before a show.
        requestNewInterstitial();
        // The listener is attached once for the adapter's lifetime and reads clickedPosition and
        // items when it fires, not when it is created.
        mInterstitialAd.setAdListener(new AdListener(){
            // Runs when the user dismisses an interstitial that the click handler showed. In that
            // path nothing has been opened yet, so this callback finishes the tap.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Cases 1 to 38 all do the same two steps: reload the ad, then open the search for
                // the row in clickedPosition. There is no default, so a value outside 1 to 38
                // would neither reload nor open anything.
                switch (clickedPosition) {

                    case 1:
                       
                            // The reload starts before the search opens, so the next ad can load
                            // while the user is on the search screen. Until it finishes,
                            // isLoaded() is false and a third counted tap opens its search
                            // directly.
                            requestNewInterstitial();
                            // The name is read from items at close time. If setData swapped the
                            // list between the tap and the close, the name comes from whatever the
                            // new list holds at that index.
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    // Example: a tap on row 2 that brings clickCount to 6 shows the ad, and
                    // closing it arrives here with clickedPosition 2 and opens the name of
                    // items.get(2).
                    case 2:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());
                        break;
                    case 3:
                    requestNewInterstitial();
                        MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());
                        break;
                    case 4:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());
                        break;
                    case 5:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());
                        break;

                    case 6:
                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());
                        break;
                    case 7:

                          requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 8:

                            requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 9:

                            requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    // Same steps for row 10. The index passed to items.get is the saved field, not
                    // a bind-time position, because this callback is shared by all rows.
                    case 10:
                            requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 11:


                   requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;


                    case 12:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 13:
                    requestNewInterstitial();
                        MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 14:

                            requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 15:
                       requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 16:

                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 17:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 18:
                              requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 19:

                       requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 20:


                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 21:

                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 22:

                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 23:
                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 24:


                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    // Same steps for row 25. Since the listener lives as long as the adapter, this
                    // case serves every close that follows a tap on row 25, however often it
                    // happens.
                    case 25:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 26:

                  requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 27:

                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 28:
                   requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 29:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 30:

                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 31:

                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 32:
                    requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 33:


                            requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;

                    case 34:


                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 35:

                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());


                        break;

                    case 36:

                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 37:
                        requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        break;
                    case 38:


                       requestNewInterstitial();
                            MapUtils.openNearBy(context, ((ListItems) items.get(clickedPosition)).getMenuName());

                        // Last case. A tapped row beyond 38 never gets here, because the click
                        // handler has no case for it and never sets clickedPosition to such a
                        // value.
                        break;

                }
            }
    });
    }

    /**
     * Binds either kind of row. For menu rows it also replaces the icon's click listener, so each
     * rebind gives the icon a listener carrying the current position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      // Only OutOfMemoryError raised while binding is caught here. Other exceptions, such as a
      // failed cast, still reach the RecyclerView.
      try {

          // Uses the same getItemViewType check as onCreateViewHolder, so a holder made for an ad
          // row is never cast to MenuItemHolder.
          if (getItemViewType(position) != AD_VIEW_TYPE) {
              ((MenuItemHolder) holder).bindData((ListItems) items.get(position), position, items.size());
              ((MenuItemHolder) holder).mIcon.setOnClickListener(new View.OnClickListener() {


                  // The position used inside this handler is the final parameter captured when the
                  // row was bound, not a value looked up at click time.
                  @Override
                  public void onClick(View view) {
                      // Only rows 1 to 38 have a case. A tap on any other row matches nothing, so
                      // clickCount is not raised and nothing opens.
                      switch (position) {

                          // Each case below runs the same sequence with its own row number, so a
                          // change to the flow has to be made in all 38 cases and in onAdClosed.
                          case 1:
                              // Must be set before show(), because onAdClosed reads it later to
                              // choose which row's search to open.
                              clickedPosition = 1;
                              // MyStatic.clickCount is read and written through the class rather
                              // than this adapter. Its count therefore carries across adapter
                              // instances and any other code that uses it.
                              MyStatic.clickCount++;
                              // Worked count: if clickCount was 2, this tap makes it 3, 3 % 3 ==
                              // 0, so the ad branch is taken. Taps that make it 4 and 5 open
                              // directly, and the one that makes it 6 tries the ad again.
                              if (MyStatic.clickCount % 3 == 0) {
                                  // show() is reached only for a loaded ad. The load was started
                                  // in the constructor or in onAdClosed after the previous ad.
                                  // With no ad loaded yet, the place opens at once.
                                  if (mInterstitialAd.isLoaded()) {

                                      // Nothing opens here. The search for this row opens from
                                      // onAdClosed once the user dismisses the ad.
                                      mInterstitialAd.show();
                                  } else {
                                      // The count was still raised, so with no ad ready the next
                                      // ad chance comes three counted taps later, not on the next
                                      // one.
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  // For taps that are not a multiple of three, the search opens at
                                  // once and the ad state is left alone.
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }

                              break;
                          // Same flow as row 1 with clickedPosition 2. For example, if this tap
                          // makes the count 9 and an ad is loaded, the ad shows and row 2's search
                          // opens on close.
                          case 2:
                              clickedPosition = 2;

                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          // Row 3. The value stored in clickedPosition must match the case label,
                          // because onAdClosed uses it as the index into items.
                          case 3:
                              clickedPosition = 3;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }

                              break;
                          // Row 4, same sequence: save the row, raise the shared count, then show
                          // the ad or open the search.
                          case 4:






                              clickedPosition = 4;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 5:
                              clickedPosition = 5;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;


                          // Row 6. Because clickCount is shared through MyStatic, whether this tap
                          // shows an ad also depends on taps counted elsewhere.
                          case 6:
                              clickedPosition = 6;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 7:
                              clickedPosition = 7;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 8:
                              clickedPosition = 8;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          // Row 9, same sequence as row 1.
                          case 9:
                              clickedPosition = 9;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 10:
                              clickedPosition = 10;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 11:

                              clickedPosition = 11;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;

                          // Row 12. The ad is shown only if isLoaded() is true at the moment of
                          // the tap, whatever the count says.
                          case 12:

                              clickedPosition = 12;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 13:
                              clickedPosition = 13;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;

                          case 14:
                              clickedPosition = 14;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 15:
                              clickedPosition = 15;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          // Row 16, same flow. If the ad is shown, the search for row 16 waits
                          // until the close callback runs.
                          case 16:
                              clickedPosition = 16;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 17:
                              clickedPosition = 17;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 18:
                              clickedPosition = 18;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 19:
                              clickedPosition = 19;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          // Row 20, same flow as the earlier cases.
                          case 20:
                              clickedPosition = 20;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 21:
                              clickedPosition = 21;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 22:
                              clickedPosition = 22;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 23:
                              clickedPosition = 23;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          // Row 24. Example: with clickCount at 11, this tap makes it 12, 12 % 3
                          // == 0, and the ad is tried.
                          case 24:
                              clickedPosition = 24;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 25:
                              clickedPosition = 25;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 26:
                              clickedPosition = 26;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }
                              break;
                          case 27:
                              clickedPosition = 27;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }
                              break;
                          // Row 28, same sequence as row 1.
                          case 28:
                              clickedPosition = 28;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 29:
                              clickedPosition = 29;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 30:
                              clickedPosition = 30;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;
                          case 31:
                              clickedPosition = 31;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }
                              break;
                          // Row 32, same sequence. The direct-open branches read
                          // items.get(position), which for this case is the same index as
                          // clickedPosition.
                          case 32:
                              clickedPosition = 32;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }
                              break;
                          case 33:
                              clickedPosition = 33;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }
                              break;
                          case 34:
                              clickedPosition = 34;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;


                          case 35:

                              clickedPosition = 35;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              break;

                          // Row 36, same flow.
                          case 36:
                              clickedPosition = 36;


                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }

                              break;
                          case 37:
                              clickedPosition = 37;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }

                              break;
                          // Highest row with a case. Rows bound at 39 or beyond get a listener
                          // whose switch matches nothing.
                          case 38:


                              clickedPosition = 38;
                              MyStatic.clickCount++;
                              if (MyStatic.clickCount % 3 == 0) {
                                  if (mInterstitialAd.isLoaded()) {

                                      mInterstitialAd.show();
                                  } else {
                                      MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                                  }
                              } else {
                                  MapUtils.openNearBy(context, ((ListItems) items.get(position)).getMenuName());
                              }


                              // Ends the last case. Since there is no default branch, control
                              // leaves the switch without touching the count or the ad.
                              break;

                      }
                  }
              });
          } else {
              ((NativeExpressViewHolder) holder).bindData(items.get(position), position, items.size());
          } }
          catch(OutOfMemoryError error){
              // The stack trace is printed and binding stops for this row, so the holder keeps
              // whatever it showed before.
              error.printStackTrace();
          }
    }





    /**
     * Counts ad rows and menu rows together, because both come from the same list.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    // every seventh row, starting with the first, shows an ad
    @Override
    public int getItemViewType(int position) {
        // Worked example: position 0 gives 0 % 7 = 0, an ad; position 8 gives 8 % 7 = 1, a menu
        // row; position 35 gives 0, an ad.
        return (position % 7 == 0) ? AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }


    /**
     * Keeps a reference to the caller's list rather than copying it, and every later read in this
     * adapter, including onAdClosed, goes through this field.
     */
    public void setData(ArrayList items) {
        this.items = items;
        // Refreshes every row, which rebinds menu holders and so re-creates their click listeners
        // against the new list.
        notifyDataSetChanged();
    }

    /**
     * Builds a plain request and starts a load on the shared interstitial. It is called once from
     * the constructor and again after each close.
     */
    private void requestNewInterstitial() {
        // The request carries no extra targeting or options, only the defaults from
        // AdRequest.Builder.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The load runs in the background, and isLoaded() reports true only once it finishes,
        // which is what the click handler checks before show().
        mInterstitialAd.loadAd(adRequest);
    }
}
