package com.garvonex.utils;

/**
 * A one-way link to a neighbouring vertex; PathFinder adds one each way between neighbours.
 */
public class Edge
{
	public final Vertex target;
	public final double weight;

	public Edge(Vertex target, double weight)
	{
		this.target = target;
		this.weight = weight;
	}
}
