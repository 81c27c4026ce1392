package com.pritafen.kokpitadmin.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritafen.kokpitadmin.R;

/**
 * A survey's location: its name and coordinates (the "locationName", "lat" and "lng" extras), and
 * the point opened in the device's map app.
 */
public class LocationActivity extends BaseActivity {
    @BindView(R.id.locationTitle)
    TextView locationTitle;
    @BindView(R.id.coordinates)
    TextView coordinates;

    private String lat;
    private String lng;
    private String locationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);

        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        locationName = getIntent().getStringExtra("locationName");
        locationTitle.setText(locationName);
        coordinates.setText(lat + ", " + lng);
    }

    /**
     * A geo: intent with a pin at the point, labelled with the location's name.
     */
    @OnClick(R.id.openMap)
    public void openMap() {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(locationName) + ")");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected boolean actionBarBackButton() {
        return false;
    }
}
