/*
 * Callback with no arguments, signalling that some event has happened.
 */
package com.dratara.route.maps.directions.guide.ui.view;

public interface CallBack {

    void onCallBack();

}
