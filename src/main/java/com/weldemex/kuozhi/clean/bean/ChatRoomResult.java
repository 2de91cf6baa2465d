package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's chat rooms, as the older chat room call wraps them.
 */
public class ChatRoomResult implements Serializable {
    /**
     * Gson leaves this null when the body has no "data" field.
     */
    public List<ChatRoom> data;

    /**
     * Static, so Gson can create it without an outer instance.
     */
    public static class ChatRoom implements Serializable {
        public int id;
        public String title;
        public String type;
        public String image;
    }
}
