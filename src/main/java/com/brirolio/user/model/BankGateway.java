/*
 * Holds one "bank" entry of the gateways reply; MobileGatewayListener fills each field from its
 * JSON key.
 */
package com.brirolio.user.model;

/**
 * A bank account that money can be added through.
 */
public class BankGateway {
    public String title;
    public String accountName;
    public String accountNo;
    public String ibnNo;
    public String branch;
    public String country;
    public String logoUrl;
}
