// Stand-in for NeoForge's FML (no registry serves it): the game's folders.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return FMLLoader.getCurrent().gameDir().resolve("config");
    }
}
