/*
 * Keeps a multi-vertex shape read from a stream as a PolygonBody and mirrors it with drawable
 * items in the GameView. A closed shape is drawn as a black hatch polygon attached to a pattern
 * plus a border polyline, and an open one as one LineItem per edge. In interactive mode a red or
 * white editing overlay and one ring per vertex are added on top. buildShapes creates the items,
 * refresh keeps them matched to the vertices after edits or moves, including switching between the
 * closed and open forms, and attachView removes them all.
 */
package com.garnorio.drawing;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;

//////////////////////////////////////////////////////////////////////////////
//                一封装多顶点图形(多边形/折线/路径/自由绘制...)
//////////////////////////////////////////////////////////////////////////////

public class ShapeGroupLayer extends Element
{
	/**
	 * True when pointList was added to the collider; attachView removes it only in that case.
	 */
	private boolean	visibleFlag = true;

	/**
	 * Outline of a closed shape in the stored color, stroke width and z-order; null while the
	 * shape is open.
	 */
	private PolylineItem borderShape;			// 绘制框架

	/**
	 * Editing outline of a closed shape, created only in interactive mode.
	 */
	private PolylineItem fillShape;

	/**
	 * refresh reads null here on a closed shape as the closed form not yet built, which happens
	 * after the shape changes from open to closed.
	 */
	private PolygonPath	  hatchShape;				// 涂黑区域(或抠洞)

	private PolygonBody	  pointList;				// 顶点序列

	/**
	 * The sign doubles as an erase flag: a negative value makes the hatch erase, and -1 - rotation
	 * is what reaches the pattern calls, so -1 maps to 0 and -3 to 2.
	 */
	private int			  rotation = 0;

	private StrokeOval[]  markers;				// 标志顶点的空环。
	
	/**
	 * One line per edge of an open shape, n-1 items for n vertices; null while the shape is
	 * closed.
	 */
	private LineItem[] segments;
	
	private LineItem[] outlineSegments;
	
