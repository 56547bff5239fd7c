package com.dratara.route.maps.directions.guide.ui.base;

/**
 * Base view interface that all views should extend
 *
 */
public interface MvpView extends ErrorMvpView {
}
