/*
 * Draws a five-entry main menu as a sliding horizontal row under a bouncing title, and turns keys
 * and touches into a selected index and, on activation, a new GameConfig.currentState.
 * selectedIndex is the only input state. On each frame drawScreen derives the target x from it,
 * eases carouselX toward that target with GeometryUtil.approach and writes each item's posX and
 * posY. handlePointer hit-tests those stored positions, so a touch matches what was last drawn.
 * Items 0 to 3 store 2 in GameConfig.nextState before switching, for screens whose back keys copy
 * nextState into currentState.
 */
package unnamed;

import com.ixsara._model.AppRouter;
import com.ixsara.core.BaseScreen;
import com.ixsara.core.GameCanvas;
import com.ixsara.core.GameConfig;
import com.ixsara.core.Sprite;
import com.ixsara.core.SystemMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenuScreen extends BaseScreen {
	private Image backgroundImage = null;
	private Vector menuItems = new Vector();
	public String[] itemLabels = null;
	private int selectedIndex = 0;
	/**
	 * Starts at 320, so on first display the items slide from there toward their target.
	 */
	private int carouselX = 320;
	private int bounceOffset = 0;
	private boolean bounceUp = true;
	private int carouselTargetX = 0;

	public MainMenuScreen(SystemMidlet midlet) {
		super(midlet);
		// initItems must run first: createItems builds one MenuItem per label, so menuItems and
		// itemLabels end up the same length.
		this.initItems();
		this.createItems();
	}

	public void initItems() {
		this.itemLabels = new String[5];
		this.itemLabels[0] = "新游戏";
		this.itemLabels[1] = "排行";
		this.itemLabels[2] = "设置";
		this.itemLabels[3] = "介绍";
		this.itemLabels[4] = "退出";
	}

	private void createItems() {
		for(int i = 0; i < this.itemLabels.length; ++i) {
			MenuItem item = new MenuItem();
			item.label = this.itemLabels[i];
			// Each hit box spans 50 px on each side of the item's position, 100 by 100. With
			// spacing W/3 below 100 (80 for W=240), neighbouring boxes overlap.
			item.boundLeft = -50;
			item.boundTop = -50;
			item.boundRight = 50;
			item.boundBottom = 50;
			this.menuItems.addElement(item);
		}

	}

	public final void drawScreen(Graphics g) {
		// bounceOffset moves toward 25 and then toward 15. The direction flips only when the
		// offset equals the end value exactly.
		if (this.bounceUp) {
			this.bounceOffset = GeometryUtil.approach(this.bounceOffset, 25);
			if (this.bounceOffset == 25) {
				this.bounceUp = !this.bounceUp;
			}
		} else {
			this.bounceOffset = GeometryUtil.approach(this.bounceOffset, 15);
			if (this.bounceOffset == 15) {
				this.bounceUp = !this.bounceUp;
			}
		}

		this.drawBackground(g);
		int centerX = GameConfig.screenWidth / 2;
		int plateY = GameConfig.screenHeight - 30;
		// When H-30 falls below 100 (for example, H=120 gives 90), the plate moves to the bottom
		// edge.
		if (plateY < 100) {
			plateY=GameConfig.screenHeight;
		}

		// This target places the selected item at centerX. For example, W=240 and selectedIndex 2
		// give -480/3+120 = -40, and item 2 then sits at -40+2*80 = 120.
		this.carouselTargetX=-this.selectedIndex*GameConfig.screenWidth/3+centerX;
		int spacing=GameConfig.screenWidth/3;
		this.carouselX=GeometryUtil.approach(this.carouselX,this.carouselTargetX);
		g.setColor(4216840);
		g.fillArc(centerX - 25, plateY - 25, 50, 20, 0, 360);
		g.setColor(16777215);
		g.drawArc(centerX - 25, plateY - 25, 50, 20, 0, 360);

		for(int i=0;i<this.menuItems.size();++i){
			MenuItem item=(MenuItem)this.menuItems.elementAt(i);
			// Positions are rewritten on every frame and read back by handlePointer.
			item.posX=this.carouselX+spacing*i;
			item.posY=plateY;
			if(item.label!=null) {
				TextUtil.drawText(item.label, item.posX, item.posY, 33, 16777215, 0, g);
			}
		}
	}

	public void drawBackground(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.setColor(16777215);
		g.drawString("demotitle", GameConfig.screenWidth / 2, 50 + this.bounceOffset, 17);
	}

	public final boolean handleKey(int keyCode) {
		switch(keyCode) {
		case -6:
		case -5:
		case Canvas.KEY_NUM5:
			this.activateItem(this.selectedIndex);
			break;
		case -4:
		case -2:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM8:
			// Keys -4, -2, 6 and 8 move the selection right; -3, -1, 2 and 4 move it left. Both
			// directions clamp at the ends and do not wrap.
			++this.selectedIndex;
			if (this.selectedIndex > this.itemLabels.length - 1) {
				this.selectedIndex = this.itemLabels.length - 1;
			}
			break;
		case -3:
		case -1:
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM4:
			--this.selectedIndex;
			if (this.selectedIndex < 0) {
				this.selectedIndex = 0;
			}
		}

		return false;
	}

	public final boolean handlePointer(int x, int y) {
		int touchedItem = -1;
		 int count=0;

		 // Check each menu item to see if it's being touched
		 while (count < this.menuItems.size()) {
			 // The first item whose box holds the touch wins, so where boxes overlap the lower
			 // index takes the touch.
			 Sprite item = (Sprite) this.menuItems.elementAt(count);
			 int itemX = item.posX + item.boundLeft;
			 int itemY = item.posY + item.boundTop;
			 int itemWidth = item.boundRight - item.boundLeft;
			 int itemHeight = item.boundBottom - item.boundTop;

			 // Check if touch coordinates are within this item's bounds
			 if (GeometryUtil.isInRect(x, y, itemX, itemY, itemWidth, itemHeight)) {
				 // onEvent(0) runs on the hit item before any selection change.
				 item.onEvent(0);
				 touchedItem = count;
				 break;
			 }
			 count++;
		 }

		 // Handle the selected menu item
		 if (touchedItem != -1) {
			 // Touching another item moves the selection only one step toward it. For example,
			 // with 0 selected, touching item 3 selects 1, and more touches are needed to reach 3.
			 if (this.selectedIndex == touchedItem) {
				 // User selected current item - activate it
				 this.activateItem(this.selectedIndex);
			 } else if (touchedItem < this.selectedIndex) {
				 // User selected item to the left - move selection left
				 this.handleKey(-3);
			 } else if (touchedItem > this.selectedIndex) {
				 // User selected item to the right - move selection right
				 this.handleKey(-4);
			 }
		 }

		 return false;
	}

	public void activateItem(int index) {
		switch(index) {
			case 0:
				GameConfig.nextState = 2;
				GameConfig.currentState = 3;
				break;
			case 1:
				GameConfig.nextState = 2;
				// Scores are loaded before the switch to state 7, so the ranking screen has
				// entries to draw.
				AppRouter.rankingScreen.loadScores();
				GameConfig.currentState = 7;
				break;
			case 2:
				GameConfig.nextState = 2;
				GameConfig.currentState = 5;
				break;
			case 3:
				GameConfig.nextState = 2;
				GameConfig.currentState = 6;
				break;
			case 4:
				// The exit item changes no state; it stops the canvas instead.
				GameCanvas.stop();
				break;
			default:
				break;
		}
	}
}
