package com.brirolio.user.model;

/**
 * One chat message: chatId is its sender's id.
 */
public class Chats {
    public int chatId;
    public String chatTitle;
}
