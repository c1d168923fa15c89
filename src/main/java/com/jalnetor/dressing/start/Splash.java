/*
 * Builds the start screen's front page: a full-screen background, looping Spine figure and glow
 * animations, a pulsing title, particle effects, a row of info buttons, a pair of sound toggle
 * images and an animated play button. The music setting lives in the visibility of the two sound
 * images, because the overridden setVisible of the on image writes MyGame's music flag and plays
 * or stops music_logo. Touching the play button after sign-in runs a last Spine animation. When
 * that animation completes, this group is hidden through parent.splash and parent.selection is
 * shown, so those parent fields must be set by then.
 */
package com.jalnetor.dressing.start;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonBounds;
import com.jalnetor.utils.MyActor;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.ccparticle.CCParticleActor;
import com.jalnetor.utils.graph.TImage;

public class Splash extends Group {
    StartScreen parent;

    /**
     * Shown while music is off; setVisible below and the two tap listeners keep it the opposite of
     * soundOpenImg.
     */
    private final Image soundCloseImg;
    private Image soundOpenImg;

    /**
     * music_logo is requested every time the group is shown, even with music off. In that case the
     * following soundOpenImg.setVisible(false) runs its override, which stops the track again,
     * provided the screens map already holds start.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            MyTools.playMusic("music_logo");
        }
        soundOpenImg.setVisible(MyGame.getMusic());
        soundCloseImg.setVisible(!MyGame.getMusic());
    }

    public Splash(StartScreen parent) {
        this.parent = parent;
        // Without transform, children are drawn offset by this group's position, and any rotation
        // or scale set on the group itself is ignored.
        setTransform(false);
        setSize(MyGame.WIDTH, MyGame.HEIGHT);

        Image background = new Image(parent.getTexture("home_bg.png"));
        // The drawn size is the device pixel size divided by MyGame.screenScale.
        background.setScale(1 / MyGame.screenScale);
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        background.setPosition(MyGame.offX, MyGame.offY);

        TImage title = new TImage(parent.getTexture(MyGame.handler.isHuawei() ? "title.png" : "title2.png"));
        TImage userBtn = new TImage(parent.getTexture("btn_user.png"));
        TImage privateBtn = new TImage(parent.getTexture("btn_private.png"));
        TImage feedBtn = new TImage(parent.getTexture("btn_feed.png"));

        // The info buttons form a row from the top-left offset corner. Each starts 20 units right
        // of the previous button's right edge, and all tops line up with userBtn.
        userBtn.setPosition(MyGame.offX + 10, MyGame.HEIGHT - MyGame.offY - 5, Align.topLeft);
        privateBtn.setPosition(userBtn.getRight() + 20, userBtn.getTop(), Align.topLeft);
        feedBtn.setPosition(privateBtn.getRight() + 20, userBtn.getTop(), Align.topLeft);


        // Each info button plays the click sound and passes its own integer to
        // handler.showPrivacy. Returning InputListener's default means the touch is not consumed.
        userBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyTools.button();
                MyGame.handler.showPrivacy(0);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        privateBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyTools.button();
                MyGame.handler.showPrivacy(1);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        feedBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyTools.button();
                MyGame.handler.showPrivacy(-1);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        if (MyGame.isThin) {
            title.scale(0.8f);
        }
        // The pulse scales around the centre: grow by 0.1 over 2 s, then shrink by 0.1 over 2 s.
        // The two steps cancel, so the scale returns to its start each cycle.
        title.setOrigin(title.getWidth() / 2, title.getHeight() / 2);
        title.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 2),
                Actions.scaleBy(-0.1f, -0.1f, 2))));
        soundCloseImg = new Image(parent.getRegionFromAtlas("start", "sound_off.png"));
        // This image's visibility is the music switch. Every setVisible stores the music flag and
        // plays or stops music_logo, except while the screens map has no start entry, when only
        // the visibility changes.
        soundOpenImg = new Image(parent.getRegionFromAtlas("start", "sound_on.png")) {
            @Override
            public void setVisible(boolean visible) {
                super.setVisible(visible);
                if (MyGame.screens.get("start") == null) {
                    return;
                }

                if (visible) {
                    MyGame.setMusic(true);
                    MyTools.playMusic("music_logo");
                } else {
                    MyGame.setMusic(false);
                    MyTools.stopMusic("music_logo");
                }
            }
        };

        // The figure and the two glow actors each load the nvren atlas and skeleton. The figure
        // loops nvren, and the glows loop guang2 and guang1, which are looked up in the figure's
        // skeleton data.
        MyActor.SpineActor figure = new MyActor.SpineActor(parent.getTextureAtlas("nvren"), parent.getAssetsPath() + "nvren", true);

        figure.animationState.setAnimation(0, figure.animationStateData.getSkeletonData().findAnimation("nvren"), true);
        MyActor.SpineActor glowBack = new MyActor.SpineActor(parent.getTextureAtlas("nvren"), parent.getAssetsPath() + "nvren", true);
        glowBack.animationState.setAnimation(0, figure.animationStateData.getSkeletonData().findAnimation("guang2"), true);
        MyActor.SpineActor glowFront = new MyActor.SpineActor(parent.getTextureAtlas("nvren"), parent.getAssetsPath() + "nvren", true);
        glowFront.animationState.setAnimation(0, figure.animationStateData.getSkeletonData().findAnimation("guang1"), true);

        MyActor.SpineActor playBtn = new MyActor.SpineActor(parent.getTextureAtlas("play"), parent.getAssetsPath() + "play", true) {
            private final SkeletonBounds bounds = new SkeletonBounds();

            @Override
            public Actor hit(float x, float y, boolean touchable) {

                Actor hit = null;
                // A touch query on a button that is not touchable misses; queries made with
                // touchable false skip this check.
                if (touchable && getTouchable() != Touchable.enabled) return null;
                // The skeleton's axis-aligned box is recomputed on every query and offset by the
                // actor position, with the far edges excluded. Example: min X 300, width 150 and
                // getX 200 accept local x from 100 up to, but not including, 250.
                bounds.update(skeleton, true);
                if (x >= bounds.getMinX() - getX() && x < bounds.getMinX() - getX() + bounds.getWidth()
                        && y >= bounds.getMinY() - getY() && y < bounds.getMinY() - getY() + bounds.getHeight())
                    hit = this;
                return hit;
            }
        };

        // play1 plays once on track 0. Its completion starts play2 looping on track 1, and the
        // listener then removes itself so this happens only once.
        playBtn.animationState.setAnimation(0, playBtn.animationStateData.getSkeletonData().findAnimation("play1"), false);
        playBtn.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                playBtn.animationState.setAnimation(1, playBtn.animationStateData.getSkeletonData().findAnimation("play2"), true);
                playBtn.animationState.removeListener(this);
            }
        });

        playBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyTools.playEffect("effect_beginbutton");
                // Until the handler reports sign-in, the touch is consumed after only the sound.
                if (!MyGame.handler.isSignIn()) return true;
                CCParticleActor effectPlay = new CCParticleActor("start/effect_play03.plist");
                effectPlay.setPosition(MyGame.offX + 480, MyGame.offY + 480);
                addActor(effectPlay);
                // This also drops the play1 completion listener, so a touch before play1 ends
                // means play2 never starts.
                playBtn.animationState.clearListeners();

                // play3 goes on track 2. The new listener gets completions from every track, so it
                // acts only on index 2, then hides splash and shows selection.
                playBtn.animationState.setAnimation(2, playBtn.animationStateData.getSkeletonData().findAnimation("play3"), false);
                playBtn.animationState.addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        if (entry.getTrackIndex() == 2) {
                            super.complete(entry);
                            parent.splash.setVisible(false);
                            parent.selection.show(true);
                        }
                    }

                    @Override
                    public void end(AnimationState.TrackEntry entry) {
                        Gdx.app.log("---", "end:" + entry.getTrackIndex());
                    }
                });

                // Unlike the sign-in early return, a signed-in touch returns the default and is
                // not consumed.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        figure.setPosition(MyGame.offX + 200, MyGame.offY);
        // playBtn follows the figure, 10 units to its left. Thin screens move it a further 60 left
        // and 30 up.
        playBtn.setPosition(figure.getX() - 10, figure.getY());
        if (MyGame.isThin) {
            playBtn.moveBy(-60, 30);
        }
        // The glows sit at the top-right and top-left offset corners.
        glowFront.setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT - MyGame.offY);
        glowBack.setPosition(MyGame.offX, MyGame.HEIGHT - MyGame.offY);

        // The title is centred horizontally with its top 70 units below the top offset edge.
        title.setPosition(MyGame.WIDTH / 2, MyGame.HEIGHT - MyGame.offY - 20 - 50, Align.center | Align.top);

        soundOpenImg.setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT - MyGame.offY, Align.topRight);
        // Both sound images share the same top-right corner, so only their visibility tells them
        // apart.
        soundCloseImg.setPosition(soundOpenImg.getRight(), soundOpenImg.getTop(), Align.topRight);

        // These names are how the tap runnables reach both images through findActor.
        soundOpenImg.setName("soundOpenImg");
        soundCloseImg.setName("soundCloseImg");
        soundCloseImg.setOrigin(Align.center);
        soundOpenImg.setOrigin(Align.center);
        soundOpenImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The tap squashes the image to 1.2 by 0.8 and back over 0.2 s, then hides the on
                // image and shows the off image, which turns music off. Repeated taps during the
                // squash each queue their own sequence.
                event.getTarget().addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 0.8f, 0.1f),
                        Actions.scaleTo(1, 1, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                findActor("soundOpenImg").setVisible(false);
                                findActor("soundCloseImg").setVisible(true);
                            }
                        })
                ));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        soundCloseImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.getTarget().addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 0.8f, 0.1f),
                        Actions.scaleTo(1, 1, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Showing soundOpenImg is what stores music as on and starts
                                // music_logo.
                                findActor("soundOpenImg").setVisible(true);
                                findActor("soundCloseImg").setVisible(false);
                            }
                        })
                ));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        CCParticleActor pugongyingEffect = new CCParticleActor("start/effect_pugongying.plist");
        pugongyingEffect.setX(MyGame.offX + 200);

        CCParticleActor qunziEffect = new CCParticleActor("start/effect_qunzi.plist");
        CCParticleActor bg01Effect = new CCParticleActor("start/effect_bg01.plist");
        CCParticleActor bg02Effect = new CCParticleActor("start/effect_bg02.plist");
        bg01Effect.setPosition(1280 - MyGame.offX - 480, MyGame.offY + 1100);
        // bg02Effect uses the same height as bg01Effect but sits at the left offset edge.
        bg02Effect.setPosition(MyGame.offX, bg01Effect.getY());

        // Add order is draw order. The background and glows go behind the figure and play button,
        // then the effects, title and controls; pugongyingEffect and qunziEffect are added last
        // and draw on top.
        addActor(background);
        addActor(glowBack);
        addActor(glowFront);
        addActor(figure);
        addActor(playBtn);
        addActor(bg01Effect);
        addActor(bg02Effect);
        addActor(title);

        // The info buttons are positioned on every platform but only added when the app is not
        // running on iOS.
        if(Gdx.app.getType() != Application.ApplicationType.iOS){
            addActor(userBtn);
            addActor(privateBtn);
            addActor(feedBtn);
        }

        addActor(soundOpenImg);
        addActor(soundCloseImg);
        addActor(pugongyingEffect);
        addActor(qunziEffect);
    }
}
