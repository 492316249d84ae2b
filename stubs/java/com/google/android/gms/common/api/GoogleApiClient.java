/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry here serves. LoginFragment
 * only declares a field of this type and never creates or calls it, so the stand-in has no members.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
