/*
 * One tile of the room-selection grid. setup builds the room picture and a glow behind the current
 * room. A locked room also gets a lock icon, a grey tint and its price. The click handler asks
 * Selection for a coin dialog while the lock is present, otherwise to change room. unLock records
 * the room in MyGame and clears the lock, so later clicks change room. Index 6 is special: it has
 * no lock, price or click action, and shows an extra overlay picture instead.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.start.Selection;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;

public class RoomItem extends Group{
	NumberTexture number;
	Vector2 size=new Vector2(400,490);
	public Drawable drawable;
	TImage item,suo;
	/**
	 * Prices by room index 0 to 6, with rooms 0 and 6 costing nothing; setup indexes this array
	 * directly, so an index above 6 throws.
	 */
	int[] price=new int[]{0,2500,3500,4500,6000,8000,0};
	private int roomIndex=0;
	public int priceNum;
	private StartScreen startScreen;
	Selection selection;
	
	public RoomItem(final StartScreen startScreen,Selection selection){
		this.startScreen=startScreen;
		this.selection=selection;
		this.setSize(size.x, size.y);
	}
	
	public void setup(final int roomIndex){
		this.roomIndex=roomIndex;
		priceNum=price[roomIndex];
		// File numbers are one-based, so index 2 loads house_fangzishengji_fangzi03_liang.png;
		// index 6 uses the name without _liang.
		String fileName="house_fangzishengji_fangzi0"+(1+roomIndex)+"_liang.png";
		if(roomIndex==6) fileName="house_fangzishengji_fangzi0"+(1+roomIndex)+".png";
		item=new TImage(startScreen.getRegionFromAtlas("start",fileName));
		drawable=item.getDrawable();
		// The glow is added before the room picture, so it draws beneath it.
		if(MyGame.getCurrectRoom()==roomIndex){
			new TImage(startScreen.getRegionFromAtlas("start","house_fangzishengji_guang.png")).addTo(this).inCenterXOf(this);
		}
		// Centred in the 400 by 490 tile, then shifted 12 right and 50 up.
		item.setX(this.getWidth()/2-item.getWidth()/2+12);
		item.setY(this.getHeight()/2-item.getHeight()/2+50);
		
		this.addActor(item);
		// A room counts as locked when MyGame reports it not owned, except index 6, which never
		// locks.
		if(!MyGame.getRoom(roomIndex)&&roomIndex!=6){
			suo=new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","commonl_button_suo.png"));
			suo.addTo(this).toCenterOf(item);
			item.setColor(0.5f, 0.5f, 0.5f, 1f);
			
			TImage di=new TImage(startScreen.getRegionFromAtlas("start","house_fangzishengji_shuzi_di.png"));
			di.addTo(this).inCenterXOf(this).offsetY(50).offsetX(8);
			
			number = new NumberTexture(startScreen.getRegionFromAtlas("start", "house_fangzishengji_shuzi.png"));
			number.setNumber(priceNum);
			this.addActor(number);
			number.setX(this.getWidth()/2-number.getWidth()/2);
			number.setY(di.getY()+number.getHeight()/2+8);
		}
		if(roomIndex==6){
			new TImage(startScreen.getRegionFromAtlas("start","house_fangzishengji_fangzi07_zi.png")).addTo(this).toCenterOf(item);
		}
		this.setOrigin(Align.center);
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyTools.button();
				
				// Index 6 plays the button sound but gets neither the press animation nor an
				// action.
				if(roomIndex==6) return;
				
				addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f),Actions.run(new Runnable() {
					@Override
					public void run() {
						// suo is checked when the animation ends, not at the click, so an unLock
						// in between leads to changeRoom.
						if(suo!=null){
							selection.makeCoinDialog(RoomItem.this);
						}else{
							selection.changeRoom(roomIndex);
						}
					}
				})));
			}
		});
	}
	
	public void unLock(){
		MyGame.unlockRoom(roomIndex);
		suo.remove();
		suo=null;
		item.setColor(1, 1, 1, 1f);
	}
}
