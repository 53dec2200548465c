/* Stand-in for Azure Notification Hubs (com.microsoft.azure:notification-hubs-android-sdk, not served):
 * Registration, the result of registering a device with a hub; here its id. */
package com.microsoft.windowsazure.messaging;

public class Registration {

    private final String registrationId;

    Registration(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
