// Stand-in for the host's GameProfile (Mojang authlib), not its code.
package com.mojang.authlib;

public class GameProfile {
    private final String name;

    public GameProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
