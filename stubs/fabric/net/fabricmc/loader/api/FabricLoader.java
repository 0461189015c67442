// Stand-in for Fabric Loader (no registry serves it): the running loader, which knows the game folder and
// the installed mods (id to version), as the real one knows them from the mods folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final Map<String, String> modVersions;

    private FabricLoader(Path gameDir, Map<String, String> modVersions) {
        this.gameDir = gameDir;
        this.modVersions = modVersions;
    }

    /** What the game's launcher hands the loader. */
    public static void launch(Path gameDir, Map<String, String> modVersions) {
        instance = new FabricLoader(gameDir, modVersions);
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        String version = modVersions.get(id);
        if (version == null) return Optional.empty();
        ModMetadata metadata = () -> () -> version;
        return Optional.of(() -> metadata);
    }
}
