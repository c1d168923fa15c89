/*
 * Sprays image particles from a start point using a fixed set obtained once in init. While
 * playing, each act revives up to five hidden particles at the start point with a leftward speed.
 * Each particle falls under a constant pull and hides itself once it drops below y -10, which
 * frees it for reuse. setPosition and moveBy shift only the start point and leave live particles
 * alone.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.MyTools;

public class PenShuiLizi extends Actor {

	float startX;
	float startY;
	Array<Lizi> lizis = new Array<Lizi>();
	boolean isPlaying = true;

	/**
	 * Only this list is scanned when reviving particles, while lizis is the list that gets acted
	 * and drawn.
	 */
	Array<Lizi> images = new Array<Lizi>();

	/**
	 * All particles are obtained up front in init, and reStart walks the images that clear has
	 * not dropped.
	 */
	int max_count = 400;

	final Pool<Lizi> liziPool = new Pool<Lizi>() {
		@Override
		protected Lizi newObject() {
			return new Lizi();
		}

	};

	public Vector2 offset = new Vector2();

	MyScreen screen;

	public PenShuiLizi() {
		init(null);
	}

	public PenShuiLizi(MyScreen screen) {
		this.screen = screen;
		init(null);
	}

	public PenShuiLizi(MyScreen screen, final String img) {
		this.screen = screen;
		init(img);
	}

	private void init(String img) {
		for (int i = 0; i < max_count; i++) {
			Lizi liziImage = liziPool.obtain();

			if (img != null)
				liziImage.setImage(img);

			images.add(liziImage);
			lizis.add(liziImage);
		}
	}

	public void stop() {
		isPlaying = false;
	}

	public void start() {
		isPlaying = true;
	}

	public void reStart() {
		int count = 5;
		for (int i = 0; i < images.size; i++) {

			Lizi icon = images.get(i);
			// Visible particles are still in flight, so only hidden ones are reused.
			if (!icon.isVisible()) {

				count--;
				float vx = MathUtils.random(-16f, -12f);
				int dy = MathUtils.random(-20, 20);

				icon.setPosition(startX, startY + dy);
				// Each revived particle starts with vx between -16 and -12 and vy of 2, within 20
				// pixels above or below the start point.
				icon.play(vx, 2);

				if (count <= 0) {
					break;
				}

			}

		}
	}

	@Override
	public void setPosition(float x, float y) {
		this.startX = x + offset.x;
		// The actor's own x and y stay unchanged; only the spawn point moves, shifted by offset.
		this.startY = y + offset.y;
	}

	@Override
	public void moveBy(float x, float y) {
		this.startX += x;
		this.startY += y;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		for (Lizi lizi : lizis) {
			lizi.act(delta);
		}

		if (isPlaying) {
			reStart();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (Lizi lizi : lizis) {
			lizi.draw(batch, parentAlpha);
		}
	}

	@Override
	public void clear() {
		isPlaying = false;
		super.clear();
		images.clear();
	}

	public class Lizi extends Image implements Pool.Poolable {
		float vx;
		float vy;

		public Lizi() {
			super(MyAssetUtil.getTextureAtlas(MyGame.assetManager, "bathe", "bathe").findRegion("effect_huasa"));

			setVisible(false);
			setScale(.2f);
		}

		public void setImage(String base) {
			setDrawable(new TextureRegionDrawable(new TextureRegion(MyTools.getTextureRegion(screen, base))));
		}

		public void play(float vx, float vy) {
			this.vx = vx;
			this.vy = vy;
			setVisible(true);
		}

		@Override
		public void act(float delta) {
			// Speeds are in pixels per frame and ignore delta: starting from vy 2, the particle
			// rises until vy turns negative on the seventh frame.
			vy -= .3f;
			moveBy(vx, vy);
			if (getY() < -10) {
				setVisible(false);
			}
		}

		@Override
		public void reset() {
			vx = vy = 0;
		}
	}
}
