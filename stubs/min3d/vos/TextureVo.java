/*
 * Stand-in for the min3d 3D renderer (no registry serves it): only the members this game calls.
 */
package min3d.vos;

/**
 * A texture of an object, named by the id it was added under in the texture manager.
 */
public class TextureVo {
	public String textureId;
	public boolean repeatU = false;
	public boolean repeatV = false;

	public TextureVo(String textureId) {
		this.textureId = textureId;
	}
}
