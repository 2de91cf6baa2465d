package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.TypeConverter;

import com.weldemex.kuozhi.clean.bean.db.MediaType;

/**
 * Stores a MediaType as its name, "m3u8" or "ppt"; null stays null.
 */
public class MediaTypeConverter {

    @TypeConverter
    public static MediaType toMediaType(String value) {
        // valueOf throws IllegalArgumentException for a stored name that matches no MediaType
        // constant.
        return value == null ? null : MediaType.valueOf(value);
    }

    @TypeConverter
    public static String fromMediaType(MediaType mediaType) {
        return mediaType == null ? null : mediaType.name();
    }
}
