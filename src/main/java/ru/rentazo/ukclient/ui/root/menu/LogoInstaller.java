/*
 * Chooses the toolbar logo, the logo background and the app theme from a company GUID.
 * setCompanyLogoInToolbar remembers the last GUID in the guid field and returns early when called
 * again with the same one. Otherwise it matches the GUID against the constants at the bottom of
 * the class and falls back to the default logo. The theme choice is stored in the activity's
 * private preferences under KEY_STYLE. setRebrandingTheme recreates the activity only when the
 * stored style changes, while removeCustomTheme resets the stored style without recreating.
 */
package ru.rentazo.ukclient.ui.root.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ru.rentazo.ukclient.R;

public class LogoInstaller {
    /**
     * Last GUID applied; it is null until the first call.
     */
    private String guid;

    void setCompanyLogoInToolbar(FragmentActivity context, ImageView logoImageView, RelativeLayout logoTextLayout, @Nullable String guidCompany) {

        // Skips the work when the same GUID was already applied. Passing null again is not
        // skipped, because equals(null) is false, so the default logo and theme are reapplied each
        // time.
        if (guid != null && guid.equals(guidCompany)) {
            return;
        }

        // A switch on a null String throws NullPointerException, so null is mapped to an empty
        // string that matches no constant and falls to the default case.
        if (guidCompany == null) {
            guid = "";
        } else {
            guid = guidCompany;
        }

        // Drawables are resolved with the image view's context, while the theme is stored through
        // the activity passed in.
        Context mContext = logoImageView.getContext();
        Log.d("TAG ", "guid " + guid);
        Drawable logo;
        Drawable background;
        // Each case sets the theme before loading its drawables. Only GUID_TAYGINSKIY_PARK and
        // GUID_OKOLITSA get their own style; all others use AppTheme, and every branch uses the
        // same dialog background.
        switch (guid) {
            case GUID_FAHK_METIDA:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_metida);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_ASTO:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_asto);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_ERC:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_erc);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_UK_ZNAMENSKIY:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_uk_znamensky_big);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_BAZIS:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_bazis);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_KSM:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_ksm100);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_NUK:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_nuk);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_ASTO_2:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_autograf_uk);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_JKH_MERIDIAN:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_jkh_meridian_big);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_RGK:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_rgk);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_URAL:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_uprav_dom);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_REGIONAL_NAYA:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_regionalnaya);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_PRIORITET:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_prioritet);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_TAYGINSKIY_PARK:
                setRebrandingTheme(context, R.style.AppThemeTayginskiyPark);
                logo = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_tayginskiy_park);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_OKOLITSA:
                setRebrandingTheme(context, R.style.AppThemeOkolitsa);
                logo = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_okolitsa);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            case GUID_PARITET:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_paritet);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
                break;
            // Unknown GUIDs, including the mapped null, get the generic logo and AppTheme.
            default:
                setRebrandingTheme(context, R.style.AppTheme);
                logo = ContextCompat.getDrawable(mContext, R.drawable.logo_big);
                background = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_dialog);
        }
        // ContextCompat.getDrawable can return null; a null drawable clears the image or
        // background.
        logoImageView.setImageDrawable(logo);
        logoTextLayout.setBackground(background);
    }

    /**
     * Compares against the stored style, which defaults to AppTheme when none is saved, so
     * AppTheme never triggers a recreate on a fresh activity. On a change it writes the new style
     * before calling recreate, so the value is already in the preferences when the activity is
     * rebuilt.
     */
    private void setRebrandingTheme(FragmentActivity context, int style) {
        // Activity.getPreferences is private to this activity class, so the stored style belongs
        // to that activity only.
        SharedPreferences sp = context.getPreferences(Context.MODE_PRIVATE);
        int currentStyle = sp.getInt(KEY_STYLE, R.style.AppTheme);
        if (style == currentStyle) {
            return;
        }
        sp.edit().putInt(KEY_STYLE, style).apply();
        context.recreate();
    }

    /**
     * Writes AppTheme back without recreating, so the change shows only when the activity is next
     * created. It leaves guid untouched, so a later call with the same GUID still returns early
     * and does not restore the branded theme.
     */
    public void removeCustomTheme(FragmentActivity context) {
        SharedPreferences sp = context.getPreferences(Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_STYLE, R.style.AppTheme).apply();
    }



    /**
     * Company identifiers are compared by exact string match in the switch, so case and hyphens
     * must match exactly.
     */
    private static final String GUID_KSM = "6698a0d5-5fec-4efa-883e-c8e7d7114588";
    private static final String GUID_JKH_MERIDIAN = "824f89ec-c3c3-497f-89bc-1064bb458152";
    private static final String GUID_RGK = "ab584cbd-718f-4de6-ace2-d1837c0f729e";
    private static final String GUID_URAL = "449676bf-4936-4b0e-9c50-dd8000904765";
    private static final String GUID_ASTO = "15ea7293-a894-49d0-8ed5-38a6978ea058";
    private static final String GUID_ASTO_2 = "bf46825c-0b01-4c5d-bf28-533e73361393";
    private static final String GUID_ERC = "a6c81f33-48fa-4d0c-98f7-0b772f6dea4a";
    private static final String GUID_UK_ZNAMENSKIY = "52b3bf23-c0c2-42e9-aefc-47e73eb4a4a2";
    private static final String GUID_BAZIS = "0fd2c7a7-f94c-409e-8a7d-ccf21e63643c";
    private static final String GUID_FAHK_METIDA = "eab23cc4-2b9d-48c2-a236-d97d7715642b";
    private static final String GUID_REGIONAL_NAYA = "94729658-b354-4fe3-bb21-29ec6ad27984";
    private static final String GUID_PRIORITET = "b58ca493-349f-476b-a9d6-8cb8d7f32565";
    private static final String GUID_NUK = "543061c5-0e37-4f37-b16b-60f1c91e02f4";
    private static final String GUID_OKOLITSA = "f1de420d-f40f-43f5-8e8e-24a9415b401c";
    private static final String GUID_TAYGINSKIY_PARK = "170ff275-bb3c-4c2d-a5d7-765da75409d7";
    private static final String GUID_PARITET = "57c9fc91-ee9d-4b21-856f-0fc2b94c5716";
    /**
     * Preferences key for the chosen theme style resource id, shared by setRebrandingTheme and
     * removeCustomTheme.
     */
    private static final String KEY_STYLE = "key theme";
}
