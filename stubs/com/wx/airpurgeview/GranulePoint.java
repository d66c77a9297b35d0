// Stand-in for AirPurgeView (com.wx.airpurgeview, not served; GranuleView is in the tree): one granule,
// at a distance from the centre and an angle in degrees.
package com.wx.airpurgeview;

public class GranulePoint {
    private float distance;
    private float angle;

    public GranulePoint(float distance, float angle) {
        this.distance = distance;
        this.angle = angle;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
