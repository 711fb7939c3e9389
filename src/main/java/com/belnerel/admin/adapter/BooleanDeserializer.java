/*
 * Gson deserializer for Boolean fields: non-numeric primitives go through getAsBoolean, and
 * numbers count as true only when they equal 1, so 2 or -1 read as false.
 */
package com.belnerel.admin.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {
    // accepts real booleans as well as 1/0 numbers
    @Override public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return !json.getAsJsonPrimitive().isNumber()
                ? json.getAsBoolean()
                : 1 == json.getAsInt();
    }
}
