package es.galvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.galvedor.config.GalveDorConfig;
import es.galvedor.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, called as the mixins and the plugin call them. */
class RulesTest {
    static String logged(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return buffer.toString();
    }

    @Test
    void bearingsTurnTheVanillaEastVectorExactly() {
        Map<Integer, Float> yaw = Map.of(0, 90f, 90, 0f, 180, -90f, 270, 180f, -90, 180f);
        yaw.forEach((bearing, expected) -> assertEquals(expected, SkyRotation.extraYawForBearing(bearing)));
        // Vanilla east (1, 0) in (x, z), where north is -z, turned to each bearing.
        Map<Integer, float[]> turned = Map.of(0, new float[] {0, -1}, 90, new float[] {1, 0},
                180, new float[] {0, 1}, 270, new float[] {-1, 0}, 45, new float[] {0.70710677f, -0.70710677f});
        turned.forEach((bearing, xz) -> {
            GalveDorConfig.set(bearing, true);
            assertEquals(xz[0], GalveDor.rotatedX(1, 0), 0f, "x at " + bearing);
            assertEquals(xz[1], GalveDor.rotatedZ(1, 0), 0f, "z at " + bearing);
        });
    }

    @Test
    void shaderPatchLeavesSourcesWithoutASunVectorOrWithoutYaw() {
        String sun = "vec3(-sin(a), cos(a) * b)";
        assertSame(sun, ShaderSunPatch.apply(sun, "sky.fsh", 0.0f));
        String other = "vec3(sin(a), cos(a) * b)";
        assertSame(other, ShaderSunPatch.apply(other, "sky.fsh", 90.0f));
        assertEquals("(mat3(0.0, 0.0, -1.0, 0.0, 1.0, 0.0, 1.0, 0.0, 0.0) * " + sun + ")",
                ShaderSunPatch.apply(sun, "sky.fsh", 90.0f));
    }

    @Test
    void irisVersionRange() {
        Map<String, Boolean> inRange = Map.of("1.11.7", true, "1.11.10+mc26.1", true, "1.11.99-beta", true,
                "1.12", false, "1.12.0", false, "1.10.3", false, "1.11.6", false);
        inRange.forEach((version, expected) -> {
            FabricLoader.launch(Path.of("."), Map.of("iris", version));
            assertEquals(expected, Platform.isModVersionInRange("iris", "1.11.7", "1.12"), version);
        });
        FabricLoader.launch(Path.of("."), Map.of());
        assertFalse(Platform.isModVersionInRange("iris", "1.11.7", "1.12"));
    }

    @Test
    void eachHookIsLoggedOnceAndEachAppliedMixin() {
        String log = logged(() -> {
            GalveDor.markActive(GalveDor.Hooks.FOG);
            GalveDor.markActive(GalveDor.Hooks.FOG);
            new GalveDorMixinPlugin().postApply("net.minecraft.client.renderer.fog.FogRenderer", null,
                    "es.galvedor.mixin.FogRendererMixin", null);
        });
        assertEquals(1, log.split("hook active: " + GalveDor.Hooks.FOG, -1).length - 1);
        assertTrue(log.contains("mixin es.galvedor.mixin.FogRendererMixin applied to net.minecraft.client.renderer.fog.FogRenderer"));
        Set<String> seen = GalveDor.activeHooks();
        GalveDor.markActive(GalveDor.Hooks.CELESTIAL);
        assertTrue(seen.contains(GalveDor.Hooks.FOG));
        assertFalse(seen.contains(GalveDor.Hooks.CELESTIAL));
        assertTrue(GalveDor.activeHooks().contains(GalveDor.Hooks.CELESTIAL));
    }
}
