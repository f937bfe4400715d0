/*
 * Implemented by the host that owns the toolbar, letting fragments set its title, logos,
 * visibility, back button and default state, and reach its logo views.
 */
package ru.rentazo.ukclient.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public interface IShownAppBar {
    void setToolbarLogos();
    void setTitle(String title);
    void setToolbarVisibility(boolean visible);
    void setDefaultBehavior();
    void setDefaultBehavior(int iconId);
    void setBackButtonAppBar(int iconId, View.OnClickListener listener);
    RelativeLayout getPlaceTextLogo();
    ImageView getPlaceLogoBig();
}
