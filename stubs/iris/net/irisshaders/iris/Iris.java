// Stand-in for Iris (no registry serves it): the shader pack in use (none: shaders off) and its reload.
package net.irisshaders.iris;

import java.io.IOException;

public final class Iris {
    private static String currentPackName;

    private Iris() {}

    /** The pack the player picked in Iris's own screen; null turns shaders off. */
    public static void usePack(String packName) {
        currentPackName = packName;
    }

    public static String getCurrentPackName() {
        return currentPackName;
    }

    public static void reload() throws IOException {
        System.out.println("Iris: shader pack " + currentPackName + " reloaded");
    }
}
