/*
 * Client-only NeoForge entrypoint that registers a config screen factory when the mod container is
 * built, so NeoForge can open GalveDorScreen with the current screen as its parent.
 */
package es.galvedor;

import es.galvedor.config.GalveDorScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Entrypoint de NeoForge.
 * - Registra la pantalla de configuración in-game.
 */
@Mod(value = GalveDor.MOD_ID, dist = Dist.CLIENT)
public final class GalveDorNeoForge {

    public GalveDorNeoForge(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (client, parent) -> new GalveDorScreen(parent));
    }
}
