/*
 * Serializable teacher profile: id, nickname, title and two avatar strings.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class Teacher implements Serializable {
    public int id;
    public String nickname;
    public String title;
    public String avatar;
    public String  smallAvatar;
}
