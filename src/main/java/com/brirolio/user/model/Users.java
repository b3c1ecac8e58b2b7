/*
 * Holds one "admins" entry from ChatActivity's reply: a numeric id and a name.
 */
package com.brirolio.user.model;

/**
 * An admin the user can chat with.
 */
public class Users {
    public int userId;
    public String userName;
}
