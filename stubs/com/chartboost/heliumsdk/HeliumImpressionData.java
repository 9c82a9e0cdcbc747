/*
 * Stand-in for the impression data of Chartboost's Helium mediation SDK, com.chartboost:helium
 * (vendor repository only). No Helium ad runs here, so nothing creates one.
 */
package com.chartboost.heliumsdk;

public final class HeliumImpressionData {
    private final String placementName;
    private final double revenue;

    public HeliumImpressionData(String placementName, double revenue) {
        this.placementName = placementName;
        this.revenue = revenue;
    }

    public String getPlacementName() {
        return placementName;
    }

    public double getRevenue() {
        return revenue;
    }
}
