/*
 * Model type without fields, so instances carry no data.
 */
package com.dornevik.eventapp.api.models;

public class KwaliteitStatusModel {
}
