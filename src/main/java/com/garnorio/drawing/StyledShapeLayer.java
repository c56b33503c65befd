/*
 * Draws an image warped onto four corners read from a stream, with an outline of those corners,
 * and registers the corners as a closed static body with the collider when visible. The image
 * comes from ImageResources.getSprite(order): an ImageWarpShape when the sprite has a source,
 * otherwise a WarpedBitmap when it has a bitmap. buildShapes creates the items with zero corners
 * and refresh places them on the vertices, so a move only needs refresh; attachView removes the
 * body and the items.
 */
package com.garnorio.drawing;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;

//////////////////////////////////////////////////////////////////////////////
//                四角变形贴图图层
//////////////////////////////////////////////////////////////////////////////

public class StyledShapeLayer extends Element
{
	/**
	 * Sprite index passed to ImageResources.getSprite.
	 */
	public int				order = 0;

	private boolean		    visibleFlag = true;

	private PolylineItem	mainShape;

	private WarpedBitmap  	curveShape;

	/**
	 * Set when the sprite has a source; at most one of this and curveShape is set, and neither
	 * when no sprite is found.
	 */
	private ImageWarpShape arrowShape;
	
	private PolylineItem 	fillShape;

	private PolygonBody 	pointList;

	/**
	 * Reads in fixed order: order, visible flag, four corners, image priority, alpha, layer,
	 * saturation, scale, hue, outline priority, z-order, stroke width and color; on IOException
	 * the defaults above stand for unread values.
	 */
	StyledShapeLayer(boolean interactive, PinballCollider collider, GameView view, DataInputStream in)
	{
		super(interactive, collider, view, 7, in);
		
		int orderValue = 0; boolean visible = false; 
		
		Vector2[] corners = null; 
		
		int zOrder = 0, alpha = 0, layer = 0;
		
		float saturation = 1f, scale = 1f, hue = 0f;
		
		int color = Color.DKGRAY, priority = 0, imagePriority = 0; double strokeWidth = 0d;
		
		try
		{
			orderValue = in.readInt(); visible = in.readBoolean();
			
			corners = new Vector2[4];
			
			for(int j = 0; j < corners.length; j++) corners[j] = new Vector2(in.readDouble(), in.readDouble());
			
			imagePriority = in.readInt(); alpha = in.readInt(); layer = in.readInt();
			
			saturation = in.readFloat(); scale = in.readFloat(); hue = in.readFloat();

			priority = in.readInt(); zOrder = in.readInt(); strokeWidth = in.readDouble(); color = in.readInt();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		order = orderValue; visibleFlag = visible;

		pointList = new PolygonBody(corners, true, true);
		
		if(visibleFlag) collider.addStaticBody(pointList);

		buildShapes(layer, alpha, saturation, scale, hue, imagePriority, color, strokeWidth, zOrder, priority);
	}
	
	@Override
	protected void attachView()
	{
		if (visibleFlag) collider.removeStaticBody(pointList);
		
		releaseShapes();
	}
	
	private void releaseShapes()
	{
		gameView.removeItem(mainShape);
		
		if (curveShape != null) gameView.removeItem(curveShape);
		
		if (arrowShape != null) gameView.removeItem(arrowShape);
		
		// fillShape is always created in interactive mode, so it is removed without a null check.
		if (interactive) gameView.removeItem(fillShape);
	}
	
	@Override
	protected void applyVisibility(boolean hidden)
	{
		mainShape.visible = !hidden;
		
		if (curveShape != null) curveShape.visible = !hidden;

		// The warp image is hidden through enabled, which refresh passes back to setCorners.
		if (arrowShape != null) arrowShape.enabled = !hidden;

		if (interactive) fillShape.visible = !hidden;
	}

	private void buildShapes(int layer, int alpha, float saturation, float scale, float hue, int imagePriority, int color, double strokeWidth,
			int zOrder, int priority)
	{
		mainShape = new PolylineItem(color, true, pointList.vertices, strokeWidth, 0d, zOrder);

		mainShape.priority = priority;

		gameView.addItem(mainShape);
		
		ImageHolder img = ImageResources.getSprite(order);

		if (img != null)
		{
			if (img.source != null)
			{
				arrowShape = new ImageWarpShape(img.source, true, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, alpha, layer);

				arrowShape.setColorAdjust(saturation, scale, hue);

				arrowShape.priority = imagePriority;

				gameView.addItem(arrowShape);
			}
			else if (img.bitmap != null)
			{
				curveShape = new WarpedBitmap(img.bitmap, true, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, alpha, layer);

				curveShape.applyColorFilter(saturation, scale, hue);
				
				curveShape.priority = imagePriority;

				gameView.addItem(curveShape);
			}
		}
		
		if (interactive)
		{
			Vector2[] vt = pointList.vertices;

			fillShape = new PolylineItem(isInitialized() ? Color.RED : Color.WHITE, true, vt, 2d, 0d, 10);

			gameView.addItem(fillShape);
		}
		
		refresh();
	}

	@Override
	public void move(Vector2 d)
	{
		pointList.shift(d);

		refresh();
	}

	@Override
	public void refresh()
	{
		mainShape.setPoints(pointList.vertices);

		// Corners 0 to 3 are passed in order along with the item's current visibility and layer,
		// so placing the image changes neither.
		if (curveShape != null) 
		{
			curveShape.setCorners(curveShape.visible, pointList.vertices[0].x, pointList.vertices[0].y,
										pointList.vertices[1].x, pointList.vertices[1].y,
										pointList.vertices[2].x, pointList.vertices[2].y,
										pointList.vertices[3].x, pointList.vertices[3].y, curveShape.layer);
		}
		
		if (arrowShape != null) 
		{
			arrowShape.setCorners(arrowShape.enabled, pointList.vertices[0].x, pointList.vertices[0].y,
										pointList.vertices[1].x, pointList.vertices[1].y,
										pointList.vertices[2].x, pointList.vertices[2].y,
										pointList.vertices[3].x, pointList.vertices[3].y, arrowShape.layer);
		}

		if (interactive) fillShape.setPoints(pointList.vertices);
	}

	@Override
	protected void parseParams()
	{
		if (params == null) return;
		
		// Params are semicolon-separated records of comma-separated fields, with the first field
		// used as a key.
		String[] ss = params.split(";");
		
		for(String s : ss)
		{
			String[] record = s.split(",");
			
			try
			{
				if (record[0].trim().equals("s"))
					
					;
			}
			catch (Exception e)
			{}
		}
	}
}
