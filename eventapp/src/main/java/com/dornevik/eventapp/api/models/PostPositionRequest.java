package com.dornevik.eventapp.api.models;

import java.util.Date;

/**
 * Body of a live position update (POST position/{eventId}).
 */
public class PostPositionRequest {
    public String User;
    public String Device;
    public String RegId;
    public Date Date;
    public double Lat;
    public double Lon;
    public int Alt;
    public int Acc;
    public int Dist;
    public long Time;
    public double Spd;
    public int Cad;
}
