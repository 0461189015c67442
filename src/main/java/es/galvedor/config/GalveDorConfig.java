package es.galvedor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.galvedor.SkyRotation;
import es.galvedor.GalveDor;
import es.galvedor.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Configuración persistente del mod: un archivo JSON en
 * {@code <config>/sun_orientation.json}.
 *
 * <i>sunriseBearing</i> es el punto cardinal por el que sale el sol (0 = norte, 90 = este).
 * <i>adaptShaderPacks</i> activa la rotación del vector de sol de los shader packs.
 *
 * Si el archivo no existe se crea con los valores actuales; si no es válido se usan
 * los valores por defecto.
 */
public final class GalveDorConfig {
    /** Bearing de salida del sol por defecto: el sur. */
    public static final int DEFAULT_SUNRISE_BEARING = 180;

    public static final boolean DEFAULT_ADAPT_SHADER_PACKS = true;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Estado inmutable publicado por volatile: un lector nunca observa valores
     * mezclados (p. ej. {@code cos()} de un yaw y {@code sin()} de otro).
     */
    public record State(int sunriseBearing, boolean adaptShaderPacks, float extraYaw, float sin, float cos) {
        static State of(int bearing, boolean adaptShaderPacks) {
            // Normalized first, so State always holds a bearing in [0, 360). Bearing 180 gives yaw
            // -90, with sin exactly -1 and cos exactly 0.
            int b = SkyRotation.normalizeBearing(bearing);
            float yaw = SkyRotation.extraYawForBearing(b);
            return new State(b, adaptShaderPacks, yaw, SkyRotation.sinDegrees(yaw), SkyRotation.cosDegrees(yaw));
        }

        /** Derivado visual: el poniente a partir del naciente. */
        public int sunsetBearing() {
            return SkyRotation.normalizeBearing(this.sunriseBearing + 180);
        }

        /** Sin rotación respecto al cielo vanilla. */
        public boolean isVanilla() {
            // True only for bearing 90, the vanilla east sunrise.
            return this.extraYaw == 0.0f;
        }
    }

    /**
     * Each set() replaces the whole record. Until load() runs, readers see the default bearing
     * 180.
     */
    private static volatile State state = State.of(DEFAULT_SUNRISE_BEARING, DEFAULT_ADAPT_SHADER_PACKS);
    /**
     * Only touched inside synchronized load(), so it needs no volatile.
     */
    private static boolean loaded;

    private GalveDorConfig() {}

    public static State get() {
        return state;
    }

    /**
     * Does not write the file; call save() to persist.
     */
    public static void set(int sunriseBearing, boolean adaptShaderPacks) {
        state = State.of(sunriseBearing, adaptShaderPacks);
    }

    /** Ruta del archivo de configuración. */
    public static Path path() {
        return Platform.configDir().resolve(GalveDor.MOD_ID + ".json");
    }

    /**
     * Carga el archivo una sola vez por proceso. Si no existe, lo crea con el
     * estado actual.
     */
    public static synchronized void load() {
        if (loaded) return;
        // Set before reading, so a broken file is not parsed again; later calls do nothing.
        loaded = true;
        Path file = path();
        if (!Files.exists(file)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // An empty file or a non-object root throws here and is handled by the catch.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Missing keys use the defaults; an unreadable value throws and resets both values.
            int bearing = json.has("sunriseBearing") ? json.get("sunriseBearing").getAsInt() : DEFAULT_SUNRISE_BEARING;
            boolean adapt = json.has("adaptShaderPacks") ? json.get("adaptShaderPacks").getAsBoolean() : DEFAULT_ADAPT_SHADER_PACKS;
            set(bearing, adapt);
            GalveDor.LOGGER.info("[GalveDor] the sun rises at {}° and sets at {}° (0 = north, 90 = east)",
                    state.sunriseBearing(), state.sunsetBearing());
        } catch (RuntimeException | IOException e) {
            // The invalid file is left in place; the defaults are not written back.
            GalveDor.LOGGER.warn("[GalveDor] {} is not valid; using the defaults", file, e);
            set(DEFAULT_SUNRISE_BEARING, DEFAULT_ADAPT_SHADER_PACKS);
        }
    }

    /** Escribe el estado actual en el archivo de configuración. */
    public static synchronized void save() {
        JsonObject json = new JsonObject();
        json.addProperty("sunriseBearing", state.sunriseBearing());
        json.addProperty("adaptShaderPacks", state.adaptShaderPacks());
        Path file = path();
        try {
            // Creates the config directory if it is missing, so the first save works on a fresh
            // setup.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            GalveDor.LOGGER.warn("[GalveDor] could not save {}", file, e);
        }
    }
}
