/*
 * Wraps a ParticleEffect in a scene2d actor. Each act moves the effect to the actor's centre in
 * stage coordinates and advances it, and draw renders it with the batch.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;


public class ParticleActor extends Actor {

	ParticleEffect particleEffect;
	
	Vector2 center=new Vector2();
	
	public Vector2 offset=new Vector2();

	public ParticleActor(ParticleEffect particleEffect) {
		this.particleEffect = particleEffect;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x+offset.x, y+offset.y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		particleEffect.draw(batch);
	}


	@Override
	public void act(float delta) {
		super.act(delta);
		// The centre is converted to stage space because the effect is drawn with its own position
		// and not the actor's transform.
		center.set(getWidth()/2, getHeight()/2);
		
		localToStageCoordinates(center);
		
		particleEffect.setPosition(center.x,center.y );
		particleEffect.update(delta);
	}

	public void start() {
		particleEffect.start();
	}

	public void allowCompletion() {
		particleEffect.allowCompletion();
	}
}
