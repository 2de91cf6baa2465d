/*
 * Holds a user's profile, role list and VIP state. The VIP state is stored as a Vip object but
 * exchanged as a SimpleVip: setVip copies fields in, getVip converts back through VIPUtils, and
 * isVIP only tests whether a Vip is present.
 */
package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.innerbean.Avatar;
import com.weldemex.kuozhi.clean.utils.biz.VIPUtils;

import java.io.Serializable;
import java.util.Arrays;

public class User implements Serializable {
    /**
     * id : 6
     * title :
     * about : null
     */
    public int id;
    public String nickname;
    public String title;
    private String about;
    public String follower;  // 粉丝
    public String following; // 关注
    private String type;
    private String uri;
    private String password;
    public String thirdParty;
    private String email;
    private String[] roles;
    private String role;
    private String mediumAvatar;
    private Avatar avatar;
    public String token;
    private int faceRegistered;
    public Vip vip;
    public int havePayPassword;

    /**
     * Prefers avatar.middle and uses mediumAvatar only when avatar is null; a present avatar with
     * a null middle still returns null.
     */
    public String getAvatar() {
        if (avatar != null) {
            return avatar.middle;
        } else {
            return mediumAvatar;
        }
    }

    /**
     * A null argument clears vip; otherwise the existing Vip is reused or created and its id,
     * name, deadline and seq are overwritten, with the deadline turned into text by string
     * concatenation.
     */
    public void setVip(SimpleVip vip) {
        if (vip == null) {
            this.vip = null;
        } else {
            if (this.vip == null) {
                this.vip = new Vip();
            }
            this.vip.id = vip.getLevelId();
            this.vip.name = vip.getVipName();
            this.vip.setDeadline("" + vip.getDeadline());
            this.vip.seq = vip.getSeq();
        }
    }

    public SimpleVip getVip() {
        if (vip == null) {
            return null;
        } else {
            return VIPUtils.convertSimpleVip(vip);
        }
    }

    public boolean isVIP() {
        return vip != null;
    }


    /**
     * Requires roles to be non-null; matches only the exact string "ROLE_TEACHER", case included.
     */
    public boolean isTeacher() {
        String[] roleCopy = new String[roles.length];
        for (int i = 0; i < roles.length; i++) {
            roleCopy[i] = roles[i];
        }
        return Arrays.asList(roleCopy).contains("ROLE_TEACHER");  // 将数组转化为list方式

    }

    public int getFaceRegistered() {
        return faceRegistered;
    }

    public void setFaceRegistered(int faceRegistered) {
        this.faceRegistered = faceRegistered;
    }
}
