package com.dratara.route.maps.directions.guide.fragment;

/**
 * The famous-places street view (Sender "wonders"). It shows the same 14 places as
 * LivestreetViewstartsFragment, so it only extends that fragment; ButterKnife finds the parent's
 * binding by walking up the class hierarchy.
 */
public class LivestreetwondersFragment extends LivestreetViewstartsFragment {
}
