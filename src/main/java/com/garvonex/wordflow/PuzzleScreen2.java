/*
 * Runs a square word-linking puzzle on a SurfaceView. A background thread in run() redraws the
 * board on every pass, while touch events build a path of orthogonally adjacent cells in drawPath.
 * When a path of three or more cells is released it becomes a colored Word, recorded in words and
 * colorGrid, and a snapshot is pushed onto the undo stacks. Once every cell is colored, the words
 * are checked against answerWords parsed from the level JSON, and the outcome goes out as handler
 * messages 0 to 3. Undo, reset and next-level requests only set flags, which the loop thread acts
 * on between frames.
 */
package com.garvonex.wordflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvonex.utils.Colors;
import com.garvonex.utils.PathFinder;
import com.garvonex.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleScreen2 extends SurfaceView implements Runnable {

	/**
	 * Runnable methods / Game Loop Vars...
	 */
	private boolean playing = true, nextLevel = false;
	/**
	 * Side length of the grid in cells; setSize replaces it with the square root of the level's
	 * letter count.
	 */
	private int size = 5;
	private Paint paint = new Paint(), loadPaint = new Paint(),
			letterPaint = new Paint(), gridPaint = new Paint(),
			wordHintPaintBg = new Paint(), wordHintPaintWords = new Paint();

	private Canvas canvas;
	private Thread thread;
	/**
	 * Used by slide to bridge a finger jump between non-adjacent cells; setSize resets its size
	 * for each level.
	 */
	private PathFinder pathFinder = new PathFinder(4);
	private String category = "";
	/**
	 * gap is one cell's pixel side, width is gap * size, and margin centers that board inside the
	 * measured view; currentColor is the color id of the path being drawn, where 0 in colorGrid
	 * means a free cell.
	 */
	private int width,
			margin = 0, gap = 0, level = 0, letterVerticalBump, currentColor = 1, maxColorCount = 0;
	private static final int LOAD_FRAME_TIME = 50;
	private long loadAniStart;
	/**
	 * Indexed [column][row]: touch and slide derive the first index from x and the second from y.
	 */
	private char[][] grid = new char[size][size]; // the letter grid
	/**
	 * Color id of the committed word covering each cell, or 0; ids index a 50-slot count array in
	 * getLowestColor.
	 */
	private int[][] colorGrid = new int[size][size];

	/**
	 * first makes the loop's first valid frame compute layout, since getMeasuredWidth is only
	 * meaningful after measuring.
	 */
	private volatile boolean running = true, first = true;
	private ArrayList<String> answerWords = new ArrayList<String>();
	private ArrayList<Word> words = new ArrayList<Word>();
	private ArrayList<Point> drawPath = new ArrayList<Point>();

	/**
	 * Per-frame copies taken by buildDrawLists, so that drawing iterates lists the touch handler
	 * does not modify.
	 */
	private ArrayList<Word> wordsDRAW = new ArrayList<Word>();
	private ArrayList<Point> drawPathDRAW = new ArrayList<Point>();
	/**
	 * downDeleted records that the current gesture removed a word, so ACTION_UP still snapshots
	 * state for undo even if no new word is committed.
	 */
	private boolean downDeleted = false, undoClicked = false,
			resetClicked = false, loadAni = false;

	/** Undo Vars **/
	private CopyOnWriteArrayList<ArrayList<Word>> undoWords = new CopyOnWriteArrayList<ArrayList<Word>>();
	/**
	 * Index 0 is the newest state. Each entry holds a full copy of colorGrid plus a shallow clone
	 * of words, so the Word objects themselves are shared with the live list.
	 */
	private CopyOnWriteArrayList<int[][]> undoGrid = new CopyOnWriteArrayList<int[][]>();

	private Vibrator vibrator;

	private SoundPlayer soundPlayer = new SoundPlayer(getContext());

	private Bitmap target = BitmapFactory.decodeResource(getResources(),
			R.drawable.target);

	private SurfaceHolder surfaceHolder;

	/**
	 * Filled by isGameOver and formatted by getWrongWord.
	 */
	private ArrayList<String> wrongWords = new ArrayList<String>();

	private App app;

	public PuzzleScreen2(Context context) {
		super(context);
		surfaceHolder = getHolder();
		init();
	}

	public PuzzleScreen2(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceHolder = getHolder();
		init();
	}

	public PuzzleScreen2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		surfaceHolder = getHolder();
		init();
	}

	/**
	 * Fills the default 5x5 grid with 'A' until buildLevel installs real letters.
	 */
	public void init() {
		for (char[] row : grid)
			// Initialize the grid values.
			Arrays.fill(row, 'A');
	}

	/**
	 * Derives text and stroke sizes from width and gap, so it must run after those are computed.
	 * letterVerticalBump is half a cell plus half the height of "W", which moves the text baseline
	 * down to the cell's center; for example, gap 100 and a glyph 36 high give 68.
	 */
	private void initPaints() {
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(7);
		gridPaint.setColor(Color.argb(255, 175, 95, 0));
		wordHintPaintBg.setColor(Color.argb(175, 0, 0, 0));
		wordHintPaintBg.setStrokeWidth(width / 8);
		wordHintPaintBg.setStrokeCap(Paint.Cap.ROUND);
		wordHintPaintBg.setAntiAlias(true);
		wordHintPaintWords.setColor(Color.argb(155, 255, 255, 255));
		wordHintPaintWords.setAntiAlias(true);
		wordHintPaintWords.setFakeBoldText(true);
		wordHintPaintWords.setTextSize(width / 10);
		wordHintPaintWords.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(gap / 5);
		paint.setTextSize(12);
		paint.setAntiAlias(true);
		loadPaint.setColor(Color.WHITE);
		letterPaint.setFakeBoldText(true);
		letterPaint.setShadowLayer(3, 1, 1, Color.BLACK);
		letterPaint.setColor(Color.WHITE);
		letterPaint.setTextSize(gap / 2);
		letterPaint.setTextAlign(Paint.Align.CENTER);
		letterPaint.setAntiAlias(true);
		Rect r = new Rect();
		letterPaint.getTextBounds("W", 0, 1, r);
		letterVerticalBump = gap / 2 + (r.bottom - r.top) / 2;
	}

	/**
	 * Scales the target marker to one cell; with width 600 and size 6 that is 100 px square.
	 */
	private void initBmps() {
		int sized = width / size;
		target = Bitmap.createScaledBitmap(target, sized, sized, true);

	}

	/**
	 * Android Specific Code //////
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Get the preferred size of the custom component
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Decide the size of this component
		int chosenWidth = chooseDimension(widthMode, widthSize);
		int chosenHeight = chooseDimension(heightMode, heightSize);
		// Takes the smaller side so the view is always square.
		int chosenDimension = Math.min(chosenWidth, chosenHeight);
		setMeasuredDimension(chosenDimension, chosenDimension);
	}

	private int chooseDimension(int mode, int size) {
		if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
			return size;
		} else { // (mode == MeasureSpec.UNSPECIFIED)
			return getPreferredSize();
		}
	}

	// in case there is no size specified
	private int getPreferredSize() {
		return 300;
	}

	/**
	 * Game visual code //////////////////////
	 */
	private void drawBG(Canvas canvas) {
		canvas.drawColor(Color.rgb(150, 150, 150));
	}

	/**
	 * User Input Code////////////////////////
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Only DOWN, MOVE and UP are handled; every event returns true so later MOVE and UP events
		// keep arriving.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downDeleted = false;
			float x = event.getX();
			float y = event.getY();
			if (playing && !loadAni) {
				touch(x, y);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float x = event.getX();
			float y = event.getY();
			if (playing && !loadAni) {
				slide(x, y);
			}
			// handle drag
			break;
		}
		case MotionEvent.ACTION_UP: {
			soundPlayer.click2();
			// A path of three or more cells becomes a word. A shorter one is dropped, but if a
			// word was deleted during the gesture, that deletion is snapshotted so it can be
			// undone.
			if (drawPath.size() > 2) {
				checkWordPath();
			} else {
				if (downDeleted) {
					int[][] tempGrid = new int[size][size];
					for (int i = 0; i < size; i++) {
						for (int j = 0; j < size; j++) {
							tempGrid[i][j] = colorGrid[i][j];
						}
					}
					undoGrid.add(0, tempGrid);
					undoWords.add(0, (ArrayList) words.clone());
				}
				clearDrawPath();
			}

			// handle UP
			break;
		}
		}
		return true;
	}

	private void clearDrawPath() {
		drawPath.clear();
	}

	private void checkWordPath() {
		// Concatenates the path's letters, paints its cells with currentColor and stores a copy of
		// its points as a new Word, then snapshots grid and words for undo. The next color is the
		// lowest unused id: with ids 1 and 3 on the board, currentColor becomes 2.
		ArrayList<Point> temp = new ArrayList<Point>();
		String newWord = "";
		for (Point p : drawPath) {
			newWord = newWord + grid[p.x][p.y];
			colorGrid[p.x][p.y] = currentColor;
			temp.add(new Point(p.x, p.y));
		}
		words.add(new Word(temp, newWord));

		int[][] tempGrid = new int[size][size];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				tempGrid[i][j] = colorGrid[i][j];
			}
		}
		undoGrid.add(0, tempGrid);
		undoWords.add(0, (ArrayList) words.clone());
		drawPath.clear();
		currentColor = getLowestColor();
		if (currentColor > maxColorCount) {
			maxColorCount = currentColor;
		}
		// The answers are only checked once every cell is covered; a mismatch leaves play running
		// and reports message 3 instead.
		if (isBoardFull()) {
			if (isGameOver()) {
				playing = false;
				soundPlayer.win();
				handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Collects every committed word missing from answerWords; the player wins only when none are
	 * missing.
	 */
	private boolean isGameOver() {
		boolean winner = true;
		wrongWords.clear();
		for (Word word : words) {
			if (!answerWords.contains(word.word)) {
				wrongWords.add(word.word);
				winner = false;
			}
		}
		if(!winner){
			alertWrongWords();
		}
		return winner;
	}

	private void alertWrongWords() {
		handler.sendEmptyMessage(3);
	}

	/**
	 * Quotes each wrong word after a ", " separator, then strips the leading separator. For [CAT,
	 * DOG] this gives "CAT", "DOG" with the plural message; for [CAT] alone it gives "CAT" is not
	 * in the solution!
	 */
	public String getWrongWord() {
		String words = "";

		for (String word : wrongWords) {
			words+=", \""+word+"\"";
		}
		if(words.length()>3){
			words = words.substring(2);
		}
		if(wrongWords.size()>1){
			return "The following words are not in the solution: "+words;
		}
		else{
			return words + " is not in the solution!";			
		}
	}

	private boolean isBoardFull() {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (colorGrid[i][j] == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * counts[0] tallies the free cells and is skipped; the first id from 1 up with no cells is
	 * returned, or 0 if ids 1 to 49 are all in use.
	 */
	private int getLowestColor() {
		int[] counts = new int[50];
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				counts[colorGrid[i][j]] += 1;

			}
		}
		for (int i = 1; i < counts.length; i++) {
			if (counts[i] == 0) {
				return i;
			}

		}

		return 0;
	}

	/**
	 * Extends the current path while dragging; it does nothing until touch has placed a first
	 * cell.
	 */
	private void slide(float x, float y) {
		int i = 0, j = 0;

		// determine which cell was hit
		int gap = (int) Math.round(((double) width) / grid.length);
		float gaps = gap;
		while (x > gaps) {
			gaps += gap;
			i++;
		}
		if (i >= size) {
			i = size - 1;
		}
		gaps = gap;
		while (y > gaps) {
			gaps += gap;
			j++;
		}
		if (j >= size) {
			j = size - 1;
		}
		
		if (drawPath.size() != 0) {
			Point lastPoint = drawPath.get(drawPath.size() - 1);
			int lastX = lastPoint.x;
			int lastY = lastPoint.y;

			if (lastX != i || lastY != j) {
				Point p = new Point(i, j);
				// On a fresh neighboring cell, a committed word there is deleted first; the freed
				// cell is then added by the next MOVE event on that cell.
				if (Math.abs(lastX - i) + Math.abs(lastY - j) == 1 && !drawPath.contains(p)) {
					if (colorGrid[i][j] != 0) {
						clearWordAt(i, j);
					} else {
						drawPath.add(p);
					}
				} else if (lastX != i || lastY != j) {

					// Returning to a cell already in the path cuts off everything after it: for
					// path A,B,C,D, moving back onto B leaves A,B.
					if (drawPath.contains(p)) {
						int z = drawPath.lastIndexOf(p) + 1;
						while (drawPath.size() > z) {
							drawPath.remove(z);
						}
						if (drawPath.size() > 2) {
							Point last = drawPath.get(drawPath.size() - 2);
							if (last.x == i && last.y == j) {
								drawPath.remove(drawPath.size() - 1);
								return;
							}
						}
					} else {
						// On a jump to a non-adjacent cell, a route of distance under 5 is
						// requested. The route is rejected if any cell after its start is already
						// in the path. Otherwise its cells are appended one step at a time,
						// clearing words in the way and stopping at the first step that is not
						// adjacent to the previous one, while keeping the steps already appended.
						pathFinder.setStart(lastX, lastY);
						if (pathFinder.getDistance(i, j) < 5) {
							ArrayList<Point> shortPath = pathFinder.setEnd(i, j);
							boolean good = true;
							for (int z = 1; z < shortPath.size(); z++) {
								Point zp = shortPath.get(z);
								if (drawPath.contains(zp)) {
									good = false;
								}
							}
							if (good) {
								for (int z = 1; z < shortPath.size(); z++) {
									Point zp = shortPath.get(z);
									if (Math
											.abs(lastX - zp.x)
											+ Math.abs(lastY - zp.y) != 1) {
										good = false;
										break;
									} else {
										if (colorGrid[zp.x][zp.y] != 0) {
											clearWordAt(zp.x, zp.y);
										}
										lastX = zp.x;
										lastY = zp.y;
										drawPath
												.add(new Point(lastX,
														lastY));
									}
								}
							}
						}
					}

				}
			}
		}

	}

	/**
	 * Maps the touch to a cell the same way slide does. Touching the last cell of a word resumes
	 * that word; touching any other part of a word deletes it, which frees the cell, so a new path
	 * starts there.
	 */
	private void touch(float x, float y) {
		int i = 0, j = 0;

		// determine which cell was hit
		int gap = (int) Math.round(((double) width) / grid.length);
		float gaps = gap;
		while (x > gaps) {
			gaps += gap;
			i++;
		}
		if (i >= size) {
			i = size - 1;
		}
		gaps = gap;
		while (y > gaps) {
			gaps += gap;
			j++;
		}
		if (j >= size) {
			j = size - 1;
		}

		if (colorGrid[i][j] != 0) {
			if (!tryEndWordAt(i, j)) {
				clearWordAt(i, j);
			} else {

				return;
			}
		}
		if (colorGrid[i][j] == 0) {
			if (drawPath.size() > 0) {
				drawPath.clear();
			}
			soundPlayer.click1();
			drawPath.add(new Point(i, j));
			pathFinder.setStart(i, j);
		}

	}

	/**
	 * For a word whose last point is the touched cell, it removes that word's color, reuses the
	 * color as currentColor and copies the word's points into drawPath, so that dragging continues
	 * from the word's end. It returns true only when such a word was found.
	 */
	private boolean tryEndWordAt(int i, int j) {
		boolean hit = false;
		int wordColor = colorGrid[i][j];
		Point p = new Point(i, j);
		Iterator<Word> wordIterator = words.iterator();
		ArrayList<Word> deleteList = new ArrayList<Word>();
		while (wordIterator.hasNext()) {
			Word word = wordIterator.next();
			if (word.points.contains(p)) {
				if (word.points.get(word.points.size() - 1).x == p.x
						&& word.points.get(word.points.size() - 1).y == p.y) {
					deleteList.add(word);
					removeColor(wordColor);
					currentColor = wordColor;
					for (Point wp : word.points) {
						drawPath.add(new Point(wp.x, wp.y));
					}
					hit = true;
				}
			}
		}
		if (deleteList.size() > 0) {
			words.removeAll(deleteList);
			hit = true;
		}
		return hit;
	}

	/**
	 * Deletes every word that passes through the cell and blanks all cells of that color.
	 */
	private void clearWordAt(int i, int j) {
		downDeleted = true;
		int wordColor = colorGrid[i][j];
		Point p = new Point(i, j);
		Iterator<Word> wordIterator = words.iterator();
		ArrayList<Word> deleteList = new ArrayList<Word>();
		while (wordIterator.hasNext()) {
			Word word = wordIterator.next();
			if (word.points.contains(p)) {
				deleteList.add(word);
				removeColor(wordColor);
			}
		}
		words.removeAll(deleteList);
	}

	/**
	 * Frees every cell carrying the given color id.
	 */
	private void removeColor(int color) {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (colorGrid[i][j] == color) {
					colorGrid[i][j] = 0;
				}
			}
		}
	}

	/**
	 * Reads category, grid and words from the level JSON. The grid string fills newGrid[i][j] with
	 * j varying fastest, so with size 5 characters 0 to 4 become column 0 from top to bottom. The
	 * size is the floor of the string length's square root, and the answer list is split on commas
	 * as is. If no data exists, only message 0 is sent.
	 */
	public synchronized void buildLevel(int level) {
		JSONObject lvlData = app.getLevel(level);
		if(lvlData==null){
			// No data for this level.
			handler.sendEmptyMessage(0);
		}
		else{
			try {
				// Parsing the level
				category  = lvlData.getString("category");
				String board = lvlData.getString("grid");
				// parsing the words
				String words = lvlData.getString("words");
				int letters = board.length();
				int newSize = (int) Math.sqrt(letters);
				// setSize clears words, undo history and answerWords, so the answers must be added
				// after this call.
				setSize(newSize);
				char[][] newGrid = new char[newSize][newSize];
				int c = 0;
				for (int i = 0; i < newGrid.length; i++) {
					for (int j = 0; j < newGrid.length; j++) {
						newGrid[i][j] = board.charAt(c);
						c++;
					}
				}
				String[] allWords = words.split(",");
	
				for (String str : allWords) {
					answerWords.add(str);
				}
				
				grid = newGrid;
				// Message 1 announces the new level, and loadAni then makes run draw the sweep
				// animation instead of the static letters.
				handler.sendEmptyMessage(1);
				soundPlayer.resetClick();
				loadAni = true;
				loadAniStart = System.currentTimeMillis();
	
	
			} catch (JSONException e) {
				Log.e("JSON", "Error: " + e.getMessage());
			}
		}
	}
	
	
	public String getCategory(){ return this.category; }
	
	/**
	 * Resets all per-level state. Layout is recomputed here only after the first frame, because
	 * before that run does it. For example, a measured width of 1000 with size 6 gives gap 166,
	 * width 996 and margin 2.
	 */
	public void setSize(int size) {
		this.pathFinder.setSize(size);
		words.clear();
		undoWords.clear();
		undoGrid.clear();
		drawPath.clear();
		answerWords.clear();
		this.size = size;
		grid = new char[size][size];
		colorGrid = new int[size][size];
		if (!first) {
			width = getMeasuredWidth() / size;
			gap = width;
			paint.setStrokeWidth(gap / 5);
			width = gap * size;
			margin = (getMeasuredWidth() - width) / 2;

			initPaints();
			initBmps();
		}
	}

	@Override
	public void run() {
		// Pending flags are handled at the top of each pass, before the canvas is locked, so state
		// changes happen between frames on this thread.
		while (running) {

			if (surfaceHolder.getSurface().isValid()) {

				if (!playing) {
					if (nextLevel) {
						nextLevel();
					}
				}
				if (playing) {
					if (undoClicked) {
						undo();
					}
				}
				if (playing) {
					if (resetClicked) {
						reset();
					}
				}
				if (!playing) {
					undoClicked = false;
					resetClicked = false;
				}

				// The whole board is drawn offset by margin on both axes, while touch coordinates
				// are mapped without that offset.
				canvas = surfaceHolder.lockCanvas();
				canvas.translate(margin, margin);
				// The first drawable frame computes layout from the measured width, then builds
				// the app's current level.
				if (first) {
					width = getMeasuredWidth() / size;
					gap = width;
					width = gap * size;
					margin = (getMeasuredWidth() - width) / 2;

					initPaints();
					initBmps();
					first = false;
					buildLevel(app.getCurrentLevel());
					
					

				}
				/**
				 * This is where I'll draw my elements on canvas.
				 */
				drawBG(canvas);
				drawGridLines(canvas);
				buildDrawLists();
				drawWordPaths(canvas);
				drawDrawPath(canvas);
				if (loadAni) {
					drawLoadAni(canvas);
				} else {
					drawLetters(canvas);
				}
				if(drawPath.size()>0){
					drawWordHint(canvas);
				}
				if (!playing) {
					drawGameOver(canvas);
				}

				surfaceHolder.unlockCanvasAndPost(canvas);

			}
		}
	}

	/**
	 * Shares the monitor with onTouchEvent, so each copy reflects a state between whole touch
	 * events.
	 */
	private synchronized void buildDrawLists() {
		drawPathDRAW = new ArrayList<Point>(drawPath);
		wordsDRAW = new ArrayList<Word>(words);

	}

	/**
	 * Spells the current path on a dark, round-capped bar across the second row. When the path's
	 * last cell is in the top two rows, the bar moves to the last row. The bar's length is the
	 * text bounds' right edge, centered on the board.
	 */
	private void drawWordHint(Canvas canvas) {
		int y = gap;
		int pathSize = drawPathDRAW.size();
		if(pathSize>0){
			if(drawPathDRAW.get(pathSize-1).y<2){
				y=gap*(size-1);
			}
		}
		String word = "";
		for(int i=0;i<pathSize;i++){
			Point p = drawPathDRAW.get(i);
			word+= grid[p.x][p.y];
		}
		Rect bounds = new Rect();
		wordHintPaintWords.getTextBounds(word, 0, word.length(), bounds);
		canvas.drawLine(width/2-(bounds.right/2), y, width/2+(bounds.right/2), y, wordHintPaintBg);
		canvas.drawText(word, width/2, y+((bounds.bottom-bounds.top)/2), wordHintPaintWords);
	}

	/**
	 * The frame number advances every 50 ms, starting at -2. Cells on the diagonal i + j == frame
	 * are lit at alpha 75, neighbors one step away at 50 and two steps away at 25, forming a
	 * sweeping band. With size 5 the animation ends when the frame reaches 12, about 700 ms in.
	 */
	private void drawLoadAni(Canvas canvas) {
		int frame = (int) ((System.currentTimeMillis() - loadAniStart) / LOAD_FRAME_TIME) - 2;

		drawLettersAni(canvas, frame);
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				loadPaint.setAlpha(75);
				if (i + j == frame) {
					canvas.drawRect(gap * i, gap * j, (i + 1) * gap, (j + 1)
							* gap, loadPaint);
				}
				loadPaint.setAlpha(50);

				if (i + j == frame + 1) {
					canvas.drawRect(gap * i, gap * j, (i + 1) * gap, (j + 1)
							* gap, loadPaint);
				}
				if (i + j == frame - 1) {
					canvas.drawRect(gap * i, gap * j, (i + 1) * gap, (j + 1)
							* gap, loadPaint);
				}

				loadPaint.setAlpha(25);
				if (i + j == frame + 2) {
					canvas.drawRect(gap * i, gap * j, (i + 1) * gap, (j + 1)
							* gap, loadPaint);
				}
				if (i + j == frame - 2) {
					canvas.drawRect(gap * i, gap * j, (i + 1) * gap, (j + 1)
							* gap, loadPaint);
				}
			}
		}
		if (frame >= (size * 2) + 2) {
			loadAni = false;
		}
	}

	/**
	 * Draws all the letters in the level
	 * 
	 * @param canvas
	 */
	public void drawLetters(Canvas canvas) {
		/**
		 * 
		 * TODO Letters may need to be retranslated in order to work with screen
		 * translations
		 */
		canvas.save();
		canvas.translate(gap / 2, letterVerticalBump);

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				// After the translate, x is the cell's center and y is the baseline that centers
				// the glyph vertically.
				canvas.drawText("" + grid[i][j], gap * i, gap * j, letterPaint);
			}
		}
		canvas.restore();
	}

	/**
	 * Letters the wave has reached are opaque; the rest fade in as the animation proceeds, with
	 * alpha 155 * (frame + 2) / (2 * size + 4). For size 5 at frame 3 that is 155 * 5 / 14 = 55.
	 */
	private void drawLettersAni(Canvas canvas, int frame) {
		canvas.save();

		canvas.translate(gap / 2, letterVerticalBump);
		int alpha = 0;
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (frame >= i + j) {
					alpha = 255;
				} else {
					alpha = (int) (155 * ((double) (frame + 2) / ((size * 2) + 4)));

				}
				letterPaint.setAlpha(alpha);
				canvas.drawText("" + grid[i][j], gap * i, gap * j, letterPaint);
			}
		}
		// Alpha is restored because letterPaint is shared with drawLetters.
		letterPaint.setAlpha(255);
		canvas.restore();
	}

	/**
	 * Outlines every cell three times: a wide faint white stroke, a medium dark stroke on top of
	 * it, then a thin white highlight.
	 */
	public void drawGridLines(Canvas canvas) {
		gridPaint.setStrokeWidth(9);
		gridPaint.setColor(Color.WHITE);
		gridPaint.setAlpha(25);
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				canvas.drawRect(gap * i, gap * j, gap * (i + 1), gap * (j + 1),
						gridPaint);
			}
		}
		gridPaint.setStrokeWidth(5);

		gridPaint.setColor(Color.BLACK);
		gridPaint.setAlpha(85);
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {

				canvas.drawRect(gap * i, gap * j, gap * (i + 1), gap * (j + 1),
						gridPaint);
			}
		}
		gridPaint.setStrokeWidth(1);
		gridPaint.setColor(Color.WHITE);
		gridPaint.setAlpha(65);
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				canvas.drawRect(gap * i, gap * j, gap * (i + 1), gap * (j + 1),
						gridPaint);
			}
		}
	}

	/**
	 * First tints each cell: cells in the live path use currentColor at alpha 75, and all others
	 * use their colorGrid id at alpha 155. Then each word of two or more points is drawn through
	 * the cell centers, with a square at its start, small dots at the middle points and a large
	 * circle at its end. The word's color is taken from colorGrid at its first point.
	 */
	private void drawWordPaths(Canvas canvas) {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				Point p = new Point(i, j);
				if (drawPathDRAW.contains(p)) {
					paint.setColor(Colors.getBgColor(currentColor));
					paint.setAlpha(75);

					canvas.drawRect(new Rect(gap * i, gap * j,
							(i + 1) * gap, (j + 1) * gap), paint);
				} else {
					paint.setColor(Colors.getBgColor(colorGrid[i][j]));
					paint.setAlpha(155);
					canvas.drawRect(new Rect(gap * i, gap * j,
							(i + 1) * gap, (j + 1) * gap), paint);
				}
			}
		}
		for (int i = 0; i < wordsDRAW.size(); i++) {

			canvas.save();
			canvas.translate(gap / 2, gap / 2);

			// DRAW WORDS

			if (wordsDRAW.get(i).points.size() > 1) {

				paint.setColor(Colors.getColor(colorGrid[wordsDRAW.get(i).points.get(0).x][wordsDRAW
						.get(i).points.get(0).y]));

				int rectx, recty;
				rectx = wordsDRAW.get(i).points.get(0).x * gap - (gap / 4);
				recty = wordsDRAW.get(i).points.get(0).y * gap - (gap / 4);
				Rect temp = new Rect(rectx,recty,rectx+(gap/2),recty+(gap/2));
				canvas.drawRect(temp, paint);
					
					for (int x = 1; x < wordsDRAW.get(i).points.size(); x++) {
						Point p = wordsDRAW.get(i).points.get(x);
						Point p2 = wordsDRAW.get(i).points.get(x - 1);
						canvas.drawLine(p.x * gap, p.y * gap, p2.x * gap, p2.y
								* gap, paint);
						if (x == wordsDRAW.get(i).points.size() - 1) {
							canvas.drawCircle(p.x * gap, p.y * gap, gap / 4, paint);

						} else {
							canvas.drawCircle(p.x * gap, p.y * gap, gap / 5 / 2,
									paint);
						}
					}
				
			}
			canvas.restore();
		}
	}

	/**
	 * Draws the live path like a committed word, with a square on the first cell when the second
	 * segment is drawn, then overlays the target bitmap on the last cell, tinted by a multiply
	 * filter. The filter is cleared afterwards because paint is shared.
	 */
	private void drawDrawPath(Canvas canvas) {
		paint.setColor(Colors.getColor(currentColor));
		// DRAW CURRENT WORDS

			canvas.save();
			canvas.translate(gap / 2, gap / 2);
			if (drawPathDRAW.size() > 1) {
				for (int i = 1; i < drawPathDRAW.size(); i++) {
					Point p = drawPathDRAW.get(i);
					Point p2 = drawPathDRAW.get(i - 1);
					canvas.drawLine(p.x * gap, p.y * gap, p2.x * gap, p2.y * gap,
							paint);
					if (i == 1) {
						Rect temp = new Rect(p2.x * gap - gap / 4, p2.y * gap - gap / 4, p2.x * gap + gap / 4, p2.y * gap + gap / 4);
						canvas.drawRect(temp, paint);
					}
					if (i == drawPathDRAW.size() - 1) {
						canvas.drawCircle(p.x * gap, p.y * gap, gap / 4, paint);
					} else {
						canvas.drawCircle(p.x * gap, p.y * gap, (gap / 5) / 2,
								paint);
					}

				}
			}
			canvas.restore();
			//Hit target.
			int z = drawPathDRAW.size()-1;
			if(z>=0){
				try {
					Point p = drawPathDRAW.get(z);
					paint.setColorFilter( new PorterDuffColorFilter(Colors.getColor(currentColor), PorterDuff.Mode.MULTIPLY) );
					canvas.drawBitmap(target,
							p.x * gap, p.y * gap, paint);
					paint.setColorFilter(null);
				} catch (Exception e) {
	
				}
			}

	}

	/**
	 * Dims the whole view with translucent black while play is stopped.
	 */
	private void drawGameOver(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setPathEffect(null);
		paint.setAlpha(150);

		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

		paint.setAlpha(255);
	}

	/**
	 * Thread handling Code ///////////////
	 */
	public void resume() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Stops the loop and waits for the thread to finish, retrying the join if it is interrupted.
	 */
	public void pause() {
		boolean retry = true;
		running = false;
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Because playing becomes false, the next loop pass sees nextLevel and loads the next level.
	 */
	public void gameOver() {
		// Changes the state of playing, so #run() knows what to do.
		currentColor = 1;
		nextLevel = true;
		playing = false;
	}

	/**
	 * app.levelCompleted supplies the level number that is built and returned by getLevel.
	 */
	public void nextLevel() {
		nextLevel = false;
		level = app.levelCompleted();
		playing = true;
		buildLevel(level);
	}

	public int getLevel() {
		return this.level;
	}
	
	public void undoButton() {
		soundPlayer.undo();
		undoClicked = true;
	}

	/**
	 * Entry 0 is the current state, so undo drops it and restores the new head. For example, after
	 * committing words A then B the stack is [after B, after A], and undo restores the state after
	 * A. With exactly one entry left, the board is cleared entirely. The restored words are copied
	 * into the existing words list, so the snapshot list is not the one that later commits change.
	 */
	private synchronized void undo() {
		undoClicked = false;
		if (undoWords.size() > 1) {

			undoGrid.remove(0);
			undoWords.remove(0);

			words.clear();
			for (Word word : undoWords.get(0)) {
				words.add(word);
			}
			int[][] tempGrid = undoGrid.get(0);
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < size; j++) {
					colorGrid[i][j] = tempGrid[i][j];
				}

			}

			currentColor = getLowestColor();
		} else {
			if (undoWords.size() == 1) {
				words.clear();
				undoWords.clear();
				undoGrid.clear();
				for (int i = 0; i < size; i++) {
					for (int j = 0; j < size; j++) {
						colorGrid[i][j] = 0;
					}
				}
				currentColor = getLowestColor();
			}
		}

	}

	public void setMute(boolean isChecked) {
		soundPlayer.setMute(isChecked);
	}

	public void resetClick() {
		resetClicked  = true;
	}
	
	/**
	 * Rebuilds the current level from its JSON, which clears words, colors and undo history
	 * through setSize.
	 */
	private void reset() {
		resetClicked = false;
		buildLevel(app.getCurrentLevel());
	}

	/**
	 * A committed word: its cells in the order they were drawn, plus the letters read from them.
	 */
	private class Word {
		ArrayList<Point> points = new ArrayList<Point>();
		String word;

		public Word(ArrayList<Point> h, String word) {
			this.word = word;
			this.points = h;
		}
	}

	public void setVibrator(Vibrator vibe) {
		this.vibrator = vibe;
	}

	public void setApp(App app) {
		this.app = app;
	}

	public ArrayList<String> getWords() {
		return answerWords;
	}
}
