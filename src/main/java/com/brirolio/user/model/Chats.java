/*
 * Plain holder pairing a message's text with its sender's numeric id.
 */
package com.brirolio.user.model;

/**
 * One chat message: its sender's id and its text.
 */
public class Chats {
    public int senderId;
    public String message;
}
