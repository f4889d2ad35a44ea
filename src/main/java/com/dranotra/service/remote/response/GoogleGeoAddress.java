/*
 * Gson model of a geocoding result; Geometry and Location mirror the JSON nesting, so a point is
 * read as getGeometry().getLocation().getLat() and getLng().
 */
package com.dranotra.service.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * One result of the Google geocoding API: the formatted address and its point.
 */
public class GoogleGeoAddress {

    @SerializedName("formatted_address")
    private String address;
    private Geometry geometry;

    public String getAddress() {
        return address;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        /**
         * A missing lat or lng key leaves 0.0, which is also a real coordinate.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
