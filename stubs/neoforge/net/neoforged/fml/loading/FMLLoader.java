// Stand-in for NeoForge's FML (no registry serves it): the running loader, which knows the game folder and
// the installed mods (id to version), as the real one knows them from the mods folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.util.Map;

public final class FMLLoader {
    private static FMLLoader current;

    private final Path gameDir;
    private final LoadingModList loadingModList;

    private FMLLoader(Path gameDir, LoadingModList loadingModList) {
        this.gameDir = gameDir;
        this.loadingModList = loadingModList;
    }

    /** What the game's launcher hands the loader. */
    public static void launch(Path gameDir, Map<String, String> modVersions) {
        current = new FMLLoader(gameDir, new LoadingModList(modVersions));
    }

    public static FMLLoader getCurrent() {
        return current;
    }

    public LoadingModList getLoadingModList() {
        return loadingModList;
    }

    Path gameDir() {
        return gameDir;
    }
}
