/*
 * Maps an integer index to a foreground and background color pair from a fixed table, folding
 * indices past the end back into it.
 */
package com.garvonex.utils;

import android.graphics.Color;

import java.util.Random;

public class Colors
{
	static Random r = new Random();
	// Each entry is {foreground color, background color}
	static int[][] colors = 
	{
		{Color.rgb(40, 55, 40), 
			Color.rgb(40, 55, 40)},
		{Color.rgb(255, 0, 0), 
			Color.rgb(100, 0, 0)},
		{Color.rgb(0, 255, 0), 
			Color.rgb(0, 100, 0)},
		{Color.rgb(0, 0, 255), 
			Color.rgb(0, 0, 100)},
		{Color.rgb(255, 255, 0), 
			Color.rgb(100, 100, 0)},
		{Color.rgb(255, 0, 255), 
			Color.rgb(100, 0, 100)},
		{Color.rgb(0, 255, 255), 
			Color.rgb(0, 100, 100)},
		{Color.rgb(255, 255, 255), 
			Color.rgb(100, 100, 100)},
		{Color.rgb(150, 0, 0), 
			Color.rgb(200, 0, 0)},
		{Color.rgb(0, 150, 0), 
			Color.rgb(0, 200, 0)},
		{Color.rgb(0, 0, 150), 
			Color.rgb(0, 0, 200)},
		{Color.rgb(150, 150, 0), 
			Color.rgb(200, 200, 0)},
		{Color.rgb(150, 0, 150), 
			Color.rgb(200, 0, 200)},
		{Color.rgb(0, 150, 150), 
			Color.rgb(0, 200, 200)},
		{Color.rgb(150, 150, 150), 
			Color.rgb(200, 200, 200)},
		{Color.rgb(200, 0, 0), 
			Color.rgb(75, 0, 0)},
		{Color.rgb(0, 200, 0), 
			Color.rgb(0, 75, 0)},
		{Color.rgb(0, 0, 200), 
			Color.rgb(0, 0, 75)},
		{Color.rgb(200, 200, 0), 
			Color.rgb(75, 75, 0)},
		{Color.rgb(200, 0, 200), 
			Color.rgb(75, 0, 75)},
		{Color.rgb(0, 200, 200), 
			Color.rgb(0, 75, 75)},
		{Color.rgb(200, 200, 200), 
			Color.rgb(75, 75, 75)},
		{Color.rgb(100, 0, 0), 
			Color.rgb(255, 0, 0)},
		{Color.rgb(0, 100, 0), 
			Color.rgb(0, 255, 0)},
		{Color.rgb(0, 0, 100), 
			Color.rgb(0, 0, 255)},
		{Color.rgb(100, 100, 0), 
			Color.rgb(255, 255, 0)},
		{Color.rgb(100, 0, 100), 
			Color.rgb(255, 0, 255)},
		{Color.rgb(0, 100, 100), 
			Color.rgb(0, 255, 255)},
		{Color.rgb(100, 100, 100), 
			Color.rgb(255, 255, 255)}
	};

	public static int getColor(int x)
	{
		// Each pass subtracts length - 1, which is 28 with 29 entries, not the full length. So
		// index 29 maps to 1, and 60 goes to 32 and then to 4. Entry 0 is reached only by index 0
		// itself. The loop only folds indices that are too large, so x must not be negative.
		while(x >= colors.length)
			x -= colors.length - 1;
		return colors[x][0];
	}

	/**
	 * This uses the same folding as getColor, so both colors for one index always come from the
	 * same entry. Entry 0 has the same foreground and background.
	 */
	public static int getBgColor(int x)
	{
		while(x >= colors.length)
			x -= colors.length - 1;
		return colors[x][1];
	}
}
