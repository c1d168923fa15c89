/*
 * Emits short-lived tinted image particles from a start point. All 200 images are created up
 * front. While playing, each act restarts three of them in turn, and each restarted image moves
 * left, shrinks and fades over 0.1 to 0.5 seconds.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.utils.MyScreen;

public class PenWuLizi extends Group {


	float startX;
	float startY;
	int time;
	boolean isPlaying = true;
	
	Array<Image> images = new Array<Image>();

	public Vector2 offset = new Vector2();
 
	MyScreen screen;

	public PenWuLizi( final MyScreen screen) {
		this.screen = screen;
		
		for(int i = 0;i < 200;i++){
			Image img = new Image(screen.getTexture("effect_chuifengji.png"));
			// Images wait at -10, -10 until they are first spawned.
			img.setPosition(-10f,-10f);
			images.add(img);
			addActor(img);
		}
		super.setVisible(true);
	}

	@Override
	public void setPosition(float x, float y) {
		this.startX = x + offset.x;
		this.startY = y + offset.y;
	}

	public void stop() {
		isPlaying = false;
		time = 1;
		super.setVisible(false);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPlaying) {
			// The counter walks 0-2, 3-5 and so on up to 195-197; the next frame resets it to 0,
			// and the frame after that sees 1 and spawns nothing, so later cycles start at index
			// 2.
			if(time!=1){
				if(time<197){
					initLizi(time);
					time++;
					initLizi(time);
					time++;
					initLizi(time);
				}else{
					time=0;
				}
			}
			time++;
		}
	}

	public void initLizi(int i) {
		Image icon = images.get(i);
		final int dx = MathUtils.random(-10, 10);
		final int dy = MathUtils.random(-5, 5);
		icon.setPosition(startX + dx, startY + dy);
		icon.setScale(1);
		// The channels are red 246 to 255, green 251 to 273 and blue 119 to 194, each divided by
		// 255.
		icon.setColor((MathUtils.random(0, 9) + 246) / 255f, (MathUtils.random(0, 22) + 251) / 255f, (MathUtils.random(0, 75) + 119) / 255f, 1);
		
		
		int mx = MathUtils.random(-550, -100);
		int my = MathUtils.random(-50, 30);
		float t = MathUtils.random(0.1f, 0.5f);
		icon.addAction(Actions.parallel(Actions.moveBy(mx, my, t), Actions.scaleTo(0.1f, 0.1f, t), Actions.alpha(0, t)));
	}


	@Override
	public void clear() {
		super.clear();
		images.clear();
	}
}
