package es.galvedor.mixin.iris;

import es.galvedor.ShaderSunPatch;

import java.util.function.Function;

import net.irisshaders.iris.shaderpack.include.AbsolutePackPath;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.shaderpack.programs.ProgramSet", remap = false)
public abstract class IrisProgramSetMixin {
	// Every program file Iris reads passes through ShaderSunPatch, which rotates the pack's sun vector.
	@Redirect(method = {"readProgramSource", "readComputeSource"}, remap = false,
			at = @At(value = "INVOKE", remap = false,
					target = "Ljava/util/function/Function;apply(Ljava/lang/Object;)Ljava/lang/Object;"))
	private static Object galveDor$patchSource(Function<AbsolutePackPath, String> sourceReader, Object path) {
		AbsolutePackPath file = (AbsolutePackPath) path;
		// A missing file's null source passes through as null.
		return ShaderSunPatch.apply(sourceReader.apply(file), file.getPathString());
	}
}
