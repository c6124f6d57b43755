package com.dalmeza.main;

/**
 * Only static state, shared by every caller in the process.
 */
public class YYWMain {
    /** The logged-in user; the game sets it after its own login, and it stays null before. */
    public static YYWUser mUser;
}
