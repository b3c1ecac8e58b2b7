/*
 * Holds one "history" entry; details keeps the entry's extra key-value pairs as strings.
 */
package com.brirolio.user.model;

import java.util.Map;

/**
 * One transaction of the user's history.
 */
public class HistoryItem {
    public String historyType;
    public String amount;
    public String status;
    public String createdAt;
    public Map<String, String> details;
}
