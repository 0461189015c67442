// Stand-in for NeoForge's FML (no registry serves it): the side a mod runs on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