	/**
	 * Reads in fixed stream order: visible flag, rotation, vertex count, then for a positive count
	 * the coordinates, closed flag, alpha, priority, z-order, stroke width and color. On
	 * IOException the trace is printed and the defaults declared below stand for anything not
	 * read.
	 */
	ShapeGroupLayer(boolean interactive, PinballCollider collider, GameView view, DataInputStream in)
	{
		super(interactive, collider, view, 1, in);
		
		boolean visible = false; int rot = 0;

		Vector2[] vertices = null; boolean closed = false;

		int alpha = 0; double strokeWidth = 0d; int color = 0;

		int priority = 0; int zOrder = 0;

		try
		{	
			visible = in.readBoolean();
			
			rot = in.readInt();
			
			int count = in.readInt();
			
			// 没有顶点时，后面的数据不再读取
			if (count > 0)
			{
				vertices = new Vector2[count];
				
				for(int j = 0; j < vertices.length; j++) vertices[j] = new Vector2(in.readDouble(), in.readDouble());
			
				closed = in.readBoolean();
			
				alpha = in.readInt(); priority = in.readInt(); zOrder = in.readInt();
			
				strokeWidth = in.readDouble(); color = in.readInt();
			}
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		
		visibleFlag = visible;
		
		rotation = rot;
		
		pointList = new PolygonBody(vertices, closed, true);
		
		// Only visible shapes take part in collisions.
		if (visibleFlag) collider.addStaticBody(pointList);

		buildShapes(alpha, color, strokeWidth, zOrder, priority);
	}

	/**
	 * Reverses the constructor: removes the body from the collider if it was added, then removes
	 * every drawn item.
	 */
	@Override
	protected void attachView()
	{
		if (visibleFlag) collider.removeStaticBody(pointList);
		
		releaseShapes();
	}
	
	private void releaseShapes()
	{
		if (pointList.closed)
		{
			if (hatchShape != null)
			{
				int rot = ((rotation >= 0) ? rotation : (-1 - rotation));
				
				gameView.detachFromPattern(hatchShape, rot);
			}
			if (borderShape != null) gameView.removeItem(borderShape);
			
			if (interactive && fillShape != null) gameView.removeItem(fillShape);
		}
		else
		{
			if (segments != null)
			{
				for (int j = 0; j < segments.length; j++)
					
					gameView.removeItem(segments[j]);
			}
			if (interactive && outlineSegments != null)
			{
				for (int j = 0; j < outlineSegments.length; j++)
					
					gameView.removeItem(outlineSegments[j]);
			}
		}
		if (interactive)
		{
			for (int j = 0; j < markers.length; j++) gameView.removeItem(markers[j]);
		}
	}
	
	/**
	 * Only the visible flags change, so the items stay registered with the view; overlays and
	 * markers are touched only in interactive mode.
	 */
	@Override
	protected void applyVisibility(boolean hidden)
	{
		boolean flag = !hidden;
		
		if (borderShape != null) borderShape.visible = flag;
		
		if (segments != null) for (int j = 0; j < segments.length; j++) segments[j].visible = flag;
		
		if (interactive)
		{
			if (fillShape != null) fillShape.visible = flag;
			
			if (outlineSegments != null) for (int j = 0; j < outlineSegments.length; j++)
				
				outlineSegments[j].visible = flag;
			
			for (int j = 0; j < markers.length; j++) markers[j].visible = flag;
		}
	}

	/**
	 * Nulls every item field first so that only the items of the form built here are set, which
	 * refresh relies on to tell which form is on screen, then ends with refresh to place
	 * everything on the current vertices.
	 */
	private void buildShapes(int alpha, int color, double strokeWidth, int zOrder, int priority)
	{
		hatchShape = null; borderShape = null; fillShape = null;
		
		segments = null; outlineSegments = null; markers = null;

		if (pointList.closed)
		{
			hatchShape = new PolygonPath(Color.BLACK, true, pointList.vertices, 0d, 0, alpha);

			hatchShape.setErase(rotation < 0);
			
			int rot = ((rotation >= 0) ? rotation : (-1 - rotation));
			
			gameView.attachToPattern(hatchShape, rot);

			borderShape = new PolylineItem(color, true, pointList.vertices, strokeWidth, 0d, zOrder);
			
			borderShape.priority = priority;
			
			gameView.addItem(borderShape);
			
			if (interactive)
			{
				Vector2[] vt = pointList.vertices;

				// Overlay color shows state: red once isInitialized() is true, white before.
				fillShape = new PolylineItem(isInitialized() ? Color.RED : Color.WHITE, true, vt, 2d, 0d, 10);

				gameView.addItem(fillShape);
			}
		}
		else
		{
			// Segment j runs from vertex j to vertex j+1; four vertices give three segments and
			// the last vertex is not joined back to the first.
			segments = new LineItem[pointList.vertices.length - 1];
			
			for (int j = 0; j < segments.length; j++)
			{
				segments[j] = new LineItem(color, true,
						pointList.vertices[j].x, pointList.vertices[j].y,
						pointList.vertices[j + 1].x, pointList.vertices[j + 1].y, strokeWidth, zOrder);
				
				segments[j].priority = priority;

				gameView.addItem(segments[j]);
			}

			if (interactive)
			{
				outlineSegments = new LineItem[pointList.vertices.length - 1];

				for (int j = 0; j < outlineSegments.length; j++)
				{
					outlineSegments[j] = new LineItem(isInitialized() ? Color.RED : Color.WHITE, true,
							pointList.vertices[j].x, pointList.vertices[j].y,
							pointList.vertices[j + 1].x, pointList.vertices[j + 1].y, 2d, 10);

					gameView.addItem(outlineSegments[j]);
				}
			}
		}
		if (interactive)
		{
			markers = new StrokeOval[pointList.vertices.length];

			for (int j = 0; j < markers.length; j++)
			{
				markers[j] = new StrokeOval(isInitialized() ? Color.RED : Color.WHITE, true,
						pointList.vertices[j].x, pointList.vertices[j].y, 10d, 2d, 10);

				gameView.addItem(markers[j]);
			}
		}
		refresh();
	}

	/**
	 * Moves the vertices, then refresh brings every drawn item to the new positions.
	 */
	@Override
	public void move(Vector2 d)
	{
		pointList.shift(d);

		refresh();
	}

	/**
	 * Three cases: closed with no hatch means the shape has just closed, open with segments means
	 * it stayed open and may have gained or lost vertices, and open without segments means it has
	 * just opened. Items that no longer fit are rebuilt, then every item is positioned on the
	 * current vertices.
	 */
	@Override
	public void refresh()
	{
		if (pointList.closed)
		{
			if (hatchShape == null)
			{
				// The open form's style carries over from the first segment, so this path expects
				// at least one segment.
				int gc = segments[0].color;

				double bsl = segments[0].strokeWidth;

				int plane = segments[0].zOrder;

				for (int j = 0; j < segments.length; j++)

					gameView.removeItem(segments[j]);

				segments = null;
				
				if (interactive)
				{
					for (int j = 0; j < outlineSegments.length; j++)
						
						gameView.removeItem(outlineSegments[j]);
					
					outlineSegments = null;
				}
				// The rebuilt hatch uses full alpha 255, not the alpha read from the stream.
				hatchShape = new PolygonPath(Color.BLACK, true, pointList.vertices, 0d, 0, 255);

				hatchShape.setErase(rotation < 0);
				
				int rot = ((rotation >= 0) ? rotation : (-1 - rotation));

				gameView.attachToPattern(hatchShape, rot);

				borderShape = new PolylineItem(gc, true, pointList.vertices, bsl, 0d, plane);

				gameView.addItem(borderShape);

				if (interactive)
				{
					fillShape = new PolylineItem(isInitialized() ? Color.RED : Color.WHITE, true, pointList.vertices, 2d, 0d, 10);

					gameView.addItem(fillShape);
				}
			}
		}
		else if (segments != null)
		{
			// Only a changed vertex count forces new segments; with the same count the endpoints
			// are just updated below.
			if (segments.length != pointList.vertices.length - 1)
			{
				double bsl = segments[0].strokeWidth;
				int plane = segments[0].zOrder;
				int color = segments[0].color;

				for (int j = 0; j < segments.length; j++)
					
					gameView.removeItem(segments[j]);
				
				segments = new LineItem[pointList.vertices.length - 1];
				
				for(int j = 0; j < segments.length; j++)
				{
					segments[j] = new LineItem(color, true,
							pointList.vertices[j].x, pointList.vertices[j].y,
							pointList.vertices[j + 1].x, pointList.vertices[j + 1].y, bsl, plane);

					gameView.addItem(segments[j]);
				}

				if (interactive)
				{
					for (int j = 0; j < outlineSegments.length; j++)

						gameView.removeItem(outlineSegments[j]);
					
					outlineSegments = new LineItem[pointList.vertices.length - 1];

					for (int j = 0; j < outlineSegments.length; j++)
					{
						outlineSegments[j] = new LineItem(isInitialized() ? Color.RED : Color.WHITE, true,
								pointList.vertices[j].x, pointList.vertices[j].y,
								pointList.vertices[j + 1].x, pointList.vertices[j + 1].y, 2d, 10);

						gameView.addItem(outlineSegments[j]);
					}
				}
			}
		}
		else
		{
			// Border color, width and z-order carry over to the new segments.
			int color = borderShape.color;

			double bsl = borderShape.strokeWidth;
			int plane = borderShape.zOrder;

			int rot = ((rotation >= 0) ? rotation : (-1 - rotation));
			
			gameView.detachFromPattern(hatchShape, rot);
			
			hatchShape = null;
			
			gameView.removeItem(borderShape);
			
			borderShape = null;

			if (interactive && fillShape != null) gameView.removeItem(fillShape);

			segments = new LineItem[pointList.vertices.length - 1];
			
			for(int j = 0; j < segments.length; j++)
			{
				segments[j] = new LineItem(color, true,
						pointList.vertices[j].x, pointList.vertices[j].y,
						pointList.vertices[j + 1].x, pointList.vertices[j + 1].y, bsl, plane);

				gameView.addItem(segments[j]);
			}

			if (interactive)
			{
				outlineSegments = new LineItem[pointList.vertices.length - 1];

				for (int j = 0; j < outlineSegments.length; j++)
				{
					outlineSegments[j] = new LineItem(isInitialized() ? Color.RED : Color.WHITE, true,
							pointList.vertices[j].x, pointList.vertices[j].y,
							pointList.vertices[j + 1].x, pointList.vertices[j + 1].y, 2d, 10);

					gameView.addItem(outlineSegments[j]);
				}
			}
		}
		
		// Marker count follows vertex count; going from 4 to 5 vertices removes 4 rings and adds
		// 5.
		if (interactive && markers.length != pointList.vertices.length)
		{
			for (int j = 0; j < markers.length; j++)

				gameView.removeItem(markers[j]);

			markers = null;
			
			markers = new StrokeOval[pointList.vertices.length];
			
			for (int j = 0; j < markers.length; j++)
			{
				markers[j] = new StrokeOval(isInitialized() ? Color.RED : Color.WHITE, true,
						pointList.vertices[j].x, pointList.vertices[j].y, 10d, 2d, 10);

				gameView.addItem(markers[j]);
			}
		}

		// Runs for rebuilt and kept items alike, so every item ends on the current vertices.
		if (pointList.closed)
		{
			hatchShape.update(Color.BLACK, true, pointList.vertices, 0d, 0);
			
			borderShape.setPoints(pointList.vertices);
			
			if (interactive)
			{
				fillShape.update(isInitialized() ? Color.RED : Color.WHITE, true, pointList.vertices, 2d, 10);
				
				fillShape.setPoints(pointList.vertices);
			}
		}
		else
		{
			for (int j = 0; j < segments.length; j++)
			{
				segments[j].setEndpoints(pointList.vertices[j].x, pointList.vertices[j].y,
						pointList.vertices[j + 1].x, pointList.vertices[j + 1].y);
			}
			
			if (interactive)
			{
				for(int j = 0; j < outlineSegments.length; j++)
					
					outlineSegments[j].setEndpoints(pointList.vertices[j].x, pointList.vertices[j].y,
								pointList.vertices[j + 1].x, pointList.vertices[j + 1].y);
			}
		}
		if (interactive)
		{
			for (int j = 0; j < markers.length; j++)
				
				markers[j].setPosition(pointList.vertices[j].x, pointList.vertices[j].y, markers[j].radius);
		}
	}
	
	@Override
	protected void parseParams()
	{
	}
}
