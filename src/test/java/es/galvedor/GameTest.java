package es.galvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, each through a game that the example starts, as the player meets them. */
class GameTest {
    // Centres of the screen's widgets (427×240) and of the dial.
    static final String EAST = "click 176 114\n", TOGGLE = "click 290 126\n", SLIDER = "click 334 100\n";
    static final String RESET = "click 109 222\n", CANCEL = "click 213 222\n", DONE = "click 317 222\n";
    static final String SUNRISE = "text at 260,48: ";

    @TempDir
    Path dir;

    static String play(Path dir, String input, String... args) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            Example.play(List.of(args), dir, new BufferedReader(new StringReader(input)));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    String config() throws Exception {
        return Files.readString(dir.resolve("config/sun_orientation.json"));
    }

    void writeConfig(String text) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/sun_orientation.json"), text);
    }

    @Test
    void neoForgeWithoutIrisPresetAndDone() throws Exception {
        String out = play(dir, EAST + DONE, "neoforge");
        assertTrue(out.contains("Iris is not installed: only the vanilla sky is rotated."));
        assertTrue(out.contains("SkyRendererMixin on net.minecraft.client.renderer.SkyRenderer: kept"));
        assertTrue(out.contains("FogRendererMixin on net.minecraft.client.renderer.fog.FogRenderer: kept"));
        assertTrue(out.contains("IrisProgramSetMixin on net.irisshaders.iris.shaderpack.programs.ProgramSet: dropped"));
        String[] screens = out.split("-- screen:");
        assertTrue(screens[1].contains(SUNRISE + "south (180°)"));
        assertTrue(screens[1].contains("text at 260,62: north (0°)"));
        assertTrue(screens[1].contains("Iris is not installed: only the vanilla sky is turned."));
        assertTrue(screens[1].contains("[Adapt shader packs: ON] at 204,116 176x20 inactive"));
        assertTrue(screens[1].contains("image sun_orientation:textures/gui/sun.png at 108,137"));
        assertTrue(screens[2].contains(SUNRISE + "east (90°)"));
        assertTrue(screens[2].contains("The sun rises in the east, as in vanilla"));
        assertFalse(out.contains("MISSING"));
        assertTrue(config().contains("\"sunriseBearing\": 90"));
    }

    @Test
    void fabricWithIrisPackToggleResetAndReload() throws Exception {
        String[] args = {"fabric", "1.11.10+mc26.1", "MyPack.zip"};
        String out = play(dir, TOGGLE + EAST + RESET, args);
        assertTrue(out.contains("Iris 1.11.10+mc26.1 detected"));
        assertTrue(out.contains("IrisProgramSetMixin on net.irisshaders.iris.shaderpack.programs.ProgramSet: kept"));
        String[] screens = out.split("-- screen:");
        assertTrue(screens[1].contains("Shader pack MyPack: its sun is turned with the sky."));
        assertTrue(screens[2].contains("[Adapt shader packs: OFF]"));
        assertTrue(screens[2].contains("Shader pack MyPack is left unpatched"));
        assertTrue(screens[3].contains(SUNRISE + "east (90°)"));
        assertTrue(screens[4].contains(SUNRISE + "south (180°)"));
        assertTrue(screens[4].contains("[Adapt shader packs: ON]"));

        // Done reloads the pack only when the patch changed.
        assertFalse(play(dir, DONE, args).contains("reloaded"));
        assertTrue(play(dir, EAST + DONE, args).contains("Iris: shader pack MyPack.zip reloaded"));
        assertTrue(play(dir, TOGGLE + DONE, args).contains("reloaded"));
        writeConfig("{\"adaptShaderPacks\": false}");
        assertFalse(play(dir, EAST + DONE, args).contains("reloaded"));
    }

    @Test
    void cancelAndEscapeBringBackTheOpeningValuesUnsaved() throws Exception {
        writeConfig("{\"sunriseBearing\": 270}");
        for (String close : List.of("escape\n", CANCEL)) {
            String out = play(dir, EAST + close, "neoforge");
            assertTrue(out.split("-- screen:")[1].contains(SUNRISE + "west (270°)"));
            assertTrue(out.contains("back to the mod list; the sun rises at 270°"));
            assertEquals("{\"sunriseBearing\": 270}", config());
        }
    }

    @Test
    void dialSnapsUnlessShiftAndSliderFollowsTheMouse() throws Exception {
        // 87° and 350° from the dial's centre (116, 114), 40 pixels out.
        String at87 = " 155.95 111.91", at350 = " 109.05 74.61";
        String out = play(dir, "click" + at87 + "\nclick" + at87 + " shift\ndrag" + at350 + " shift\n"
                + "release" + at350 + "\ndrag" + at87 + "\n" + SLIDER, "fabric");
        String[] screens = out.split("-- screen:");
        assertTrue(screens[2].contains(SUNRISE + "east (90°)"));
        assertTrue(screens[3].contains(SUNRISE + "87° (near east)"));
        assertTrue(screens[4].contains(SUNRISE + "350° (near north)"));
        assertTrue(screens[6].contains(SUNRISE + "350° (near north)"));
        assertTrue(screens[7].contains(SUNRISE + "269° (near west)"));
        assertTrue(screens[7].contains("[Sunrise: 269° (near west)]"));
    }

    @Test
    void configFileRules() throws Exception {
        writeConfig("not json");
        String out = play(dir, "escape\n", "neoforge");
        assertTrue(out.contains("is not valid; using the defaults"));
        assertTrue(out.contains(SUNRISE + "south (180°)"));
        assertEquals("not json", config());

        Files.delete(dir.resolve("config/sun_orientation.json"));
        assertTrue(play(dir, "", "fabric", "1.12.0").contains("Shaders are off: the vanilla sky is turned."));
        assertEquals("{\n  \"sunriseBearing\": 180,\n  \"adaptShaderPacks\": true\n}", config());
    }

    @Test
    void irisOutsideTheReviewedRangeWarns() throws Exception {
        for (String version : List.of("1.12.0", "1.10.3")) {
            String out = play(dir, "", "neoforge", version);
            assertTrue(out.contains("WARN GalveDor - [GalveDor] Iris " + version + " is outside the reviewed range"));
            assertTrue(out.contains("IrisCelestialUniformsMixin on net.irisshaders.iris.uniforms.CelestialUniforms: kept"));
        }
    }

    @Test
    void shaderPackSourcesGetTheSunRotated() throws Exception {
        Path shader = dir.resolve("sky.fsh");
        Files.writeString(shader, "vec3 sun = vec3(-sin(angle), cos(angle) * brightness);");
        String patched = "(mat3(0.0, 0.0, 1.0, 0.0, 1.0, 0.0, -1.0, 0.0, 0.0) * vec3(-sin(angle), cos(angle) * brightness))";
        String out = play(dir, "glsl " + shader + "\n", "fabric", "1.11.7", "MyPack.zip");
        assertTrue(out.contains("vec3 sun = " + patched + ";"));
        assertTrue(out.contains("shader sky.fsh: 1 sun vector(s) rotated by -90.0°"));

        writeConfig("{\"sunriseBearing\": 180, \"adaptShaderPacks\": false}");
        assertFalse(play(dir, "glsl " + shader + "\n", "fabric", "1.11.7", "MyPack.zip").contains("mat3"));
        writeConfig("{}");
        System.setProperty("galvedor.shaderPatch", "false");
        try {
            assertFalse(play(dir, "glsl " + shader + "\n", "fabric", "1.11.7", "MyPack.zip").contains("mat3"));
        } finally {
            System.clearProperty("galvedor.shaderPatch");
        }
    }
}
