// Stand-in for NeoForge's FML (no registry serves it): an installed mod's file.
package net.neoforged.fml.loading.moddiscovery;

public record ModFileInfo(String versionString) {
}
