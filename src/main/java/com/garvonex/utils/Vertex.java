/*
 * Holds one grid cell's search state: its neighbours, best known distance, predecessor and entry
 * weight. Vertices compare by distance, so a priority queue polls the nearest one first.
 */
package com.garvonex.utils;

public class Vertex implements Comparable<Vertex>
{
	public Edge[] adjacencies;
	public double minDistance = Double.POSITIVE_INFINITY;
	public Vertex previous;
	public final String nameX;
	public final String nameY;
	public double weight = 0;

	public Vertex(String x, String y)
	{
		nameX = x; 
		nameY = y;
	}

	@Override
	public int compareTo(Vertex other)
	{
		return Double.compare(minDistance, other.minDistance);
	}
	
	public void setWeight(int w)
	{
		weight = w;
	}
}
