package eu.telridor.uniride.components;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.uniride.exceptions.LoadModelException;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.vos.TextureVo;

/**
 * Model part
 * 
 */
public class Item extends Model3D {
	protected AnimationObject3d model;

	private Vector3 positionVector;
	private Vector3 scaleVector;

	public Item(Context context, String fileName, int numberOfFrames, int textureResource,
			Vector3 position, Vector3 scale) {
		positionVector = position;
		scaleVector = scale;

		// a failed load is retried once
		try {
			model = loadModel(context, fileName, numberOfFrames, textureResource);
		} catch (LoadModelException e) {
			// A second failure is rethrown, since the lines below need the model.
			try {
				model = loadModel(context, fileName, numberOfFrames, textureResource);
			} catch (LoadModelException e1) {
				throw new RuntimeException("Couldn't load model '" + fileName + "'", e1);
			}
		}
		model.position().x = position.x;
		model.position().y = position.y;
		model.position().z = position.z;

		model.scale().x = scale.x;
		model.scale().y = scale.y;
		model.scale().z = scale.z;
	}

	public Item(Context context, AnimationObject3d model, String fileName,
			int textureResource, Vector3 position, Vector3 scale) {
		this.model = model;
		positionVector = position;
		scaleVector = scale;

		// The texture key is fileName followed by the resource id, so "body" and 7 give "body7". A
		// key already present is not uploaded again, but each model still gets its TextureVo.
		if (!Shared.textureManager().contains(fileName + textureResource)) {
			Bitmap bitmap = Utils.makeBitmapFromResourceId(context, textureResource);
			Shared.textureManager().addTextureId(bitmap,
					fileName + textureResource, false);
			// Recycled right after being passed to the texture manager; it is not used again here.
			bitmap.recycle();
			
		}
		TextureVo texturevo = new TextureVo(fileName + textureResource);
		model.textures().add(texturevo);

		model.position().x = position.x;
		model.position().y = position.y;
		model.position().z = position.z;

		model.scale().x = scale.x;
		model.scale().y = scale.y;
		model.scale().z = scale.z;
	}

	public void setModel(AnimationObject3d model) {
		this.model = model;
	}

	/**
	 * Get the 3d model
	 * 
	 * @return AnimationObject3d
	 */
	public AnimationObject3d getModel() {
		return model;
	}

	/**
	 * Show the current item
	 */
	public void show() {
		model.isVisible(true);
	}

	/**
	 * Hide the current item
	 */
	public void hide() {
		model.isVisible(false);
	}

	public Vector3 getPositionVector() {
		return positionVector;
	}

	public void setPositionVector(Vector3 positionVector) {
		this.positionVector = positionVector;
		model.position().x = this.positionVector.x;
		model.position().y = this.positionVector.y;
		model.position().z = this.positionVector.z;
	}

	public Vector3 getScaleVector() {
		return scaleVector;
	}

	public void setScaleVector(Vector3 scaleVector) {
		// Only records the vector; unlike setPositionVector, this leaves the model's scale
		// unchanged.
		this.scaleVector = scaleVector;
	}

	/**
	 * Afterwards model is null, so show, hide and setPositionVector must not be called.
	 */
	public void cleanUp() {
		if (model != null) {
			model.clear();
			model = null;
		}
	}
}
