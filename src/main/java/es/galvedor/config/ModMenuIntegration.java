package es.galvedor.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // GalveDorScreen's constructor must accept the parent Screen passed to
        // ConfigScreenFactory.create.
        return GalveDorScreen::new;
    }
}
