/*
 * Turns a GoogleGeoAddress response into a UI model that holds the address text and a
 * GeometryModel, whose SpotModel carries latitude and longitude. GeometryModel and SpotModel are
 * inner classes, not static ones, so each needs an enclosing GoogleGeoAddressModel instance. The
 * outer constructor supplies that instance implicitly. Nothing here is Parcelable.
 */
package com.dranotra.ui.model;

import com.dranotra.service.remote.response.GoogleGeoAddress;
import com.dranotra.util.Function;

public class GoogleGeoAddressModel {

    private String mAddress;
    private GeometryModel mGeometry;

    public GoogleGeoAddressModel(GoogleGeoAddress googleGeoAddress) {
        mAddress = googleGeoAddress.getAddress();
        mGeometry = new GeometryModel(googleGeoAddress.getGeometry());
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public GeometryModel getGeometry() {
        return mGeometry;
    }

    public void setGeometry(GeometryModel geometry) {
        this.mGeometry = geometry;
    }

    public class GeometryModel {
        private SpotModel mLocation = new SpotModel();

        public GeometryModel(GoogleGeoAddress.Geometry geometry) {
            // Writes SpotModel's private fields directly, which Java allows between classes nested
            // in the same outer class. geometry.getLocation() must be non-null.
            mLocation.mLat = geometry.getLocation().getLat();
            mLocation.mLng = geometry.getLocation().getLng();
        }

        public SpotModel getLocation() {
            return mLocation;
        }

        public void setLocation(SpotModel mLocation) {
            this.mLocation = mLocation;
        }
    }

    public class SpotModel {
        private double mLat;
        private double mLng;

        public double getLat() {
            return mLat;
        }

        public void setLat(double mLat) {
            this.mLat = mLat;
        }

        public double getLng() {
            return mLng;
        }

        public void setLng(double mLng) {
            this.mLng = mLng;
        }
    }

    public static class TransformModelFn implements Function<GoogleGeoAddress, GoogleGeoAddressModel> {
        @Override
        public GoogleGeoAddressModel apply(GoogleGeoAddress value) {
            return new GoogleGeoAddressModel(value);
        }
    }
}
