/*
 * Callbacks for a tab view being shown or hidden.
 */
package io.onemore.h5.widget.tab;

public interface TabLifecycle {

    void onShow();

    void onHide();
}
