/*
 * Declares an empty class with no members.
 */
package com.brirolio.user.utils;

public class Thumbnails {
}
