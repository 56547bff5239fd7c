/*
 * Callback that receives a single LatLng once some work has finished.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import com.google.android.gms.maps.model.LatLng;

public interface AsyncReponse {

    void processFinish(LatLng result);
}
