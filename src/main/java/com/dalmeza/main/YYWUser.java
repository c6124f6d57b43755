/*
 * Holds the uid of the user the game logged in.
 */
package com.dalmeza.main;

public class YYWUser {
    public String uid;
}
