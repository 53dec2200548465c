/*
 * Server reply holding an IsOk flag and a VerificationPayload string.
 */
package com.dornevik.eventapp.api.models;

public class OrderModel {
    public boolean IsOk;
    public String VerificationPayload;
}
