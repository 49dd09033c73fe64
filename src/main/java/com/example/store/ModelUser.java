/*
 * Carries one user account's values, set once by the constructor and read through getters, since
 * there are no setters.
 */
package com.example.store;

/**
 * One tbl_user row as held in memory, in the column order of the table. The signature stays raw
 * bytes; every other value, the statuses and flags included, is text.
 */
public class ModelUser {

    /**
     * The password is held exactly as it was given to the constructor.
     */
    private String email, fullname, group_user, password;
    /**
     * Raw signature bytes as stored. The getter returns this same array, not a copy.
     */
    private byte[] register_signature;
    /**
     * isCurrentUser and isBilledUser are text, such as the "false" RegisterUser writes, not
     * booleans, so they are compared as strings.
     */
    private String created_on, last_updated, isCurrentUser, isBilledUser, sync_status, update_status;

    /**
     * Eleven positional arguments in table column order; only register_signature differs in type,
     * so swapped String arguments are not caught by the compiler.
     */
    public ModelUser(String email, String fullname, String group_user, String password, byte[] register_signature, String created_on, String last_updated, String isCurrentUser, String isBilledUser, String sync_status, String update_status) {
        this.email = email;
        this.fullname = fullname;
        this.group_user = group_user;
        this.password = password;
        this.register_signature = register_signature;
        this.created_on = created_on;
        this.last_updated = last_updated;
        this.isCurrentUser = isCurrentUser;
        this.isBilledUser = isBilledUser;
        this.sync_status = sync_status;
        this.update_status = update_status;
    }

    public String getEmail() {
        return email;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGroup_user() {
        return group_user;
    }

    public String getPassword() {
        return password;
    }

    public byte[] getRegister_signature() {
        return register_signature;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getIsCurrentUser() {
        return isCurrentUser;
    }

    public String getSync_status() {
        return sync_status;
    }

    public String getUpdate_status() {
        return update_status;
    }
}
