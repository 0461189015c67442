package es.galvedor;

import es.galvedor.config.GalveDorConfig;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Rota los vectores de sol que los shader packs calculan en su código GLSL. */
public final class ShaderSunPatch {
    /** {@code -Dgalvedor.shaderPatch=false} desactiva este hook. */
    public static final boolean ALLOWED =
            !"false".equalsIgnoreCase(System.getProperty("galvedor.shaderPatch"));

    // Patrón del vector de sol: vec3(-sin(variable),cos(variable)*brillo).
    private static final Pattern SUN_VECTOR = Pattern.compile(
            "vec3\\(\\s*-\\s*sin\\(\\s*(\\w+)\\s*\\)\\s*,\\s*cos\\(\\s*\\1\\s*\\)\\s*\\*\\s*(\\w+)\\s*\\)");

    private ShaderSunPatch() {}

    /**
     * Punto de entrada de los mixins: comprueba {@link #ALLOWED} y la opción de
     * adaptar los shader packs, y delega la transformación a la sobrecarga pura.
     */
    public static String apply(String source, String fileName) {
        GalveDorConfig.State state = GalveDorConfig.get();
        // One config read, so the enabled flag and the yaw come from the same snapshot.
        return ALLOWED && state.adaptShaderPacks() ? apply(source, fileName, state.extraYaw()) : source;
    }

    /**
     * Reemplaza {@code vec3(-sin(A),cos(A)*B)} por {@code (mat3(...) * vec3(...))}.
     */
    public static String apply(String source, String fileName, float extraYaw) {
        if (extraYaw == 0.0f || source == null) return source;    // rotación nula
        if (source.indexOf("sin(") < 0) return source;            // barata: no toca el regex si no hay candidatos
        Matcher m = SUN_VECTOR.matcher(source);
        StringBuilder out = null; int count = 0;
        String mat = null; // se construye solo al primer acierto
        while (m.find()) {
            if (out == null) { out = new StringBuilder(source.length() + 64); mat = rotationMatrix(extraYaw); }
            // quoteReplacement stops any $ or \ in the match being read as a group reference; the
            // match is wrapped, not rewritten.
            m.appendReplacement(out, Matcher.quoteReplacement("(" + mat + " * " + m.group() + ")"));
            count++;
        }
        // No match: the source is returned unchanged, and nothing is logged or marked.
        if (out == null) return source;
        m.appendTail(out);
        GalveDor.LOGGER.info("[GalveDor] shader {}: {} sun vector(s) rotated by {}°", fileName, count, extraYaw);
        GalveDor.markActive(GalveDor.Hooks.SHADER_PATCH);
        return out.toString();
    }

    // Matriz GLSL de rotación extraYaw alrededor del eje Y (la componente y queda intacta).
    public static String rotationMatrix(float extraYaw) {
        float cos = SkyRotation.cosDegrees(extraYaw), sin = SkyRotation.sinDegrees(extraYaw);
        // Locale.ROOT keeps the dot that GLSL needs. GLSL fills mat3 by columns, so this is the
        // same rotation as SkyRotation.rotatedX/rotatedZ; 90° gives mat3(0.0, 0.0, -1.0, 0.0, 1.0,
        // 0.0, 1.0, 0.0, 0.0).
        return String.format(Locale.ROOT, "mat3(%s, 0.0, %s, 0.0, 1.0, 0.0, %s, 0.0, %s)",
                glsl(cos), glsl(-sin), glsl(sin), glsl(cos));
    }

    // Texto para literal GLSL: 7 decimales sin ceros finales, siempre con parte decimal.
    private static String glsl(float v) {
        // Also catches -0.0f, which would otherwise print as "-0.0".
        if (v == 0.0f) return "0.0";
        // 0.5f becomes "0.5000000", then "0.5"; 1f becomes "1.", which the next step turns into
        // "1.0".
        String s = String.format(Locale.ROOT, "%.7f", v).replaceAll("0+$", "");
        return s.endsWith(".") ? s + "0" : s;
    }
}
