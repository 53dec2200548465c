/*
 * Groups three nested model classes, none of which declares a field.
 */
package com.dornevik.eventapp.api.models;

public class KaartModel {

    public static class KaartMarkersModel {
    }

    public static class KaartMarkerInfoModel {
    }

    public static class KaartSamenvattingModel {
    }
}
