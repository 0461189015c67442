package es.galvedor;

/**
 * Helpers puros de geometría para la rotación del cielo.
 */
public final class SkyRotation {
    public static final int VANILLA_SUNRISE_BEARING = 90;

    private SkyRotation() {}

    public static int normalizeBearing(int sunriseBearing) {
        // Always in [0, 360): -90 becomes 270.
        return Math.floorMod(sunriseBearing, 360);
    }

    /** Rotación desde el cielo vanilla hasta el sunrise configurado. */
    public static float extraYawForBearing(int sunriseBearing) {
        // El sol vanilla sale por el este (bearing 90); la configuración mide la salida desde
        // el norte, en sentido horario.
        int yaw = VANILLA_SUNRISE_BEARING - normalizeBearing(sunriseBearing);
        // Lleva el resultado al intervalo (-180, 180].
        if (yaw <= -180) yaw += 360;
        // Bearing 180 gives -90, bearing 0 gives 90, and bearing 270 gives -180, which becomes
        // 180.
        return yaw;
    }

    /** Componente X de un vector (x,z) rotado alrededor del eje Y. */
    public static float rotatedX(float x, float z, float sin, float cos) {
        return x * cos + z * sin;
    }

    public static float rotatedZ(float x, float z, float sin, float cos) {
        return -x * sin + z * cos;
    }

    /** seno exacto en los cuartos de vuelta, sin error de float. */
    public static float sinDegrees(float degrees) {
        // Exact multiples of 90 skip Math.sin, so -90 maps to 270 and returns exactly -1.
        if (degrees % 90.0f == 0.0f) {
            int quarterTurns = Math.floorMod((int) degrees, 360);
            return quarterTurns == 90 ? 1.0f : quarterTurns == 270 ? -1.0f : 0.0f;
        }

        return (float) Math.sin(Math.toRadians(degrees));
    }

    public static float cosDegrees(float degrees) {
        // cos(d) = sin(d + 90), which keeps quarter turns exact.
        return sinDegrees(degrees + 90.0f);
    }
}
