package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A friend of the user in the chat lists.
 */
public class IMFriendBean implements Serializable {
    public int id;
    public String nickname;
    /**
     * The only avatar field kept; Gson drops other sizes.
     */
    public String mediumAvatar;
}
