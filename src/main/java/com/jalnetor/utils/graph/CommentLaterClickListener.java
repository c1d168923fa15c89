/*
 * Handles the later button of the rating dialog by calling MyTools.hideKuang, shrinking the dialog
 * group to nothing, and then removing the alpha image and the group before telling the game
 * handler through commentLater.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;

final class CommentLaterClickListener implements TImage.TClickListener
{
 	 final Group returnGroup;
 	 final TImage alpha;
 	CommentLaterClickListener (Group returnGroup,TImage alpha)
 	{
 		this.returnGroup=returnGroup;
 		this.alpha=alpha;
 	}
      @Override
      public void onClicked() {
         
         MyTools.hideKuang();
         
         // Removal and the handler call wait for the 0.2 second shrink, because a Runnable inside
         // Actions.sequence runs only after the scale step before it ends.
         returnGroup.addAction(Actions.sequence(
               Actions.scaleTo(0, 0, 0.2f, Interpolation.swingIn)
               ,Actions.run(new Runnable() {
            
            @Override
            public void run() {
               
               alpha.remove();
               returnGroup.remove();
               MyGame.handler.commentLater();
               
            }
         })));
      
      }
   }
