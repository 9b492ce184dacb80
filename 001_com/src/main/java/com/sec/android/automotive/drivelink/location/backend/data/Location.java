package com.sec.android.automotive.drivelink.location.backend.data;

public class Location {
}
