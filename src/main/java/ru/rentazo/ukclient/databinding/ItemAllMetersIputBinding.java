/*
 * Binds the item_all_meters_iput layout, a CardView for one meter with an icon, titles, an
 * add-photo button, a photo list, a warning text and three reading inputs. Each input is an
 * EditText paired with a TextInputLayout and a zone label. The inflate overloads create the tree
 * and pass its root to bind. bind finds sixteen child views by id in a fixed order, takes the card
 * itself as rootLo, and only then calls the private constructor. A missing id aborts with a
 * NullPointerException naming it.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class ItemAllMetersIputBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton buttonAddPhoto;

  /**
   * The three EditText fields, the three TextInputLayout fields and the three zone labels line up
   * by their number suffix. This class keeps them as separate fields and does not group or check
   * them.
   */
  @NonNull
  public final EditText etMeterReading1;

  @NonNull
  public final EditText etMeterReading2;

  @NonNull
  public final EditText etMeterReading3;

  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final ConstraintLayout layoutMeterInfo;

  /**
   * Same object as rootView: bind takes it from the root cast, not from an id lookup, so it can
   * never trigger the missing-id error.
   */
  @NonNull
  public final CardView rootLo;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView textWarning;

  @NonNull
  public final TextInputLayout tilMeterReading1;

  @NonNull
  public final TextInputLayout tilMeterReading2;

  @NonNull
  public final TextInputLayout tilMeterReading3;

  @NonNull
  public final TextView tvTitleFactoryNumber;

  @NonNull
  public final TextView tvTitleMeter;

  @NonNull
  public final TextView tvZone1;

  @NonNull
  public final TextView tvZone2;

  @NonNull
  public final TextView tvZone3;

  private ItemAllMetersIputBinding(@NonNull CardView rootView,
      @NonNull ImageButton buttonAddPhoto, @NonNull EditText etMeterReading1,
      @NonNull EditText etMeterReading2, @NonNull EditText etMeterReading3,
      @NonNull ImageView ivIconMeter, @NonNull ConstraintLayout layoutMeterInfo,
      @NonNull CardView rootLo, @NonNull RecyclerView rvPhoto, @NonNull TextView textWarning,
      @NonNull TextInputLayout tilMeterReading1, @NonNull TextInputLayout tilMeterReading2,
      @NonNull TextInputLayout tilMeterReading3, @NonNull TextView tvTitleFactoryNumber,
      @NonNull TextView tvTitleMeter, @NonNull TextView tvZone1, @NonNull TextView tvZone2,
      @NonNull TextView tvZone3) {
    this.rootView = rootView;
    this.buttonAddPhoto = buttonAddPhoto;
    this.etMeterReading1 = etMeterReading1;
    this.etMeterReading2 = etMeterReading2;
    this.etMeterReading3 = etMeterReading3;
    this.ivIconMeter = ivIconMeter;
    this.layoutMeterInfo = layoutMeterInfo;
    this.rootLo = rootLo;
    this.rvPhoto = rvPhoto;
    this.textWarning = textWarning;
    this.tilMeterReading1 = tilMeterReading1;
    this.tilMeterReading2 = tilMeterReading2;
    this.tilMeterReading3 = tilMeterReading3;
    this.tvTitleFactoryNumber = tvTitleFactoryNumber;
    this.tvTitleMeter = tvTitleMeter;
    this.tvZone1 = tvZone1;
    this.tvZone2 = tvZone2;
    this.tvZone3 = tvZone3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllMetersIputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllMetersIputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the CardView root itself comes back and can be cast in bind. With
    // attachToParent true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_all_meters_iput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllMetersIputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, and a null result breaks out with id still naming that
    // view. For example, if only til_meter_reading_2 is missing, the nine lookups before it
    // succeed and id ends as R.id.til_meter_reading_2.
    missingId: {
      id = R.id.button_add_photo;
      ImageButton buttonAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPhoto == null) {
        break missingId;
      }

      id = R.id.et_meter_reading_1;
      EditText etMeterReading1 = ViewBindings.findChildViewById(rootView, id);
      if (etMeterReading1 == null) {
        break missingId;
      }

      id = R.id.et_meter_reading_2;
      EditText etMeterReading2 = ViewBindings.findChildViewById(rootView, id);
      if (etMeterReading2 == null) {
        break missingId;
      }

      id = R.id.et_meter_reading_3;
      EditText etMeterReading3 = ViewBindings.findChildViewById(rootView, id);
      if (etMeterReading3 == null) {
        break missingId;
      }

      id = R.id.iv_icon_meter;
      ImageView ivIconMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.layout_meter_info;
      ConstraintLayout layoutMeterInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeterInfo == null) {
        break missingId;
      }

      // No lookup here: the root is reused, and the cast throws ClassCastException if the layout
      // root is not a CardView.
      CardView rootLo = (CardView) rootView;

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.text_warning;
      TextView textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      id = R.id.til_meter_reading_1;
      TextInputLayout tilMeterReading1 = ViewBindings.findChildViewById(rootView, id);
      if (tilMeterReading1 == null) {
        break missingId;
      }

      id = R.id.til_meter_reading_2;
      TextInputLayout tilMeterReading2 = ViewBindings.findChildViewById(rootView, id);
      if (tilMeterReading2 == null) {
        break missingId;
      }

      id = R.id.til_meter_reading_3;
      TextInputLayout tilMeterReading3 = ViewBindings.findChildViewById(rootView, id);
      if (tilMeterReading3 == null) {
        break missingId;
      }

      id = R.id.tv_title_factory_number;
      TextView tvTitleFactoryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFactoryNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_meter;
      TextView tvTitleMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMeter == null) {
        break missingId;
      }

      id = R.id.tv_zone_1;
      TextView tvZone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvZone1 == null) {
        break missingId;
      }

      id = R.id.tv_zone_2;
      TextView tvZone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZone2 == null) {
        break missingId;
      }

      id = R.id.tv_zone_3;
      TextView tvZone3 = ViewBindings.findChildViewById(rootView, id);
      if (tvZone3 == null) {
        break missingId;
      }

      // rootView is cast again and passed along with rootLo, so both constructor arguments point
      // to the same CardView.
      return new ItemAllMetersIputBinding((CardView) rootView, buttonAddPhoto, etMeterReading1,
          etMeterReading2, etMeterReading3, ivIconMeter, layoutMeterInfo, rootLo, rvPhoto,
          textWarning, tilMeterReading1, tilMeterReading2, tilMeterReading3, tvTitleFactoryNumber,
          tvTitleMeter, tvZone1, tvZone2, tvZone3);
    }
    // Reached only through a break, after the first null lookup; getResourceName turns id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
