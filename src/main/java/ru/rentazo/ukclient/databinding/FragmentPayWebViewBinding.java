/*
 * Binds fragment_pay_web_view, whose only view is a WebView serving as both the root and the
 * wvPayPage field. bind performs no child lookups: it rejects a null view and casts it to WebView.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.rentazo.ukclient.R;

public final class FragmentPayWebViewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  /**
   * Refers to the same WebView as rootView, so getRoot and wvPayPage yield one object.
   */
  @NonNull
  public final WebView wvPayPage;

  private FragmentPayWebViewBinding(@NonNull WebView rootView, @NonNull WebView wvPayPage) {
    this.rootView = rootView;
    this.wvPayPage = wvPayPage;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayWebViewBinding bind(@NonNull View rootView) {
    // With no id lookup to report a missing view, a null root is rejected explicitly and the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    WebView webView = (WebView) rootView;

    return new FragmentPayWebViewBinding((WebView) rootView, webView);
  }
}
