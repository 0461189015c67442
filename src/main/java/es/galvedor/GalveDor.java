package es.galvedor;

import es.galvedor.config.GalveDorConfig;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Núcleo común del mod. Los valores de rotación se derivan de {@link GalveDorConfig}:
 * con {@code extraYaw == 0f} la rotación es la identidad.
 */
public final class GalveDor {
    public static final String MOD_ID = "sun_orientation";
    public static final Logger LOGGER = LoggerFactory.getLogger("GalveDor");

    /** Nombres canónicos de los hooks reportados en el log. */
    public static final class Hooks {
        public static final String CELESTIAL = "vanilla sun/moon/stars";
        public static final String SUNRISE_GLOW = "vanilla sunrise/sunset glow";
        public static final String FOG = "vanilla sunrise fog tint";
        public static final String IRIS_UNIFORMS = "Iris celestial positions";
        public static final String IRIS_SHADOWS = "Iris shadow matrix";
        public static final String SHADER_PATCH = "shader pack sun vector";

        private Hooks() {}
    }

    /**
     * Concurrent set: hooks may be marked from any thread, and add() is true only once per name,
     * so each hook is logged once.
     */
    private static final Set<String> ACTIVE_HOOKS = ConcurrentHashMap.newKeySet();

    private GalveDor() {}

    // --- Configuración (fuente de verdad única en GalveDorConfig) ---

    public static float extraYaw() {
        // Not cached: each call sees the latest set().
        return GalveDorConfig.get().extraYaw();
    }

    /** Componente X de un vector (x,z) tras aplicar el yaw. */
    public static float rotatedX(float x, float z) {
        // One read of the volatile state keeps sin and cos from the same yaw.
        var state = GalveDorConfig.get();
        return SkyRotation.rotatedX(x, z, state.sin(), state.cos());
    }

    public static float rotatedZ(float x, float z) {
        var state = GalveDorConfig.get();
        return SkyRotation.rotatedZ(x, z, state.sin(), state.cos());
    }

    // --- Reporte (prueba de que cada hook se aplica en tiempo de ejecución) ---

    /** Marca un hook como activo (idempotente). */
    public static void markActive(String hook) {
        if (ACTIVE_HOOKS.add(hook)) {
            LOGGER.info("[GalveDor] hook active: {}", hook);
        }
    }

    /** Los hooks con prueba de ejecución hasta el momento. */
    public static Set<String> activeHooks() {
        // Immutable copy: callers cannot modify it, and later marks do not show up in it.
        return Set.copyOf(ACTIVE_HOOKS);
    }
}
