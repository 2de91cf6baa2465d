/*
 * Builds the discover list module by module. Each whole module object is first read as a
 * DiscoverItemRes, whose type decides the section. The module's data member is then read a second
 * time into the single field that matches that type.
 */
package com.weldemex.kuozhi.clean.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the discover page's list of modules: each module's "type" picks the section type, and its
 * "data" is read into the field of that section. A module of an unknown type keeps a null type.
 */
public class DiscoverJsonDeserializer implements JsonDeserializer<List<DiscoverItemRes>> {

    @Override
    public List<DiscoverItemRes> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        List<DiscoverItemRes> list = new ArrayList<>();
        // getAsJsonArray throws IllegalStateException if the root is not an array, and
        // getAsJsonObject does the same for a non-object element.
        for (JsonElement element : json.getAsJsonArray()) {
            JsonObject module = element.getAsJsonObject();
            DiscoverItemRes item = context.deserialize(module, DiscoverItemRes.class);
            // A module without data gives null here, and deserializing null leaves the matched
            // field null.
            JsonElement data = module.get("data");
            if (item.type == DiscoverItemRes.Type.slide_show) {
                // The anonymous TypeToken subclass keeps the List<Banner> element type, which a
                // class literal would lose to erasure.
                item.mBanner = context.deserialize(data, new TypeToken<List<DiscoverItemRes.Banner>>() {
                }.getType());
            } else if (item.type == DiscoverItemRes.Type.course_list || item.type == DiscoverItemRes.Type.classroom_list) {
                item.mCourseClassRoom = context.deserialize(data, DiscoverItemRes.CourseClassRoom.class);
            } else if (item.type == DiscoverItemRes.Type.coupon) {
                item.mCoupon = context.deserialize(data, DiscoverItemRes.Coupon.class);
            } else if (item.type == DiscoverItemRes.Type.poster) {
                item.mPoster = context.deserialize(data, DiscoverItemRes.Poster.class);
            } else if (item.type == DiscoverItemRes.Type.vip) {
                item.mVip = context.deserialize(data, DiscoverItemRes.Vip.class);
            }
            list.add(item);
        }
        return list;
    }
}
