/*
 * Holds one "offers" entry of the dashboard reply: its title and image.
 */
package com.brirolio.user.model;

/**
 * A dashboard offer: its title and its banner image link.
 */
public class Offer {
    public String offerTitle;
    public String offerImage;
}
