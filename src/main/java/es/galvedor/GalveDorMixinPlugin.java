/*
 * Decides while mixins load which of them apply. onLoad reads the configuration first, then
 * records whether Iris is present and logs whether its version is in the reviewed range.
 * shouldApplyMixin relies on that recorded flag, so onLoad must run before it. Mixins in the Iris
 * package are dropped when Iris is absent, and postApply logs every mixin that gets applied.
 */
package es.galvedor;

import es.galvedor.config.GalveDorConfig;
import es.galvedor.platform.Platform;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Resuelve en runtime si los mixins de Iris se activan: solo cuando Iris está
 * instalado. Los mixins del cielo vanilla no se filtran.
 */
public final class GalveDorMixinPlugin implements IMixinConfigPlugin {
    private static final String TESTED_IRIS_MIN = "1.11.7";
    private static final String TESTED_IRIS_MAX = "1.12";
    private static final String IRIS_MIXIN_PACKAGE = "es.galvedor.mixin.iris.";

    private boolean irisLoaded;

    @Override
    public void onLoad(String mixinPackage) {
        // Carga la configuración antes de aplicar los mixins.
        GalveDorConfig.load();

        Optional<String> irisVersion = Platform.modVersion("iris");
        // The flag tracks only whether Iris is present, so an out-of-range version still sets it.
        // The Iris mixins are then still attempted, and the warning below is the only difference.
        this.irisLoaded = irisVersion.isPresent();

        if (irisVersion.isEmpty()) {
            GalveDor.LOGGER.info("[GalveDor] Iris is not installed: only the vanilla sky is rotated.");
            return;
        }

        var version = irisVersion.get();
        if (Platform.isModVersionInRange("iris", TESTED_IRIS_MIN, TESTED_IRIS_MAX)) {
            GalveDor.LOGGER.info("[GalveDor] Iris {} detected: celestial uniforms and shadows are aligned.",
                    version);
        } else {
            GalveDor.LOGGER.warn("[GalveDor] Iris {} is outside the reviewed range ({}). The Iris mixins are still "
                            + "attempted; if no 'Iris ...' hooks appear in the log, the shader sun "
                            + "and shadows will not follow the sky.",
                    version, "[" + TESTED_IRIS_MIN + ", " + TESTED_IRIS_MAX + ")");
        }
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Example: a mixin named es.galvedor.mixin.iris.X yields false when Iris is missing, while
        // any mixin outside that prefix yields true whether or not Iris is installed.
        return !mixinClassName.startsWith(IRIS_MIXIN_PACKAGE) || this.irisLoaded;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those listed in the mixin config file.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        GalveDor.LOGGER.info("[GalveDor] mixin {} applied to {}", mixinClassName, targetClassName);
    }
}
