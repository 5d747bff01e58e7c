/*
 * Plays short frame-by-frame bitmap animations at grid cells. add queues one at a cell, and each
 * draw call moves every queued animation forward at most one frame once its delay has passed,
 * paints it, and drops it after its last frame. All animations share one bitmap array, frame delay
 * and paint.
 */
package com.garvonex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimationStation
{
	/**
	 * time is the frame delay in milliseconds. gap turns cell coordinates into pixels, so cell (3,
	 * 2) with gap 40 draws at (120, 80).
	 */
	int time = 30, maxFrames, gap;
	Bitmap[] bitmaps;
	Paint paint = new Paint();
	ArrayList<Ani> anis = new ArrayList<AnimationStation.Ani>();
	
	public AnimationStation(Bitmap[] bmps, int gap)
	{
		bitmaps = bmps;
		maxFrames = bmps.length;
		this.gap = gap;
	}
	
	public AnimationStation(Bitmap[] bmps, int gap, int time)
	{
		this.time = time;
		bitmaps = bmps;
		maxFrames = bmps.length;
		this.gap = gap;
	}
	
	public void draw(Canvas canvas)
	{
		for(Iterator<Ani> i = anis.iterator(); i.hasNext();)
		{
			Ani e = i.next();
			e.update();
			// The check runs after update, so an index pushed to maxFrames is removed rather than
			// drawn.
			if(e.isAlive())
				e.draw(canvas);
			else
				i.remove();
		}
	}
	
	public void add(int x, int y)
	{
		anis.add(new Ani(x, y));
	}
	
	public boolean isEmpty()
	{
		return anis.size() <= 0;
	}
	
	public void clear()
	{
		anis.clear();
	}
	
	public void remove(int x, int y)
	{
		for(Iterator<Ani> i = anis.iterator(); i.hasNext();)
		{
			Ani e = i.next();
			// Every animation at that cell is removed, not just the first one.
			if(e.x == x && e.y == y)
				i.remove();
		}				
	}
	
	class Ani
	{
		long nextFrameTime;
		int x, y, currentFrame;
		
		Ani(int x, int y)
		{
			this.x = x;
			this.y = y;
			this.currentFrame = 0;
			nextFrameTime = System.currentTimeMillis() + time;
		}
		
		public void update()
		{
			if(System.currentTimeMillis() > nextFrameTime)
			{
				currentFrame++;
				nextFrameTime = System.currentTimeMillis() + time;
			}
		}
		
		public void draw(Canvas canvas)
		{
			canvas.drawBitmap(bitmaps[currentFrame], 
					x*gap, 
					y*gap, 
					paint);
		}
		
		public boolean isAlive()
		{
			return currentFrame < maxFrames;
		}
	}
}
