/*
 * Login reply with IsOk and IsNewUser flags, UserGuid, UserName, Naam and AccountStatus.
 */
package com.dornevik.eventapp.api.models;

public class LoginModel {
    public boolean IsOk;
    public boolean IsNewUser;
    public String UserGuid;
    public String UserName;
    public String Naam;
    public AccountStatusModel AccountStatus;
}
