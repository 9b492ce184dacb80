package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A gas station of a gas station search, with its fuel products when they were asked for.
 */
public class GasStation {

    public static final class Product {
        @SerializedName("type")
        private String type;

        @SerializedName("price")
        private double price;

        @SerializedName("currencyCode")
        private String currencyCode;

        @SerializedName("updateDate")
        private String updateDate;

        public final String getType() {
            return type;
        }

        public final double getPrice() {
            return price;
        }

        public final String getCurrencyCode() {
            return currencyCode;
        }

        public final String getUpdateDate() {
            return updateDate;
        }
    }

    @SerializedName("id")
    private String id;

    @SerializedName("brand")
    private String brand;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("address")
    private ParkingLot.Address address;

    @SerializedName("products")
    private List<Product> products;

    public GasStation(String id, String brand, double latitude, double longitude) {
        this.id = id;
        this.brand = brand;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final String getID() {
        return id;
    }

    public final String getBrand() {
        return brand;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final ParkingLot.Address getAddress() {
        return address;
    }

    public final List<Product> getProducts() {
        return products;
    }
}
