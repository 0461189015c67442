// The game's part, run inside the game's class loader: Mixin's calls to the plugin, the loader's
// entrypoint, the mod list opening the config screen, then the player's actions from the input.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import es.galvedor.GalveDorNeoForge;
import es.galvedor.ShaderSunPatch;
import es.galvedor.config.GalveDorConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

public final class Game {
    private Game() {}

    public static void run(List<String> args, Path gameDir, BufferedReader input) throws Exception {
        boolean fabric = args.get(0).equals("fabric");
        Map<String, String> mods = new HashMap<>();
        if (args.size() > 1) {
            mods.put("iris", args.get(1));
            Iris.usePack(args.size() > 2 ? args.get(2) : null);
        }

        // The loader finds the mod through its metadata.
        String modId;
        String mixinConfig;
        JsonObject fabricMod = null;
        if (fabric) {
            fabricMod = json("fabric.mod.json");
            modId = fabricMod.get("id").getAsString();
            mods.put(modId, fabricMod.get("version").getAsString());
            mixinConfig = fabricMod.getAsJsonArray("mixins").get(0).getAsString();
            FabricLoader.launch(gameDir, mods);
        } else {
            String neoForgeMod = resource("META-INF/neoforge.mods.toml");
            modId = tomlValue(neoForgeMod, "modId");
            mods.put(modId, tomlValue(neoForgeMod, "version"));
            mixinConfig = tomlValue(neoForgeMod, "config");
            FMLLoader.launch(gameDir, mods);
        }
        Language.load(modId);

        // Mixin: the config's plugin is loaded, then asked about each mixin, whose target is read from
        // its @Mixin annotation in the class file; no mixin is applied here.
        JsonObject config = json(mixinConfig);
        String mixinPackage = config.get("package").getAsString();
        IMixinConfigPlugin plugin = (IMixinConfigPlugin) Class.forName(config.get("plugin").getAsString())
                .getConstructor().newInstance();
        plugin.onLoad(mixinPackage);
        for (JsonElement name : config.getAsJsonArray("client")) {
            String mixin = mixinPackage + "." + name.getAsString();
            ClassNode node = new ClassNode();
            new ClassReader(Game.class.getClassLoader().getResourceAsStream(mixin.replace('.', '/') + ".class"))
                    .accept(node, ClassReader.SKIP_CODE);
            List<Object> values = node.invisibleAnnotations.stream()
                    .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow().values;
            Object target = ((List<?>) values.get(values.indexOf("targets") + 1)).get(0);
            System.out.println("mixin " + mixin + " on " + target + ": "
                    + (plugin.shouldApplyMixin((String) target, mixin) ? "kept" : "dropped"));
        }

        // The loader's entrypoint, then the mod list's config button.
        Minecraft minecraft = new Minecraft();
        Screen modList = new Screen(Component.literal("Mods")) {};
        minecraft.gui.setScreen(modList);
        Screen screen;
        if (fabric) {
            String entrypoint = fabricMod.getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString();
            ModMenuApi api = (ModMenuApi) Class.forName(entrypoint).getConstructor().newInstance();
            screen = api.getModConfigScreenFactory().create(modList);
        } else {
            if (!GalveDorNeoForge.class.getAnnotation(Mod.class).value().equals(modId)) throw new IllegalStateException(modId);
            ModContainer container = new ModContainer();
            new GalveDorNeoForge(container);
            screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(minecraft, modList);
        }
        minecraft.gui.setScreen(screen);
        print(screen);

        for (String line; minecraft.gui.screen() == screen && (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            switch (words[0]) {
                case "click", "drag", "release" -> {
                    MouseButtonEvent event = new MouseButtonEvent(Double.parseDouble(words[1]),
                            Double.parseDouble(words[2]), 0, words.length > 3 && words[3].equals("shift"));
                    if (words[0].equals("click")) screen.mouseClicked(event, false);
                    else if (words[0].equals("drag")) screen.mouseDragged(event, 0.0, 0.0);
                    else screen.mouseReleased(event);
                }
                case "escape" -> screen.keyPressed(Screen.KEY_ESCAPE);
                // A shader-pack source, as Iris reads it through the mod's mixin.
                case "glsl" -> {
                    Path file = Path.of(words[1]);
                    System.out.println(ShaderSunPatch.apply(Files.readString(file), file.getFileName().toString()));
                }
                default -> System.out.println("actions: click|drag|release X Y [shift], escape, glsl FILE");
            }
            if (minecraft.gui.screen() == screen) print(screen);
        }
        if (minecraft.gui.screen() == modList) {
            System.out.println("back to the mod list; the sun rises at " + GalveDorConfig.get().sunriseBearing()
                    + "°; " + GalveDorConfig.path() + ":");
            System.out.println(Files.readString(GalveDorConfig.path()));
        }
    }

    private static void print(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0.0F);
        System.out.println("-- screen:");
        graphics.drawn.forEach(line -> System.out.println("  " + line));
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Game.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject json(String name) throws IOException {
        return JsonParser.parseString(resource(name)).getAsJsonObject();
    }

    private static String tomlValue(String toml, String key) {
        Matcher m = Pattern.compile("(?m)^" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!m.find()) throw new IllegalStateException(key);
        return m.group(1);
    }
}
