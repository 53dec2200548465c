/*
 * Plain data holder with four public fields: Titel, DuurInSecondes, Type and Intensiteit.
 */
package com.dornevik.eventapp.api.models;

public class OefeningSamenvatting {
    public String Titel;
    public int DuurInSecondes;
    public int Type;
    public int Intensiteit;
}
