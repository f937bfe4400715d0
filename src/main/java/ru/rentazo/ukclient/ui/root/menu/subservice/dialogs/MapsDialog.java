/*
 * Lets the user pick a point on a map inside a dialog and hands it to the parent fragment as a
 * fragment result. Once the map is ready, getLocation checks the fine-location permission, asking
 * for it if missing, and then starts fused location updates. A location fix or a map tap goes
 * through setMarker, which stores the point in selectedLocation and stops the updates. The select
 * button posts that string with the caller's index under "request location". The MapView's
 * lifecycle is driven by hand from each matching fragment callback.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.dialogs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentMapsBinding;
import ru.rentazo.ukclient.ui.IShownMessage;

public class MapsDialog extends DialogFragment {
    private FragmentMapsBinding binding;
    private IShownMessage iShownMessage;
    private GoogleMap googleMap;
    /**
     * Caller-supplied value from newInstance, not used here except to be sent back under "key
     * index" with the result.
     */
    private int index;
    /**
     * Holds "latitude , longitude" of the last marker; stays null until a tap or fix arrives, and
     * the select button refuses it while blank.
     */
    private String selectedLocation;
    /**
     * Created lazily in getLocation and set back to null in unregisterForLocationUpdates, so
     * non-null means updates may still be running.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest locationRequest;

    public static MapsDialog newInstance(final int index) {
        final var dialog = new MapsDialog();
        final var bundle = new Bundle();
        bundle.putInt("index", index);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host activity must implement IShownMessage or this cast throws ClassCastException on
        // attach.
        iShownMessage = (IShownMessage) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentMapsBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }

        // Low-power priority, updates about every 2000 ms, and none faster than 500 ms apart.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(500);

        // MapView needs onCreate with the saved state before getMapAsync; the other lifecycle
        // callbacks below forward onStart, onResume, onPause, onStop, onSaveInstanceState and
        // onDestroy.
        binding.mapView.onCreate(savedInstanceState);
        takeGoogleMap();

        return binding.getRoot();
    }

    private void takeGoogleMap() {
        // googleMap stays null until this callback runs, and getLocation is first called from
        // inside it because it needs the map for setMyLocationEnabled.
        binding.mapView.getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            this.googleMap.getUiSettings().setCompassEnabled(true);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
            this.googleMap.getUiSettings().setZoomControlsEnabled(true);
            getLocation();

            // Clearing first keeps only the tapped marker on the map.
            this.googleMap.setOnMapClickListener(lng -> {
                this.googleMap.clear();
                setMarker(lng);
            });
        });
    }

    private void setMarker(LatLng latLng) {
        // For latitude 55.75 and longitude 37.61 this gives "55.75 , 37.61", while the title uses
        // %f, giving "55.750000 : 37.610000", or "55,750000 : 37,610000" in a locale with decimal
        // commas.
        selectedLocation = latLng.latitude + " , " + latLng.longitude;
        String title = String.format(Locale.getDefault(), "%f : %f", latLng.latitude, latLng.longitude);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title);
        Marker marker = googleMap.addMarker(markerOptions);
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        marker.showInfoWindow();
        // The first marker, tapped or located, stops updates, so later fixes do not move a point
        // the user already set; it also hides the spinner.
        unregisterForLocationUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.mapView.onStart();
        // Listeners are set here and removed in onStop.
        binding.ivBack.setOnClickListener(view -> dismiss());
        binding.ivSelectLocation.setOnClickListener(view -> {
            // Null, empty or whitespace-only values show a toast instead of posting a result.
            if (StringUtils.isNotBlank(selectedLocation)) {
                final var bundle = new Bundle();
                bundle.putString("TAG_LOCATION", selectedLocation);
                bundle.putInt("key index", index);

                // The parent's listener must use the request key "request location" and the bundle
                // keys "TAG_LOCATION" and "key index".
                getParentFragmentManager().setFragmentResult("request location", bundle);
                dismiss();
            } else {
                iShownMessage.showMandatoryToast(R.string.map_specify_location);
            }
        });
    }

    /**
     * Permissions request result.
     * Resolving work after return from permissions activity.
     */
    private final ActivityResultLauncher<String> requestPermissionLocation =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Granted: getLocation runs again and now passes the permission check. Denied: the
                // spinner is hidden, a toast is shown, and no retry is made.
                if (isGranted) {
                    getLocation();
                } else {
                    binding.blockProgress.pbCenter.setVisibility(View.GONE);
                    iShownMessage.showMandatoryToast(R.string.map_no_permission_location);
                }
            });

    /**
     * Runs on the main looper, so it may touch the map directly.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            final List<Location> locationList = locationResult.getLocations();

            // An empty batch is ignored, leaving updates and the spinner running.
            if (locationList.isEmpty()) {
                return;
            }

            // The map is not cleared between locations, so each one in a batch adds its own
            // marker, and the last one sets selectedLocation and the camera.
            for (int i = 0; i < locationList.size(); i++) {
                final Location location = locationList.get(i);
                setMarker(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    };

    /**
     * Check the permissions.
     * If permission exists - start location service
     * If permission doesn't exists - show permissions request dialog.
     */
    private void getLocation() {
        // No context means the fragment is detached; nothing is requested.
        if (getContext() == null) {
            return;
        }
        if (mFusedLocationProviderClient == null) {
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
        }
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            binding.blockProgress.pbCenter.setVisibility(View.VISIBLE);
            // setMyLocationEnabled needs the location permission, which is why it sits inside the
            // granted branch.
            googleMap.setMyLocationEnabled(true);
            mFusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } else {
            // The answer comes back in requestPermissionLocation's callback.
            requestPermissionLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates are stopped here and not restarted in onStart, because getLocation is only
        // called from the map-ready and permission callbacks.
        unregisterForLocationUpdates();
        binding.ivBack.setOnClickListener(null);
        binding.ivSelectLocation.setOnClickListener(null);
        binding.mapView.onStop();
    }

    private void unregisterForLocationUpdates() {
        if (binding.blockProgress.pbCenter.getVisibility() == View.VISIBLE) {
            binding.blockProgress.pbCenter.setVisibility(View.GONE);
        }
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(locationCallback);
            // Clearing the client makes repeat calls skip removal and lets getLocation build a new
            // one.
            mFusedLocationProviderClient = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleMap = null;
        binding.mapView.onDestroy();
        // After this, any code that touches binding would throw NullPointerException.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        iShownMessage = null;
    }
}
