/*
 * Plain result object carrying a success flag and error message.
 */
package com.dornevik.eventapp.api.models;

public class TijdOpslaanModel {
    public boolean IsOk;
    public String ErrorMessage;
}
