package es.galvedor.mixin;

import es.galvedor.GalveDor;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "net.minecraft.client.renderer.fog.FogRenderer", remap = false)
public abstract class FogRendererMixin {
	// Vanilla dots the camera's look vector with the sun direction (x = ±1, z = 0) to tint the fog at
	// sunrise and sunset; that direction is turned by the extra yaw first.
	@ModifyArg(method = "computeFogColor", remap = false,
			at = @At(value = "INVOKE", remap = false, target = "Lorg/joml/Vector3f;dot(Lorg/joml/Vector3fc;)F"))
	private Vector3fc galveDor$rotateSunDirection(Vector3fc sun) {
		GalveDor.markActive(GalveDor.Hooks.FOG);
		return new Vector3f(GalveDor.rotatedX(sun.x(), sun.z()), sun.y(), GalveDor.rotatedZ(sun.x(), sun.z()));
	}
}
