/*
 * Holds one "mobile" entry of the gateways reply, filled by MobileGatewayListener.
 */
package com.brirolio.user.model;

/**
 * A mobile wallet that money can be added through: its logo, name, number and link.
 */
public class MobileGateway {
    public String logo;
    public String gatewayName;
    public String apiKey;
    public String gatewayUrl;
}
