// Stand-in for NeoForge's FML (no registry serves it): the installed mods.
package net.neoforged.fml.loading;

import java.util.Map;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    private final Map<String, String> modVersions;

    LoadingModList(Map<String, String> modVersions) {
        this.modVersions = modVersions;
    }

    /** null when the mod is not installed. */
    public ModFileInfo getModFileById(String modId) {
        String version = modVersions.get(modId);
        return version == null ? null : new ModFileInfo(version);
    }
}
