/*
 * Shape returned by ClassroomApi.getMembers: a total beside a resources list. Each entry wraps a
 * nested UserEntity holding the member's id, nickname and avatar. getMembers_v3 returns pages of
 * ClassroomMemberBean instead.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A classroom's members with their total.
 */
public class ClassroomMemberResult implements Serializable {
    public int total;
    public List<ClassroomMember> resources;

    public static class ClassroomMember implements Serializable {
        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public static class UserEntity implements Serializable {
            public int id;
            public String nickname;
            public String avatar;
        }
    }
}
