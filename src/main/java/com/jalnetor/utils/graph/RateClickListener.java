/*
 * Handles the rate button by removing the dialog at once without animation, asking the handler to
 * rate, storing the comment flag and flushing preferences, then calling commentNow.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.utils.MyGame;

final class RateClickListener implements TImage.TClickListener
{
 	 final TImage  alpha;
 	 final Group returnGroup;
 	RateClickListener (TImage alpha,Group returnGroup)
 	{
 		this.alpha=alpha;
 		this.returnGroup=returnGroup;
 	}
      @Override
      public void onClicked() {
         alpha.remove();
         returnGroup.remove();
         MyGame.handler.rate();
         Settings.prefs.putBoolean(MyGame.handler.getCommentKey(),true);
         // Flushing writes the stored flag out, so showCommentDialog keeps returning early after
         // this.
         Settings.prefs.flush();
         MyGame.handler.commentNow();
      }
   }
