/*
 * Holds an IsOk flag and a PasfotoUrl string as public fields, with no behaviour.
 */
package com.dornevik.eventapp.api.models;

public class AccountStatusModel {
    public boolean IsOk;
    public String PasfotoUrl;
}
