/*
 * Builds popups on a given group. Each popup method adds the image from MyTools.makeAlphaImage and
 * a popup group that starts at scale 0 and alpha 0, then fades and swings in. Close buttons
 * reverse this by shrinking over 0.2 seconds and then removing the alpha image and the popup group
 * in a queued Runnable. makeMiddleMenu lays out a coin counter bar instead, and the string helpers
 * pick their text by MyGame.isChinese.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.MyTools;

import net.mwplay.nativefont.NativeLabel;

public class PopWindow {

	/**
	 * Shows a popup with a frame, a close button and a paged scroller of six MoneyItem pages, each
	 * 400 pixels wide.
	 */
	public static void makeBuyMoney(final  Group group ,final MyScreen screen){
		final TImage alpha=MyTools.makeAlphaImage().addTo(group);
		
		final Group returnGroup = new Group();
		returnGroup.setSize(MyGame.WIDTH, MyGame.HEIGHT);
		returnGroup.setOrigin(Align.center);
		
		new TImage(MyTools.getCommon("house_fangzishengji_kuang.png"))
		.toCenterOf(returnGroup).addTo(returnGroup).origonCenter();
		
		TImage delButton=new TImage(MyTools.getCommon("common_button_guanbi.png"));
		delButton.scale(.6f).posCenter(640, 780).addTo(returnGroup).origonCenter();
		
		delButton.isButton(new TImage.TClickListener() {
			
			@Override
			public void onClicked() {
				
				
				MyTools.hideKuang();
				
				returnGroup.addAction(Actions.sequence(
						Actions.scaleTo(0, 0, 0.2f, Interpolation.swingIn)
						,Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						alpha.remove();
						returnGroup.remove();
					}
				})));
				
				
				
			}
		});
		
		returnGroup.setScale(0);
		group.addActor(returnGroup);
		
		// Alpha 0 applies at once, then the sequence fades in over 0.2 seconds before scaling from
		// 0 to 1 over another 0.2, so the popup takes 0.4 seconds to appear.
		returnGroup.addAction(Actions.alpha(0));
		returnGroup.addAction(Actions.sequence(Actions.alpha(1, 0.2f)
				,Actions.scaleTo(1, 1, 0.2f,Interpolation.swingOut)
				));
		

		
		
		Vector2 pageSize = new Vector2(400, 400);
		final PagedScrollPane scroll=new PagedScrollPane();
		scroll.setSize(pageSize.x, pageSize.y);
		scroll.setupOverscroll(100, 2000, 2000);
		scroll.setFlingTime(.1f);
		for (int i = 0; i < 6; i++) {
			MoneyItem item = new MoneyItem(screen);

			item.setup(i);

			// addPage overwrites this x with Width times the page count; both give 400 per page
			// here because Width defaults to 400.
			item.setX(i * pageSize.x);
			item.setY(item.getY()+20);
			scroll.addPage(item);
		}
		scroll.setup();		
		returnGroup.addActor(scroll);
		MyTools.toCenterOf(returnGroup, scroll);
		// The scroller is raised 50 pixels above the exact centre.
		scroll.setY(scroll.getY()+50);
		
	}

	/**
	 * Fills midGroup with a background image, a half-scale gold icon and the coins counter set
	 * from MyGame.getCoins, and builds coinShow, hidden at first, with jia and coinNum reset to 0.
	 */
	public static void makeMiddleMenu(Group group, Group midGroup,Group coinShow,NumberTexture coins,NumberTexture coinNum) {

		
		TImage icon = new TImage(MyTools.getCommon("commonl_button.png"));
		// midGroup takes the size of the background button.
		midGroup.setSize(icon.getWidth(),icon.getHeight());
		

		TImage goldIcon = new TImage(MyTools.getCommon("common_button_gold.png"));
		goldIcon.scale(.5f);
		goldIcon.setPosition(10, 7);
		goldIcon.setOrigin(Align.center);

		coins.setNumber(MyGame.getCoins());
		coins.setPosition(55, 18);
		coins.setOrigin(Align.center);
		coins.setTouchable(Touchable.disabled);

		icon.setOrigin(Align.center);
		TImage jia = new TImage(MyTools.getCommon("common_jiahao.png"));
		coinNum.setNumber(0L);
		// Sized to fit jia and coinNum side by side, with coinNum to the right of jia.
		coinShow.setSize(jia.getWidth()+coinNum.getWidth(), jia.getHeight());
		
		coinShow.addActor(coinNum);
		coinShow.addActor(jia);
		
		coinNum.setX(jia.getRight());
		coinNum.setY(-5);
		
		
		coinShow.setOrigin(Align.center);
		coinShow.setVisible(false);
		coinShow.setPosition(470f, 1020.9167f);



		// Anchored at its top: the group is centred horizontally, with its top edge offY plus 20
		// pixels below the screen top.
		midGroup.setPosition(MyGame.WIDTH / 2f,MyGame.HEIGHT-MyGame.offY-20,Align.top);
		
		
		midGroup.setOrigin(Align.center);
		
		group.addActor(coinShow);
		group.addActor(midGroup);
		

		// The background icon is added first so it draws beneath the gold icon and the counter.
		midGroup.addActor(icon.disableTouch());
		midGroup.addActor(goldIcon.disableTouch());
		
		midGroup.addActor(coins);

	}

	/**
	 * Shows the getNoGoldString text in a nine-patch box with a close button.
	 */
	public static void showBuyDialog(final  Group parent) {
		final TImage alpha=MyTools.makeAlphaImage();
		
		final Group returnGroup = new Group();
		returnGroup.setSize(MyGame.WIDTH, MyGame.HEIGHT);
		returnGroup.setOrigin(Align.center);

		// The 93-pixel borders keep the corners unstretched when the box grows to 500 by 350.
		NinePatch patch=new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
		new TImage(patch).size(500,350)
		.toCenterOf(returnGroup).addTo(returnGroup).origonCenter().offsetY(40);
		
		
		NativeLabel lab=new NativeLabel(getNoGoldString(), MyGame.defaultFont());
		lab.setSize(420, 200);
		lab.setWrap(true);
		lab.setAlignment(Align.center);
		lab.setFontScale(1.4f);
		// The label box is 420 by 200, placed at 187, 490, with wrapped and centred text.
		lab.setPosition(40+147, 533-43);	
		lab.setColor(Color.valueOf("#561718"));
		returnGroup.addActor(lab);
		
		TImage delButton=new TImage(MyTools.getCommon("common_button_guanbi.png"));
		delButton.scale(.6f).addTo(returnGroup).origonCenter().pos(600, 718);
		
		delButton.isButton(new TImage.TClickListener(){

			@Override
			public void onClicked() {
				MyTools.hideKuang();
				
				returnGroup.addAction(Actions.sequence(
						Actions.scaleTo(0, 0, 0.2f, Interpolation.swingIn)
						,Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						alpha.remove();
						returnGroup.remove();
					}
				})));
			}
			
		});
		
		returnGroup.setScale(0);
		// The alpha image goes onto parent before returnGroup, so it sits under the popup.
		alpha.addTo(parent);
		returnGroup.addAction(Actions.alpha(0));
		returnGroup.addAction(Actions.sequence(Actions.alpha(1, 0.2f)
				,Actions.scaleTo(1, 1, 0.2f,Interpolation.swingOut)
				));
		
		parent.addActor(returnGroup);
	
	}
	
	
	/**
	 * Pauses the game and shows a texture framed to its aspect ratio; the close button disposes
	 * the texture, so the caller must not use it afterwards.
	 */
	public static void makePhotoDilaog(final Texture tex,final Group group){

		MyGame.handler.gamePause(1, 1);
		MyTools.playGood();
		final TImage alpha=MyTools.makeAlphaImage().addTo(group);
		
		
		final Group returnGroup = new Group();
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Height over width keeps the aspect: a 1080 by 1920 texture gives about 1.78, so the
		// picture is 400 by 711 and the frame 470 by 781.
		float heightRatio=tex.getHeight()*1f/tex.getWidth();
		
		
		NinePatch patch=new NinePatch(MyTools.getCommon("photo_bg.png"), 30, 30, 30, 30); 
		
		TImage bg=new TImage(patch);
		bg.size(470, 400*heightRatio+70).add(returnGroup);
		returnGroup.setSize(bg.getWidth(), bg.getHeight());
		returnGroup.setOrigin(Align.center);

		// Centred by hand because the group's size comes from the frame and not from the screen.
		returnGroup.setPosition(MyGame.WIDTH/2-returnGroup.getWidth()/2, MyGame.HEIGHT/2-returnGroup.getHeight()/2);
		
		
		new TImage(tex).size(400, 400*heightRatio)
		.addTo(returnGroup).pos(returnGroup.getWidth()/2-5, returnGroup.getHeight()/2+5, Align.center);
		
		TImage delButton=new TImage(MyTools.getCommon("photo_close.png"));
		delButton.addTo(returnGroup).origonCenter().pos(returnGroup.getWidth()-57, returnGroup.getHeight()-delButton.getHeight()/2-8);
		
		delButton.isButton(()->{
			returnGroup.addAction(Actions.sequence(
					Actions.scaleTo(0, 0, 0.2f, Interpolation.swingIn)
					,Actions.run(new Runnable() {
				
				@Override
				public void run() {
					
					// The texture is disposed only after the shrink ends, because the image still
					// draws it during the animation.
					tex.dispose();
					alpha.remove();
					returnGroup.remove();
				}
			})));
		});
		
		returnGroup.setScale(0);
		
		group.addActor(returnGroup);
		
		returnGroup.addAction(Actions.alpha(0));
		returnGroup.addAction(Actions.sequence(Actions.alpha(1, 0.2f)
				,Actions.scaleTo(1, 1, 0.2f,Interpolation.swingOut)
				));
	
	}
	
	

	/**
	 * Asks for a rating, until the rate button has stored the comment key.
	 */
	public static void showCommentDialog(final Group group){
		// A missing key reads as false, so the dialog opens on the first call.
		if (Settings.prefs.getBoolean(MyGame.handler.getCommentKey(), false)) {
			return;
		}
		final TImage alpha=MyTools.makeAlphaImage().addTo(group);

		final Group returnGroup = new Group();
		returnGroup.setSize(MyGame.WIDTH, MyGame.HEIGHT);
		returnGroup.setOrigin(Align.center);

		NinePatch patch=new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
		new TImage(patch).size(500,350)
		.toCenterOf(returnGroup).addTo(returnGroup).origonCenter().offsetY(40);

		NativeLabel lab=new NativeLabel(getCommentString(), MyGame.defaultFont());
		lab.setSize(420, 200);
		lab.setWrap(true);
		lab.setAlignment(Align.center);
		lab.setFontScale(1.4f);
		lab.setPosition(40+147, 533-43);
		lab.setColor(Color.valueOf("#561718"));
		returnGroup.addActor(lab);

		TImage rateButton=new TImage(MyTools.getCommon("common_anniu_ok.png"));
		rateButton.addTo(returnGroup).origonCenter().pos(MyGame.WIDTH/2-rateButton.getWidth()/2, 420);
		// Rate closes at once without animation and stores the flag; laterButton shrinks the
		// dialog first and leaves the flag unset.
		rateButton.isButton(new RateClickListener(alpha, returnGroup));

		TImage laterButton=new TImage(MyTools.getCommon("common_button_guanbi.png"));
		laterButton.scale(.6f).addTo(returnGroup).origonCenter().pos(600, 718);
		laterButton.isButton(new CommentLaterClickListener(returnGroup, alpha));

		returnGroup.setScale(0);
		group.addActor(returnGroup);
		returnGroup.addAction(Actions.alpha(0));
		returnGroup.addAction(Actions.sequence(Actions.alpha(1, 0.2f)
				,Actions.scaleTo(1, 1, 0.2f,Interpolation.swingOut)
				));
	}
	
	/**
	 * Each language-aware helper returns the escaped text when MyGame.isChinese is set and the
	 * English text otherwise.
	 */
	public static String getVideoString(){
		if(MyGame.isChinese)
			return "\u89c2\u770b\u89c6\u9891\u514d\u8d39\u83b7\u5f97\u6b64\u7269\u54c1?";
		else
			return "Get props after watch video?";
	}
	
	public static String getBuyString(){
		if(MyGame.isChinese)
			return "\u60a8\u786e\u5b9a\u82b1\u8d39\u4e00\u4e9b\u91d1\u5e01\u6765\u8d2d\u4e70\u6b64\u7269\u54c1\u5417?";
		else
			return "Are you sure you want to spend some coins to buy it?";
	}

	public static String getNoGoldString(){
		if(MyGame.isChinese)
			return "\u60a8\u5f53\u524d\u91d1\u5e01\u4e0d\u8db3.";
		else
			return "Coins is not enough.";
	}

	public static String getCommentString(){
		return "\u4eb2,\u73a9\u5f97\u5f00\u5fc3\u5417?\u62bd\u7a7a\u7ed9\u4e2a5\u661f\u597d\u8bc4\u5427!";
	}
	
}
