package com.jalteren.sdk;

final class Build
{
    final static String Revision = "262b53b9bce02517c8bd128e20c6387f51bb2b5d";
    final static String Version = "3.0"; //do not change!
    final static String SDK_VERSION = Version + ".0.0";
}
