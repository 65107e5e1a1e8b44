/*
 * Draws one frame of a pseudo-3D temple road that scrolls toward the viewer, and checks the player
 * against a single obstacle at a time. Each paint call advances scrollPos and derives the speed
 * and curve from it, so the frame number drives the whole animation. The road is a stack of rows;
 * row 0 sits below the screen bottom and each higher row is narrower, shorter and further bent by
 * waveOffset. The obstacle list, tree images and temple image persist across calls, and the crash
 * result is written into the shared GameState.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import com.ixsara.core.GameConfig;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TemplePainter
{
	/**
	 * Screen row where the road meets the sky; the constructor may replace it.
	 */
	private int horizonY = GameConfig.screenHeight / 4;

	/* 每向前（下）移动一级，当前级宽度减少像素数量 */
	private int rowWidthStep = 3;

	/* 每级深度 */
	private int rowHeight = 4;

	/* 最大宽度 */
	private int playWidth = 270;

	/* 障碍物100%时的高度（用来模拟消失感） */
	private int barBaseHeight = 5;

	/* 障碍物最大高度 */
	private int barHeightRange = 57;

	/* 底端延长距离 */
	private int bottomOffset = 60;

	/* 当前滚动滚动速度 */
	private int scrollSpeed = 1;

	/* 用来产生随机障碍 */
	private Random random = new Random();

	/* 当前滚动进度 */
	public int scrollPos = 0;

	/* 当前道路弯曲程度（-6至4） */
	private int slope = 0;

	/* 树木图片 */
	private Image[] tree = null;

	/* 背景神庙图片 */
	private Image shantemple = null;

	/* 障碍物列表 */
	private Vector obstacles = new Vector();

	/**
	 * Receives the crash flag and supplies the player's position and width; when null, collision
	 * checks are skipped.
	 */
	private GameState scene = null;

	/* 树木最大缩放级数 */
	private int treeMaxSize = 8;

	/**
	 * Returns scrolling to its start state. The scene's crashed flag is not cleared here.
	 */
	public final void reset()
	{
		this.scrollSpeed = 1;

		this.slope = 0;

		this.scrollPos = 0;

		this.obstacles.removeAllElements();
	}

	/**
	 * Picks row sizes for the screen: 640-high screens get taller rows and higher walls, and
	 * screens under 230 pixels high pull the horizon up to 20.
	 */
	public TemplePainter(GameState scene)
	{
		this.scene = scene;

		if (GameConfig.screenHeight == 640)
		{
			this.rowWidthStep = 4;
			this.rowHeight = 6;
			this.playWidth = GameConfig.screenWidth;
			this.barBaseHeight = 5;
			this.barHeightRange = 87;
			return;
		}

		if (GameConfig.screenHeight != 320 && GameConfig.screenHeight != 240
				&& GameConfig.screenHeight < 230)
		{
			this.horizonY = 20;
		}

		this.rowWidthStep = 3;
		this.rowHeight = 4;
		this.playWidth = GameConfig.screenWidth;
	}

	public final void paint(Graphics g)
	{

		// Set on every frame rather than once.
		GameConfig.frameDelay = 50;

		// 天空，背景 定色（设法加些渐进）
		g.setColor(0x0);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

		// 要画的行数
		int t_rowNum = ((GameConfig.screenHeight + this.bottomOffset - horizonY) / rowHeight) + 1;

		// 游戏中线
		int t_guildH = GameConfig.screenWidth / 2;

		// 设置滚动速度
		this.scrollPos += this.scrollSpeed; // 渐进法
		// Speed rises by one every 3000 scroll units; the first frame after reset still advances
		// by the reset value of 1.
		this.scrollSpeed = 2 + this.scrollPos / 3000;

		// 滑点计算
		int t_slide = this.scrollPos % 3000;

		// t_slide is always below 3000, so the curve repeats every 3000 units through the branches
		// up to -6.
		if (t_slide < 400)
			slope = 0;
		else if (t_slide < 800)
			slope = 2;
		else if (t_slide < 1200)
			slope = 4;
		else if (t_slide < 1600)
			slope = 2;
		else if (t_slide < 1800)
			slope = 0;
		else if (t_slide < 2200)
			slope = 2;
		else if (t_slide < 2400)
			slope = 0;
		else if (t_slide < 2600)
			slope = -2;
		else if (t_slide < 2700)
			slope = -4;
		else if (t_slide < 3000)
			slope = -6;
		else if (t_slide < 3300)
			slope = -4;
		else if (t_slide < 3600)
			slope = -2;
		else if (t_slide < 3900)
			slope = -1;
		else if (t_slide < 4300)
			slope = 0;

		// 障碍
		int t_kengPos, t_kengSWidth, t_kengEWidth;

		// ************************//
		// ** 随机生成一个障碍            **//
		// ************************//
		if (this.scrollPos > 30 && this.obstacles.size() == 0)
		{
			// A new obstacle is created only once the list is empty, so at most one is ever on the
			// road.
			Piece t_casel = new Piece();

			// Places it at the far end: with 76 rows this is scrollPos + 75, which meets the loop
			// below at row 75 and moves one row nearer per scroll unit.
			t_casel.position = scrollPos + t_rowNum - t_rowNum % 3; // 决定障碍出现的位置

			t_casel.width = GameConfig.screenWidth / 4;// 障碍宽度
			// Random left edge in [0, playWidth - width), so the obstacle fits inside the
			// full-width row.
			t_casel.offset = Math.abs(random.nextInt()) % (this.playWidth - t_casel.width);

			this.obstacles.addElement(t_casel);
			
			System.out.println("checkKengState="+t_casel.position+",="+this.scrollPos);
		}

		int t_cason, t_caseC;

		int t_dept;
		// *********************//
		// 加载图像        //
		// *********************//
		if (this.tree == null)
		{
			this.tree = new Image[8];

			for ( int casei = 0; casei < this.tree.length; casei++ )
				this.tree[casei] = ImageLoader.load("/images/tree" + casei + ".png");
		}

		// Each of the 20 sky bands is this tall; with horizonY 80 that is 6, so the bands reach
		// 120 and the road rows then cover the overlap.
		int spaceW = this.horizonY / 20 + 2;

		// 背景稍微渐进颜色
		for ( int t_i = 0; t_i < 20; t_i++ )
		{
			g.setColor(0x00977AF8 - t_i * 0x50505);
			g.fillRect(0, spaceW * t_i, GameConfig.screenWidth, spaceW);
		}

		for ( int rowi = 0; rowi < t_rowNum; rowi++ )
		{
			g.setColor(0x008D3239 + rowi * 0x10100);

			g.fillRect(0, horizonY + this.rowHeight * rowi, GameConfig.screenWidth, this.rowHeight);
		}

		if (this.shantemple == null)
		{
			this.shantemple = ImageLoader.load("/images/backtemple.png");
		}
		
		// Anchored by its bottom edge so the temple sits on the horizon.
		g.drawImage(this.shantemple, 0, horizonY, Graphics.LEFT | Graphics.BOTTOM);

		// ****************//
		// 游戏背景线条绘画    **//
		// ****************//
		for ( int rowi = 0; rowi < t_rowNum; rowi++ )
		{
			float t_slideRate = waveOffset(rowi, slope);

			// 决定一个竖直中线
			t_guildH = GameConfig.screenWidth / 2;

			// Row 0 is the full play width; each step up subtracts rowWidthStep, e.g. 240 - 3 * 75
			// = 15 at row 75.
			int t_currentW = this.playWidth - this.rowWidthStep * rowi;

			// 转换成具体的水平位置
			int t_x = (int) (t_guildH + t_slideRate) - t_currentW / 2;

			// 当前方格左上角的定位和画之
			int t_y = GameConfig.screenHeight + this.bottomOffset - this.rowHeight * rowi;

			// 画网格

			g.setColor(0x00BD9239 - rowi * 0x10100);
			g.fillRect(t_x, t_y, t_currentW, this.rowHeight);
			g.setColor(0x00422C10);
			g.fillRect(t_x, t_y, 2, this.rowHeight); // 左侧的线
			g.fillRect(t_x + t_currentW - 2, t_y, 2, this.rowHeight); // 右侧线

			// Adding scrollPos makes the divider pattern and cross lines shift each frame, which
			// gives the sense of motion.
			if ((rowi + scrollPos) % 10 > 5)
			{
				g.fillRect(t_x + t_currentW / 2 - 1, t_y, 2, this.rowHeight);
			} else
			{
				g.fillRect(t_x + t_currentW / 4 - 1, t_y, 2, this.rowHeight);
				g.fillRect(t_x + t_currentW * 3 / 4 - 1, t_y, 2, this.rowHeight);
			}

			if ((rowi + scrollPos) % 5 == 0)
			{
				g.fillRect(t_x, t_y, t_currentW, 2); // 横线
			}

			// 道路两侧墙壁的高度（越远越矮）
			t_cason = barBaseHeight + (t_rowNum - rowi) * barHeightRange / t_rowNum;

			// The next row's left edge is found so the wall can fill the horizontal gap between
			// this row and the one above it.
			t_slideRate = waveOffset(rowi + 1, slope);

			// 决定一个竖直中线
			t_guildH = GameConfig.screenWidth / 2;

			// 下一行的水平位置
			t_caseC = (int) (t_guildH + t_slideRate) - (this.playWidth - this.rowWidthStep * (rowi + 1)) / 2;

			// Wall width is the sideways shift between rows, zero on a straight road.
			t_dept = Math.abs(t_x - t_caseC);

			// 画出与下一行之间的墙壁（渐进色）
			if (t_dept >= 0 && t_cason >= 0)
				if (t_caseC >= t_x)
				{
					g.setColor(0xA58239 - rowi * 0x10100);
					g.fillRect(t_x, t_y - t_cason, t_dept, t_cason);

					g.setColor(0xA58239 - rowi * 0x10100);
					g.fillRect(t_x + t_currentW - 2, t_y - t_cason, t_dept + 1, t_cason);
				} else
				{
					g.setColor(0xA58239 - rowi * 0x10100);

					g.fillRect(t_x, t_y - t_cason, t_dept, t_cason);

					g.setColor(0xA58239 - rowi * 0x10100);

					g.fillRect(t_x + t_currentW, t_y - t_cason, t_dept, t_cason);
				}
		}

		// 画障碍物
		for ( int rowi = 0; rowi < t_rowNum; rowi++ )
		{
			// Absolute road position of this row; it matches an obstacle's position when that
			// obstacle lies in this row.
			int t_kengState = this.scrollPos + rowi;

			float t_slideRate = waveOffset(rowi, slope);

			// 决定一个竖直中线
			t_guildH = GameConfig.screenWidth / 2;

			// 当前行的宽度
			int t_currentW = this.playWidth - this.rowWidthStep * rowi;

			// 转换成具体的水平位置
			int t_x = (int) (t_guildH + t_slideRate) - t_currentW / 2;

			// 当前方格左上角的定位和画之
			int t_y = GameConfig.screenHeight + this.bottomOffset - this.rowHeight * rowi;

			if (this.obstacles.size() > 0)
			{
				Piece t_keng = (Piece) this.obstacles.elementAt(0);

				// 当前方格内画出障碍
				if (t_kengState == t_keng.position)
				{
					//根据不同深度 画出不同图形
					g.setColor(0x00333333);

					// Offset and width are scaled by this row's width so the obstacle shrinks with
					// distance.
					t_kengPos = t_keng.offset * t_currentW / this.playWidth;

					t_kengSWidth = t_keng.width * t_currentW / this.playWidth;

					// Depth factor from 1 up to about 9; the drawn height is twice this value.
					t_kengEWidth = t_currentW * this.treeMaxSize / this.playWidth + 1;

					g.setColor(0x00111111);
					g.fillRoundRect(t_x + t_kengPos, t_y, t_kengSWidth, t_kengEWidth << 1, 20 + (t_kengEWidth << 1), 20 + (t_kengEWidth << 1));

					g.setColor(0x00DDDDDD);
					g.drawRoundRect(t_x + t_kengPos, t_y, t_kengSWidth, t_kengEWidth << 1, 20 + (t_kengEWidth << 1), 20 + (t_kengEWidth << 1));

					// Collision is tested only when the obstacle is within 100 pixels of the
					// screen bottom.
					if (t_y > GameConfig.screenHeight - 100 && this.scene != null)
					{
						// 玩家碰撞区域（以玩家位置为底部中心，高20）
						int playerLeft = this.scene.playerX - this.scene.playerWidth / 2;
						int playerTop = this.scene.playerY - 20;

						// Once set, crashed stays true because it is not recomputed while already
						// true.
						if (!this.scene.crashed)
						{
							this.scene.crashed = Collision.rectsIntersect(playerLeft, playerTop, this.scene.playerWidth, 20,
									t_x + t_kengPos, t_y, t_kengSWidth, t_kengEWidth << 1);

							System.out.println(String.valueOf(this.scene.crashed) + "=" + playerLeft + "," + playerTop + ","
									+ this.scene.playerWidth + "," + 20 + "," + (t_x + t_kengPos) + "," + t_y + ","
									+ t_kengSWidth + "," + (t_kengEWidth << 1));
						}
					}
				} else if (t_keng.position < this.scrollPos)
				{
					// Removal runs on the first row checked after the obstacle has scrolled past,
					// freeing the list for a new spawn on the next frame.
					this.obstacles.removeElementAt(0);
				}
			}

			// Tree sides follow from the test order: multiples of 120 go right, other multiples of
			// 180 go left, and remaining multiples of 90 go further left.
			if (t_kengState % 120 == 0)
			{
				this.drawTree(g, this.tree, t_x, t_y, t_guildH + 300, t_currentW, this.playWidth);
			} else if (t_kengState % 180 == 0)
			{
				this.drawTree(g, this.tree, t_x, t_y, t_guildH - 300, t_currentW, this.playWidth);
			} else if (t_kengState % 90 == 0)
			{
				this.drawTree(g, this.tree, t_x, t_y, t_guildH - 400, t_currentW, this.playWidth);
			}
		}
	}

	/* 按当前行宽度缩放并绘制一棵树 */
	private void drawTree(Graphics g, Image image[], int t_x, int t_y, int t_guildH, int t_currentW, int playWidth)
	{
		// Scale is 1 to about 9 by row width and clamped to 1..8; the image index is 8 - scale, so
		// tree0 is used for the nearest, widest rows.
		int nScale = t_currentW * this.treeMaxSize / playWidth + 1;
		// The horizontal offset passed in is scaled by the row width ratio so trees draw closer
		// together toward the horizon.
		int t_xIndent = t_x + t_guildH * t_currentW / playWidth;
		if (nScale < 1)
			nScale = 1;
		else if (nScale > this.treeMaxSize)
			nScale = this.treeMaxSize;
		g.drawImage(image[Math.abs(this.treeMaxSize - nScale)], t_xIndent, t_y, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Bend grows with the square of the row index: row 75 with slope 4 gives 5625 * 0.001 * 4 =
	 * 22.5 pixels.
	 */
	private static float waveOffset(int rowi, int slope)
	{
		// 偏移量与行号的平方成正比
		return rowi * rowi * 0.001F * (slope % 10);
	}
}
