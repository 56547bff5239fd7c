package com.dratara.route.maps.directions.guide.ui.base;

/**
 * Presenter to which a view of the given MvpView type can be attached.
 */
public interface Presenter<V extends MvpView> {

    /**
     * Attaches the view the presenter updates; detachView releases it again.
     */
    void attachView(V mvpView);

    void detachView();
}
