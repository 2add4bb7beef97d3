package com.lanvelor.fnsdk.core.entity;

/**
 * The logged-in user handed to the game: uid, name and ext (JSON with the SDK login data).
 */
public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;

    public SsjjFNUser() {
    }
}
