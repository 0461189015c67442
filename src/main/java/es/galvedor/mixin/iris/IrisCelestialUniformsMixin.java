package es.galvedor.mixin.iris;

import es.galvedor.GalveDor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.uniforms.CelestialUniforms", remap = false)
public abstract class IrisCelestialUniformsMixin {
	// Offsets the fixed -90 degree yaw Iris uses for celestial positions by the configured extra yaw.
	@ModifyConstant(method = {"getCelestialPosition", "getCelestialPositionInWorldSpace"},
			constant = @Constant(floatValue = -90.0F), remap = false)
	private float galveDor$rotateCelestialYaw(float degrees) {
		GalveDor.markActive(GalveDor.Hooks.IRIS_UNIFORMS);
		// Adds to Iris's fixed -90; an extra yaw of 30 gives -60.
		return degrees + GalveDor.extraYaw();
	}
}
