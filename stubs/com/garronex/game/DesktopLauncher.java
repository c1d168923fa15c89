package com.garronex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jalnetor.dressing.CommonAssets;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.utils.MyCrossPlatformHandler;
import com.jalnetor.utils.MyLockItem;

/**
 * Stand-in for the phone (MainActivity and its ad SDK) on the desktop: opens the game in an LWJGL3
 * window with the world's aspect. Locks stay in force, a rewarded video counts as watched at once,
 * the photo mail writes a PNG into the working directory, and the rest logs what the phone would do.
 */
public class DesktopLauncher implements MyCrossPlatformHandler {
	private static final String TAG = "DesktopLauncher";

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Dressing");
		// 800x1100 world, scaled by 0.75.
		config.setWindowedMode(600, 825);
		new Lwjgl3Application(new Dressing(new DesktopLauncher()), config);
	}

	@Override
	public void share() {
		Gdx.app.log(TAG, "share: the phone would open its share sheet");
	}

	@Override
	public void gamePause(int type, int level) {
		Gdx.app.log(TAG, "gamePause " + type + ", " + level + ": the phone would show the banner and maybe an interstitial");
	}

	@Override
	public boolean isVideoAvaiable() {
		return true;
	}

	@Override
	public void esc() {
		Gdx.app.exit();
	}

	@Override
	public void initAd() {
		Gdx.app.log(TAG, "initAd: the phone would load its ads");
	}

	@Override
	public void showAds() {
		Gdx.app.log(TAG, "showAds: the phone would show its banner");
	}

	@Override
	public void hideAds() {
		Gdx.app.log(TAG, "hideAds: the phone would hide its banner");
	}

	@Override
	public void rate() {
		Gdx.app.log(TAG, "rate: the phone would open the store page");
	}

	@Override
	public boolean splashFinished() {
		return true;
	}

	@Override
	public boolean allUnlock() {
		// Ads are on, so the locks stay in force.
		return false;
	}

	@Override
	public void savePhoto(Texture texture) {
		Gdx.app.log(TAG, "savePhoto: the phone would save the photo to its album");
	}

	/** Writes the photo as photo-&lt;time&gt;.png into the working directory. */
	@Override
	public void email(Texture texture) {
		FileHandle file = Gdx.files.local("photo-" + System.currentTimeMillis() + ".png");
		Pixmap pixmap = readPixels(texture);
		PixmapIO.writePNG(file, pixmap);
		pixmap.dispose();
		Gdx.app.log(TAG, "email: photo written to " + file.file().getAbsolutePath());
	}

	/**
	 * Reads the texture back by drawing it into a frame buffer of its size: its own pixmap may be
	 * gone.
	 */
	private static Pixmap readPixels(Texture texture) {
		int w = texture.getWidth(), h = texture.getHeight();
		FrameBuffer buffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		SpriteBatch batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		batch.disableBlending();
		buffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(texture, 0, 0, w, h);
		batch.end();
		// Flipped so the rows run top-down like the picture.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		buffer.end();
		batch.dispose();
		buffer.dispose();
		// The photo is a copy of the screen, whose alpha was never shown: make it opaque.
		for (int i = 3; i < pixels.length; i += 4) pixels[i] = (byte) 255;
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		return pixmap;
	}

	@Override
	public void playVideoAd(MyLockItem item, Group root) {
		// The video counts as watched.
		CommonAssets.showPlayItem(item, root);
	}

	@Override
	public void wechatShare() {
		Gdx.app.log(TAG, "wechatShare: the phone would share to WeChat");
	}

	@Override
	public void commentNow() {
		Gdx.app.log(TAG, "commentNow: the phone would open the store's review page");
	}

	@Override
	public void commentLater() {
		Gdx.app.log(TAG, "commentLater: the phone would ask again later");
	}

	@Override
	public String getCommentKey() {
		return "comment";
	}

	@Override
	public void showPrivacy(int type) {
		// Negative opens feedback, like MainActivity.
		Gdx.app.log(TAG, type < 0 ? "showPrivacy: the phone would open the feedback page"
				: "showPrivacy: the phone would open page " + type);
	}

	@Override
	public boolean isSignIn() {
		return true;
	}

	@Override
	public boolean isHuawei() {
		return true;
	}
}
