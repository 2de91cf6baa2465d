package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's friends, as the older friend list call returns it.
 */
public class FriendResult implements Serializable {
    public int total;
    /**
     * Holds this page only; total is the server's separate count.
     */
    public List<IMFriendBean> data;
}
