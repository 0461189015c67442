package es.galvedor.platform;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/**
 * Acceso al loader en ejecución, NeoForge o Fabric. Un juego real tiene un solo loader
 * instalado, así que basta con ver qué clases de loader existen.
 */
public final class Platform {
    private static final boolean FABRIC = isClassPresent("net.fabricmc.loader.api.FabricLoader");

    private Platform() {}

    private static boolean isClassPresent(String name) {
        try {
            Class.forName(name, false, Platform.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Carpeta de configuración del juego. */
    public static Path configDir() {
        return FABRIC ? FabricLoader.getInstance().getConfigDir() : FMLPaths.CONFIGDIR.get();
    }

    /** Versión de un mod instalado; vacío si no está. */
    public static Optional<String> modVersion(String modId) {
        if (FABRIC) {
            return FabricLoader.getInstance().getModContainer(modId)
                    .map(mod -> mod.getMetadata().getVersion().getFriendlyString());
        }
        ModFileInfo file = FMLLoader.getCurrent().getLoadingModList().getModFileById(modId);
        return file == null ? Optional.empty() : Optional.of(file.versionString());
    }

    /** Si el mod está instalado con una versión en [minInclusive, maxExclusive). */
    public static boolean isModVersionInRange(String modId, String minInclusive, String maxExclusive) {
        return modVersion(modId)
                .map(v -> compareVersions(v, minInclusive) >= 0 && compareVersions(v, maxExclusive) < 0)
                .orElse(false);
    }

    // Compara los números separados por puntos; lo que sigue a '+' o '-' (build, pre-release) no
    // cuenta, y un número que falta vale 0, así que 1.12 == 1.12.0.
    private static int compareVersions(String a, String b) {
        int[] x = numbers(a), y = numbers(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int[] numbers(String version) {
        String[] parts = version.split("[+-]", 2)[0].split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String digits = parts[i].replaceAll("\\D.*", "");
            numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return numbers;
    }
}
