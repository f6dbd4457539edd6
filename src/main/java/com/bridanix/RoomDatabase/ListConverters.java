/*
 * Room calls these static converters for the List fields of the two tables. Each list is written
 * as its Gson JSON and parsed back into model objects on read.
 */
package com.bridanix.RoomDatabase;

import androidx.room.TypeConverter;

import com.bridanix.Mvvm.Models.MarketListModel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the lists of the tables as their JSON.
 */
public class ListConverters {
    static final Gson gson = new Gson();

    @TypeConverter
    public static String fromProfiles(List<ProfileDetailsModal> list) {
        // Gson writes a null list as the text "null", which reads back as null.
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<ProfileDetailsModal> toProfiles(String json) {
        // The TypeToken keeps the element type, which erasure would drop, so Gson builds
        // ProfileDetailsModal items and not generic maps.
        return gson.fromJson(json, new TypeToken<List<ProfileDetailsModal>>() { }.getType());
    }

    @TypeConverter
    public static String fromMarkets(List<MarketListModel> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<MarketListModel> toMarkets(String json) {
        return gson.fromJson(json, new TypeToken<List<MarketListModel>>() { }.getType());
    }
}
