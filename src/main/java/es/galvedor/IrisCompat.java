package es.galvedor;

import es.galvedor.platform.Platform;

import java.io.IOException;
import java.util.Optional;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.api.v0.IrisApi;

/** Acceso a Iris; sus clases solo se tocan cuando Iris está instalado. */
public final class IrisCompat {
    // Installed mods do not change while the game runs; the screen asks on every frame.
    private static final boolean LOADED = Platform.modVersion("iris").isPresent();

    private IrisCompat() {}

    public static boolean isLoaded() {
        return LOADED;
    }

    /** Nombre del shader pack en uso; vacío con los shaders apagados o sin Iris. */
    public static Optional<String> activeShaderPack() {
        if (!isLoaded() || !IrisApi.getInstance().isShaderPackInUse()) return Optional.empty();
        return Optional.ofNullable(Iris.getCurrentPackName());
    }

    /** Iris recarga su shader pack, que vuelve a pasar por ShaderSunPatch. */
    public static void reloadShaderPack() {
        if (!isLoaded()) return;
        try {
            Iris.reload();
        } catch (IOException e) {
            GalveDor.LOGGER.warn("[GalveDor] Iris could not reload the shader pack", e);
        }
    }
}
