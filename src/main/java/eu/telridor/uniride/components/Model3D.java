/*
 * Loads MD2 models through the min3d parser and prepares them for drawing with a white default
 * colour, vertex colours off, a -90 degree x rotation and line and point smoothing. The variants
 * differ in how the resource is named, in where the texture comes from (a resource id, a caller's
 * Bitmap, or none), and in whether they apply scale, reject a null parse or call setFramesName.
 */
package eu.telridor.uniride.components;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.uniride.URConfig;
import eu.telridor.uniride.exceptions.LoadModelException;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.parser.IParser;
import min3d.parser.Parser;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

/**
 * Model 3D
 * 
 * 
 */
public class Model3D {
	/**
	 * Set as the default colour by every variant, with all four channels at 255.
	 */
	public static final Color4 defaultColor = new Color4(255, 255, 255, 255);

	public AnimationObject3d loadModel(Context context, String fileName,
			int numberOfFrames, int textureResource) throws LoadModelException {
		// The name is built as URConfig.PACKAGE + ":drawable/" + fileName, so the file is looked
		// up as a drawable resource of that package.
		IParser parser = Parser.createParser(Parser.Type.MD2, context.getResources(),
				URConfig.PACKAGE + ":drawable/" + fileName, false);
		parser.parse(numberOfFrames);

		AnimationObject3d model = parser.getParsedAnimationObject();

		// A null parse result becomes a LoadModelException, which Item catches to retry the load
		// once.
		if (model == null) {
			throw new LoadModelException();
		}

		// The key is fileName followed by the resource id, so a texture is uploaded once per key
		// and later loads only add a TextureVo naming it.
		if (!Shared.textureManager().contains(fileName + textureResource)) {

			Bitmap bitmap = Utils.makeBitmapFromResourceId(context, textureResource);
			Shared.textureManager().addTextureId(bitmap,
					fileName + textureResource,
					false);
			
			bitmap.recycle();
			
		}
		
		TextureVo texturevo = new TextureVo(fileName + textureResource);
		model.textures().add(texturevo);

		model.vertexColorsEnabled(false);
		model.defaultColor(defaultColor);

		// The same rotation and smoothing flags are applied by every variant.
		model.rotation().x = -90;
		model.lineSmoothing(true);
		model.pointSmoothing(true);

		return model;
	}

	public static AnimationObject3d loadModel(Context context, String fileName,
			int numberOfFrames) throws LoadModelException {
		// fileName goes to the parser unchanged and no texture is attached, so the caller adds its
		// own, as Item's second constructor does.
		IParser parser = Parser.createParser(Parser.Type.MD2, context.getResources(),
				fileName, false);
		parser.parse(numberOfFrames);

		AnimationObject3d model = parser.getParsedAnimationObject();

		if (model == null) {
			throw new LoadModelException();
		}

		model.vertexColorsEnabled(false);
		model.defaultColor(defaultColor);

		model.rotation().x = -90;
		model.lineSmoothing(true);
		model.pointSmoothing(true);

		return model;
	}

	public AnimationObject3d loadModel(Context context, String fileName,
			int numberOfFrames, int textureResource, float scale, float scaleX) {

		IParser parser = Parser.createParser(Parser.Type.MD2, context.getResources(),
				fileName, false);
		parser.parse(numberOfFrames);

		AnimationObject3d model = parser.getParsedAnimationObject();

		if (!Shared.textureManager().contains(fileName + textureResource)) {
			Bitmap bitmap = Utils.makeBitmapFromResourceId(context,
					textureResource);
			Shared.textureManager().addTextureId(bitmap,
					fileName + textureResource,
					false);
			bitmap.recycle();
			
		}

		TextureVo texturevo = new TextureVo(fileName + textureResource);
		model.textures().add(texturevo);

		model.vertexColorsEnabled(false);
		model.defaultColor(defaultColor);

		// The first float is set on x and z and scaleX on y, so scale 2 and scaleX 3 give (2, 3,
		// 2).
		model.scale().setAll(scale, scaleX, scale);

		model.rotation().x = -90;
		model.lineSmoothing(true);
		model.pointSmoothing(true);

		return model;
	}

	public AnimationObject3d loadModel(Context context, String fileName,
			int numberOfFrames, Bitmap textureBitmap, float scale, float scaleX) {

		IParser parser = Parser.createParser(Parser.Type.MD2, context.getResources(),
				fileName, false);
		parser.parse(numberOfFrames);

		AnimationObject3d model = parser.getParsedAnimationObject();

		// The key is fileName joined with the Bitmap's string form, and it is uploaded without
		// checking the manager first. The caller's bitmap is recycled here, so the caller must not
		// use it after this call.
		Shared.textureManager().addTextureId(textureBitmap,
				fileName + textureBitmap, false);
		textureBitmap.recycle();
		
		TextureVo texturevo = new TextureVo(fileName + textureBitmap);
		model.textures().add(texturevo);

		model.vertexColorsEnabled(false);
		model.defaultColor(defaultColor);

		model.scale().setAll(scale, scaleX, scale);

		model.rotation().x = -90;
		model.lineSmoothing(true);
		model.pointSmoothing(true);

		return model;
	}

	public AnimationObject3d loadModel(Context context, String fileName,
			int numberOfFrames, Bitmap textureBitmap, float scale, float scaleX, boolean modifyKeyFrames) {

		IParser parser = Parser.createParser(Parser.Type.MD2, context.getResources(),
				fileName, false);
		parser.parse(numberOfFrames);

		AnimationObject3d model = parser.getParsedAnimationObject();
		// setFramesName runs only when modifyKeyFrames is true, before the texture is attached.
		if (modifyKeyFrames) {
			model.setFramesName();
		}
		Shared.textureManager().addTextureId(textureBitmap,
				fileName + textureBitmap, false);
		textureBitmap.recycle();
		
		TextureVo texturevo = new TextureVo(fileName + textureBitmap);
		model.textures().add(texturevo);

		model.vertexColorsEnabled(false);
		model.defaultColor(defaultColor);

		model.scale().setAll(scale, scaleX, scale);

		model.rotation().x = -90;
		model.lineSmoothing(true);
		model.pointSmoothing(true);

		return model;
	}

	public static AnimationObject3d loadModel(Context context, String fileName,
			int numberOfFrames, int textureResource, float scale, float scaleX, boolean modifyKeyFrames) {

		// This variant uses the package-qualified name of the first one together with the scale
		// and setFramesName steps.
		IParser parser = Parser.createParser(Parser.Type.MD2, context.getResources(),
				URConfig.PACKAGE + ":drawable/" + fileName, false);
		parser.parse(numberOfFrames);

		AnimationObject3d model = parser.getParsedAnimationObject();
		if (modifyKeyFrames) {
			model.setFramesName();
		}

		if (!Shared.textureManager().contains(fileName + textureResource)) {
			Bitmap bitmap = Utils.makeBitmapFromResourceId(context,
					textureResource);
			Shared.textureManager().addTextureId(bitmap,
					fileName + textureResource,
					false);
			bitmap.recycle();
			
		}

		TextureVo texturevo = new TextureVo(fileName + textureResource);
		model.textures().add(texturevo);

		model.vertexColorsEnabled(false);
		model.defaultColor(defaultColor);

		model.scale().setAll(scale, scaleX, scale);

		model.rotation().x = -90;
		model.lineSmoothing(true);
		model.pointSmoothing(true);

		return model;
	}
}
