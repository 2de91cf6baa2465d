package utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {

    /**
     * A Gson instance is thread-safe, so one is shared by every caller.
     */
    private static final Gson GSON = new Gson();

    /**
     * The object read from json, or null when json is not of that shape.
     */
    public static Object parseJson(String json, Class<?> type) {
        try {
            // Gson gives null for null or empty text as well. Only parse errors are caught;
            // anything else propagates.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The object read from json as the token's type, or null when json is not of that shape.
     */
    public static <T> T parseJson(String json, TypeToken<T> type) {
        try {
            return GSON.fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
