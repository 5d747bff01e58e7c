/*
 * Finds cheapest routes on a square grid of cells with Dijkstra's algorithm. buildGrid links each
 * cell to its up, down, left and right neighbours. setStart resets all distances and runs
 * computePaths from one cell, and setEnd then follows the previous links back from a target to
 * list the route as points. Cell weights set by closeSpace and openSpace add to the cost of
 * entering a cell. The vertex grid is static, so all instances share the grid built last.
 */
package com.garvonex.utils;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

public class PathFinder
{
	private int size = 7;
	private static Vertex[][] vGrid;

	public PathFinder(int size)
	{
		this.size = size;
		vGrid = new Vertex[size][size];
		buildGrid();
	}

	public void setSize(int size)
	{
		this.size = size;
		vGrid = new Vertex[size][size];
		buildGrid();
	}

	public static void computePaths(Vertex source)
	{
		source.minDistance = 0;
		PriorityQueue<Vertex> vertexQueue = new PriorityQueue<Vertex>();
		vertexQueue.add(source);

		while (!vertexQueue.isEmpty())
		{
			Vertex u = vertexQueue.poll();

			// Visit each adjacency and relax the edge
			for(Edge e : u.adjacencies)
			{
				Vertex v = e.target;
				double weight = e.weight;
				// Entering v costs the edge weight 1 plus v's own weight. An open cell adds 1 and
				// a closed cell (weight 100) adds 101.
				double distanceThroughU = u.minDistance + weight + v.weight;

				if(distanceThroughU < v.minDistance)
				{
					// The queue places v by minDistance only when it is inserted. It is taken out
					// and added again so its new, lower distance moves it forward.
					vertexQueue.remove(v);
					v.minDistance = distanceThroughU ;
					v.previous = u;
					vertexQueue.add(v);
				}
			}
		}
	}

	public static List<Vertex> getShortestPathTo(Vertex target)
	{
		List<Vertex> path = new ArrayList<Vertex>();
		for (Vertex vertex = target; vertex != null; vertex = vertex.previous)
			path.add(vertex);
		Collections.reverse(path);
		return path;
	}

	// Builds the grid of vertices and links each one to its orthogonal neighbours
	public void buildGrid()
	{
		for(int i = 0; i<vGrid.length; i++)
			for(int j = 0; j<vGrid.length; j++)
				vGrid[i][j] = new Vertex(i+"", j+"");

		for(int i = 0; i<vGrid.length; i++)
		{
			for(int j = 0; j<vGrid.length; j++)
			{
				ArrayList<Edge> edgesList = new ArrayList<Edge>();
				if(i>0)
					edgesList.add(new Edge(vGrid[i-1][j], 1));
				if(i<vGrid.length-1)
					edgesList.add(new Edge(vGrid[i+1][j], 1));
				if(j>0)
					edgesList.add(new Edge(vGrid[i][j-1], 1));
				if(j<vGrid.length-1)
					edgesList.add(new Edge(vGrid[i][j+1], 1));
				// For size 2 or more, a corner has 2 neighbours, a border cell 3 and an interior
				// cell 4, which match the switch cases.
				Edge[] e = new Edge[1];
				switch(edgesList.size())
				{
				case 2:
					e = new Edge[]{edgesList.get(0), edgesList.get(1)};
					break;
				case 3:
					e = new Edge[]{edgesList.get(0), edgesList.get(1), edgesList.get(2)};
					break;
				case 4:
					e = new Edge[]{edgesList.get(0), edgesList.get(1), edgesList.get(2), edgesList.get(3)};
					break;
				}
				vGrid[i][j].adjacencies = e;
			}
		}
	}

	public void setStart(int selectedX, int selectedY)
	{
		for(int i = 0; i<vGrid.length; i++)
			for(int j = 0; j<vGrid.length; j++)
			{
				vGrid[i][j].minDistance = Double.POSITIVE_INFINITY;
				vGrid[i][j].previous = null;
			}

		// If the start is past the grid, no search runs, and all distances stay infinite after the
		// reset above.
		if(selectedX < vGrid.length && selectedY  < vGrid.length)
			computePaths(vGrid[selectedX][selectedY]);
	}

	public double getDistance(int i, int j)
	{
		return vGrid[i][j].minDistance;
	}

	public ArrayList<Point> setEnd(int i, int j)
	{
		// Call setStart first. The route begins at the start cell. A cell never reached has no
		// previous link, so its route is just that cell.
		List<Vertex> path = getShortestPathTo(vGrid[i][j]);
		ArrayList<Point> points = new ArrayList<Point>();
		for(int x = 0; x<path.size(); x++)
		{
			// Grid indices are stored as strings on each vertex and parsed back here.
			int xx = Integer.parseInt(path.get(x).nameX);
			int yy =  Integer.parseInt(path.get(x).nameY);
			points.add(new Point(xx, yy));
		}

		return points;
	}

	public void closeSpace(int x, int y)
	{
		if(x<size && y<size && x>=0 && y >=0)
			vGrid[x][y].setWeight(100);
	}

	public void openSpace(int x, int y)
	{
		if(x<size && y<size && x>=0 && y >=0)
			vGrid[x][y].weight = 0;
	}

	public boolean isOpen(int x, int y)
	{
		return vGrid[x][y].weight < 100;
	}

	public double getWeight(int x, int y)
	{
		return vGrid[x][y].weight;
	}

	public int findMax()
	{
		int max = 0;
		for(int i = 0; i<size; i++)
		{
			for(int j = 0; j<size; j++)
			{
				// A distance under 100 means no closed cell, which adds 101, is on the route.
				// Infinite distances for unreached cells are skipped too. The kept value is cast
				// to int.
				if(vGrid[i][j].minDistance < 100 && vGrid[i][j].minDistance > max)
				{
					max = (int) vGrid[i][j].minDistance;
				}
			}
		}

		return max;
	}

	public Point getMaxPoint()
	{
		int max = 0;
		int xMax = 0;
		int yMax = 0;
		for(int i = 0; i<size; i++)
		{
			for(int j = 0; j<size; j++)
			{
				// The strict comparison keeps the first cell in row-major order at the largest
				// distance. If no cell beats 0, the result is (0, 0).
				if(vGrid[i][j].minDistance < 100 && vGrid[i][j].minDistance > max)
				{
					max = (int) vGrid[i][j].minDistance;
					xMax = i;
					yMax = j;
				}
			}
		}

		return new Point(xMax, yMax);
	}

	/**
	 * Only the weights are reopened. Distances and previous links stay as they are until the next
	 * setStart.
	 */
	public void reset()
	{
		for(int i = 0; i<size; i++)
			for(int j = 0; j<size; j++)
				openSpace(i, j);

	}
}
