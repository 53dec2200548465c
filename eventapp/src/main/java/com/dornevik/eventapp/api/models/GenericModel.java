/*
 * Server reply holding an IsOk flag and an accompanying Message text.
 */
package com.dornevik.eventapp.api.models;

public class GenericModel {
    public boolean IsOk;
    public String Message;
}
