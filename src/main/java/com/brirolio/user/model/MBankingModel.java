/*
 * Holds one "services" entry of the dashboard reply: its name and logo.
 */
package com.brirolio.user.model;

/**
 * A mobile banking service: its name and its logo link.
 */
public class MBankingModel {
    public String name;
    public String logo;
}
