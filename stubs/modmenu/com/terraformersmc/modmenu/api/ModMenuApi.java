// Stand-in for Mod Menu's API (no registry serves it): the modmenu entrypoint of a mod.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
