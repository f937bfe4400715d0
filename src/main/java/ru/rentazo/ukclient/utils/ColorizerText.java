/*
 * Builds a colored account title from an optional status label (confirmed, verified or unverified)
 * and, when the account has a closing date, an archive label, each under its own foreground color
 * span.
 */
package ru.rentazo.ukclient.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;

public class ColorizerText {
    private static final int START_INDEX = 0;

    /**
     * For example, with isMyApartments true, a release set and a closing date set, the result is
     * the confirmed label in the app's primary color, then a space and the archive label in the
     * danger color. Index is taken before the space is added, so the danger span also covers that
     * space. With isMyApartments false and no closing date, the result is empty.
     */
    public CharSequence colorizeTitle(LSAccount lsAccount, Context context, boolean isMyApartments) {
        Resources resources = context.getResources();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (isMyApartments) {
            builder = createStatus(lsAccount, context, resources);
        }
        int index = builder.length();
        if (lsAccount.getClosingDate() != null) {
            if (builder.length() != 0) {
                builder.append(" ");
            }
            builder.append(context.getString(R.string.common_in_archive));
            ForegroundColorSpan lightYellow = new ForegroundColorSpan(resources.getColor(R.color.colorDanger));
            builder.setSpan(lightYellow, index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * A release takes precedence over an API token limit; when both are null the account is shown
     * as unverified. The release and verify ints serve only as 0/1 flags.
     */
    private SpannableStringBuilder createStatus(LSAccount lsAccount, Context context, Resources resources) {
        SpannableStringBuilder builderStatus;
        ForegroundColorSpan colorStatus;
        int release = 0;
        int verify = 0;

        if (lsAccount.getRelease() != null) {
            release = 1;
        }
        if (lsAccount.getApiTokenLimit() != null) {
            verify = 1;
        }
        builderStatus = new SpannableStringBuilder();
        if (release == 1) {
            builderStatus.append(context.getString(R.string.apartments_confirmed));
            // The primary color's resource id comes from RecipientOfResources rather than a fixed
            // color.
            colorStatus = new ForegroundColorSpan(resources.getColor(RecipientOfResources.getColorPrimaryApp(context)));
        } else if (verify == 1) {
            builderStatus.append(context.getString(R.string.apartments_verified));
            colorStatus = new ForegroundColorSpan(resources.getColor(R.color.colorChecked));
        } else {
            builderStatus.append(context.getString(R.string.apartments_unverified));
            colorStatus = new ForegroundColorSpan(resources.getColor(R.color.colorDanger));
        }
        // INCLUSIVE_EXCLUSIVE does not extend the span over text appended at its end, so the space
        // and archive label added later keep their own coloring.
        builderStatus.setSpan(colorStatus, START_INDEX, builderStatus.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builderStatus;
    }
}
