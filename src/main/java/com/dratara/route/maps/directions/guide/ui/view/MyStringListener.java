package com.dratara.route.maps.directions.guide.ui.view;

/**
 * The type of StartActivity's listener field, which nothing sets or calls.
 */
public interface MyStringListener {
}
