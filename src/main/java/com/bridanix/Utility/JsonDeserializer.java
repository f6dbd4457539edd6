/*
 * Gson writes the given JsonObject as compact JSON text, and a new Gson is built on each call.
 */
package com.bridanix.Utility;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Turns the bet requests built as JsonObjects into the JSON text that the API calls send.
 */
public class JsonDeserializer {

    public static String serializeJson(JsonObject jsonObject) {
        return new Gson().toJson(jsonObject);
    }
}
