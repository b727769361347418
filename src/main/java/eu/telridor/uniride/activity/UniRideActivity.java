/*
 * Hosts the 3D game scene with a button and stats overlay, turning touches into Game and Unicorn
 * calls and running the pause, crash, game over and save score dialogs. The renderer base calls
 * onCreateSetContentView to build the layout, initScene to create the Game for the stage stored in
 * preferences, and updateScene to advance it. View work from initScene, updateScene and playPoints
 * is posted through a Handler built with the activity, so it runs on the main looper. The crushed
 * flag stops a crash from opening a dialog again on each update while the state stays CRUSHED;
 * Continue and Retry clear it. Each dialog field holds at most one dialog, because each open
 * method first dismisses the one it replaces.
 */
package eu.telridor.uniride.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.game.Game;
import eu.telridor.uniride.game.Unicorn;
import eu.telridor.uniride.highscore.HighScore;
import eu.telridor.uniride.highscore.HighScoreManager;

import min3d.core.RendererActivity;

/**
 * Shows the main game activity
 *
 */
public class UniRideActivity extends RendererActivity implements OnTouchListener {

    /**
     * Null until initScene runs; onPause, onBackPressed and the turn listeners tolerate that,
     * while the Start listener is attached only once the game exists.
     */
    private Game game = null; // Game instance
    /**
     * Alias for the activity, used inside anonymous listeners where this would mean the listener
     * itself.
     */
    private UniRideActivity context = this; // Context instance
    /**
     * Set by the posted crash check once a crash or game over dialog is opened; updateScene posts
     * no further checks while it is true.
     */
    private boolean crushed = false; // Flag to indicate if the unicorn has crushed
    private RelativeLayout sceneLayout = null; // Scene instance
    private LinearLayout statsLayout = null; // Stats instance
    private Button turnLeftButton = null; // Turn left button instance
    private Button turnRightButton = null; // Turn right button instance
    private Button jumpButton = null; // Jump button instance
    private Button startButton = null; // Start button instance
    // Dialogs instance.
    private Dialog dialogGameCrush = null;
    /**
     * Each dialog field is null or holds the dialog now open; the matching close method dismisses
     * it and sets the field back to null.
     */
    private Dialog dialogGamePause = null;
    private Dialog dialogGameOver = null;
    private Dialog dialogSaveScore = null;
    // Stats's floating images instansce.
    private ImageView statLife1 = null;
    /**
     * Life icons, hidden one at a time by the crash dialog's Continue button and all shown again
     * by Retry.
     */
    private ImageView statLife2 = null;
    private ImageView statLife3 = null;
    private ImageView points100view = null;
    private ImageView points200view = null;
    private ImageView points300view = null;
    private ImageView points500view = null;
    // Stats's counter instance.
    private TextView statScore = null;
    /**
     * Held only for the getter; the score view is stored through setStatScore in initStats.
     */
    private TextView statDistance = null;
    /**
     * Stays null when the stored stage id is not 0 to 3, and Game is then built with that null.
     */
    private Game.Stage stage = null; // Stage instance

    @Override
    protected void onCreateSetContentView() {
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_uniride);
        sceneLayout = (RelativeLayout)this.findViewById(R.id.uniSceneLayout);
        sceneLayout.setOnTouchListener(this);
        // Add OpenGL 3D view.
        sceneLayout.addView(_glSurfaceView);
        initHUD();
        // Both animations are shared by every PlayPointsRunnable, which resets them before each
        // use.
        pointsFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ur_points_fade_in);
        pointsFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ur_points_fade_out);
        initAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause the game if it is running and show the pause dialog.
        if((game != null) && (game.getState() == Game.State.PLAY)){
            // Only a game in PLAY is paused, so a pause during the start screen or an open crash
            // or game over dialog does not stack a pause dialog on top.
            game.setState(Game.State.PAUSED);
            openDialogGamePause();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back does not close the activity; once a game
        // exists it pauses it and shows the pause dialog whatever the current state.
        try {
            // Pause the game
            if (game != null) {
                game.setState(Game.State.PAUSED);
                openDialogGamePause();
            }
        } catch (NullPointerException npe) {
        }
    }

    private void initAds() {
    }

    /**
     * Initialize the game's buttons
     */
    private void initButtons() {
        // Set listeners.
        turnLeftButton = (Button) this.findViewById(R.id.uniRideTurnLeftButton);
        // The steering and jump buttons stay invisible until Start is pressed; the Start listener
        // shows them and Retry hides them again.
        turnLeftButton.setVisibility(View.INVISIBLE);
        turnLeftButton.setOnTouchListener(new OnTouchListener() {

            // Returning true consumes the gesture, so this listener also receives the matching
            // ACTION_UP. Any exception, such as from a null game before initScene, is logged and
            // the touch is still consumed.
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // As on the right button, a press turns and a release turns back. Other
                    // actions such as moves are consumed without effect.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The Unicorn state is set before the Game's turn call on both press and
                        // release.
                        game.getUnicorn().setState(Unicorn.State.TURNING_LEFT);
                        game.performTurnLeft();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        game.getUnicorn().setState(Unicorn.State.TURNING_BACK_FROM_LEFT);
                        game.performTurnBackFromLeft();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        turnRightButton = (Button) this.findViewById(R.id.uniRideTurnRightButton);
        turnRightButton.setVisibility(View.INVISIBLE);
        turnRightButton.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Mirrors the left button: pressing turns right and releasing turns back, so
                    // holding the button holds the turn.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        game.getUnicorn().setState(Unicorn.State.TURNING_RIGHT);
                        game.performTurnRight();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        game.getUnicorn().setState(Unicorn.State.TURNING_BACK_FROM_RIGHT);
                        game.performTurnBackFromRight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        jumpButton = (Button) this.findViewById(R.id.uniRideJumpButton);
        jumpButton.setVisibility(View.INVISIBLE);
        // A click listener, so the jump fires once per tap on release, not on press like the
        // turns.
        jumpButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                game.performJumpAction();
            }
        });

        // The Start button gets its listener only in initScene, after the game exists, so earlier
        // taps do nothing.
        startButton = (Button) this.findViewById(R.id.uniRideStartButton);
        startMessage = (TextView) this.findViewById(R.id.uniRideStartMessage);
        startView = this.findViewById(R.id.uniRideStartLayout);
    }

    private View startView = null;
    private TextView startMessage = null;
    private Animation pointsFadeIn = null;
    private Animation pointsFadeOut = null;

    /**
     * Initialize the game's stats
     */
    public void initStats() {
        statsLayout = (LinearLayout) this.findViewById(R.id.uniStatsLayout);
        statLife1 = (ImageView) this.findViewById(R.id.uniRideStatLife1);
        statLife2 = (ImageView) this.findViewById(R.id.uniRideStatLife2);
        statLife3 = (ImageView) this.findViewById(R.id.uniRideStatLife3);
        // Set background.
        statsLayout.setBackgroundResource(R.color.game_dialog_half_transparency);
        // Stats stay hidden until Start makes them visible, and Retry hides them again.
        statsLayout.setVisibility(View.GONE);
        // Points
        points100view = (ImageView) this.findViewById(R.id.uniRide100Points);
        points200view = (ImageView) this.findViewById(R.id.uniRide200Points);
        points300view = (ImageView) this.findViewById(R.id.uniRide300Points);
        points500view = (ImageView) this.findViewById(R.id.uniRide500Points);
        points100view.setVisibility(View.GONE);
        points200view.setVisibility(View.GONE);
        points300view.setVisibility(View.GONE);
        points500view.setVisibility(View.GONE);

        // Goes through the setter, which only stores the view.
        setStatScore((TextView) this.findViewById(R.id.uniRideStatPoints));
        statDistance = (TextView) this.findViewById(R.id.uniRideStatDistance);
    }

    /**
     * Initialize the HUD
     */
    public void initHUD() {
        // Buttons.
        initButtons();
        // Stats.
        initStats();
    }
    /**
     * Set buttons enabled/disabled
     */
    public void setButtonsEnabled(boolean flag){
    	// Changes only the clickable flag; visibility is managed separately by the Start and Retry
    	// handlers.
    	turnLeftButton.setClickable(flag);
        turnRightButton.setClickable(flag);
        jumpButton.setClickable(flag);
    }
    
   /**
    * Created while the activity is constructed on the main thread, so every Runnable posted here
    * runs on the UI thread.
    */
   private final Handler handler = new Handler();

    /**
     * Posts instead of touching the views directly, so it can be called from a thread other than
     * the UI thread.
     */
    public void playPoints(int newPoints){
        handler.post(new PlayPointsRunnable(newPoints));
    }

    @Override
    public void initScene() {
        // Read the selected stage.
        int stageId = getSharedPreferences("StagePreferences", MODE_PRIVATE).getInt(
                "stage", 999);

        // Ids 0 to 3 select the four stages; the default 999, used when nothing is stored, matches
        // none. For example, a stored 2 gives WINTERLAND.
        if (stageId == 0) {
            stage = Game.Stage.FOREST;
        }
        if (stageId == 1) {
            stage = Game.Stage.RAINBOW;
        }
        if (stageId == 2) {
            stage = Game.Stage.WINTERLAND;
        }
        if (stageId == 3) {
            stage = Game.Stage.GRAVERY;
        }
        // The game is built and initialized before the Start listener is attached below.
        game = new Game(this, stage);
        // Init game
        game.init();
        // Setting the listener and prompt is posted to the UI thread; until it runs the Start
        // button has no listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(startButton!=null)
                    startButton.setOnClickListener(startButtonListener);
                if(startMessage!=null)
                    startMessage.setText(R.string.text_press_start);
            }
        });
    }

    private OnClickListener startButtonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Order matters: the game starts, enters PLAY, the unicorn gallops and distance resets
            // before the music and controls appear. If any call throws, the remaining steps are
            // skipped and the start screen stays as it was.
            try {
                game.startGame();
                game.setState(Game.State.PLAY);
                game.getUnicorn().setState(Unicorn.State.GALLOP);
                game.setDISTANCE(0);
                DUtilsSfx.playMusic(URResources.musicGame1, 0.3f, URResources.MUSIC);
                startView.setVisibility(View.GONE);
                turnLeftButton.setVisibility(View.VISIBLE);
                turnRightButton.setVisibility(View.VISIBLE);
                jumpButton.setVisibility(View.VISIBLE);
                statsLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Advances the game on every call, whatever its state; only a crash needs a reaction here.
     */
    @Override
    public void updateScene() {
        // Update game
        game.update();
        // Check if the unicorn crushed.
        if (game.getState() == Game.State.CRUSHED && !crushed) {
            // The outer check only limits posting. Because crushed is set inside the Runnable,
            // several updates can post before the first one runs, so the Runnable checks again and
            // only the first opens a dialog.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With lives left the crash dialog offers Continue; at exactly zero it is game
                    // over. A negative count matches neither branch and opens nothing.
                    if(!crushed && game.getUnicorn().getNumberOfLives()>0){
                        // Check if the unicorn has enough lifes.
                        openDialogGameCrush();
                        crushed = true;
                    } else if(!crushed && game.getUnicorn().getNumberOfLives()==0){
                        // If doesn't have more lifes it's game over.
                        openDialogGameOver();
                        crushed = true;
                    }
                }
            });
        }
    }

    /**
     * Show pause dialog.
     */
    private void openDialogGamePause() {
        // Any earlier pause dialog is dismissed first; the music paused here is resumed by the
        // Resume button.
        if (dialogGamePause != null) {
            closeDialogGamePause();
        }
        DUtilsSfx.pauseMusic(URResources.musicGame1);
        dialogGamePause = new Dialog(UniRideActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogGamePause.getWindow().setGravity(Gravity.CENTER);
        dialogGamePause.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
        dialogGamePause.setContentView(R.layout.ur_dialog_game_pause);
        // Not cancelable, so Back cannot close it; leaving takes Resume or Finish.
        dialogGamePause.setCancelable(false);

        Button dialogFinishButton = (Button) dialogGamePause
                .findViewById(R.id.dm_dialog_paused_finish_game_button);
        dialogFinishButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Close dialog.
                closeDialogGamePause();
                // Finishing from the pause dialog leads to the save score dialog instead of ending
                // at once.
                openDialogSaveScore();
            }
        });

        Button dialogResumeButton = (Button) dialogGamePause
                .findViewById(R.id.dm_dialog_paused_resume_game_button);
        dialogResumeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Resume music.
                DUtilsSfx.resumeMusic(URResources.musicGame1, 0.3f);
                // Close dialog.
                closeDialogGamePause();
                // Set game state to play.
                game.setState(Game.State.PLAY);
            }
        });
        // Showing is posted and skipped while the activity is finishing, because showing a dialog
        // for a finishing activity can fail when its window is gone.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    dialogGamePause.show();
                }
            }
        });
    }

    /**
     * Show the scores to the user to save.
     */
    private void openDialogSaveScore() {
        if (dialogSaveScore != null) {
            closeDialogSaveScore();
        }
        dialogSaveScore = new Dialog(UniRideActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogSaveScore.getWindow().setGravity(Gravity.CENTER);
        dialogSaveScore.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
        dialogSaveScore.setContentView(R.layout.ur_dialog_save_score);
        dialogSaveScore.setCancelable(false);

        TextView pointsView = (TextView)dialogSaveScore.findViewById(R.id.dm_dialog_save_score_points);
        // Points and distance are read once, when the dialog opens.
        pointsView.setText(""+game.getPOINTS());
        TextView distanceView = (TextView)dialogSaveScore.findViewById(R.id.dm_dialog_save_score_distance);
        distanceView.setText(""+game.getDISTANCE());

        Button dialogSaveButton = (Button) dialogSaveScore
                .findViewById(R.id.dm_dialog_save_score);
        dialogSaveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Save the score.
                try{
                    HighScoreManager hsm = new HighScoreManager(context);
                    hsm.loadScores(); // important to load existing high scores list
                    String playerName = ((EditText)dialogSaveScore.findViewById(R.id.dm_dialog_save_score_player_name))
                            .getText().toString();
                    int points = game.getPOINTS();
                    HighScore hs = new HighScore(playerName, points);
                    // Only add the score if it beats the lowest listed one.
                    int lastIndex = hsm.getScoresList().size()-1;
                    // Example: if the lowest listed score is 1200, a game of 1500 points is added
                    // and saved, while exactly 1200 is not.
                    if(points > hsm.getScoresList().get(lastIndex).getScore()){
                        hsm.addHighScore(hs);
                        hsm.saveScores();
                    }
                    // Close the dialog
                    closeDialogSaveScore();
                }catch(Exception e){
                    e.printStackTrace();
                }

                // A separate try, so the game ends and the activity finishes even when saving
                // threw.
                try{
                    // Close game.
                    if(game != null) {
                        game.setState(Game.State.END);
                        DUtilsSfx.stopMusic(URResources.musicGame1);
                    }
                    // After finish, isFinishing becomes true, which stops any dialog still queued
                    // to show.
                    context.finish();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        Button dialogCancelButton = (Button) dialogSaveScore
                .findViewById(R.id.dm_dialog_save_score_cancel);
        // Cancel ends the game the same way as Save but stores nothing.
        dialogCancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Close dialog
                closeDialogSaveScore();

                // Close game.
                if(game != null) {
                    game.setState(Game.State.END);
                    DUtilsSfx.stopMusic(URResources.musicGame1);
                }
                context.finish();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    dialogSaveScore.show();
                }
            }
        });
    }

    /**
     * Show game over dialog.
     */
    private void openDialogGameOver() {
        // Opened only when the unicorn has zero lives; any previous game over dialog is dismissed
        // first.
        if (dialogGameOver != null) {
            closeDialogGameOver();
        }
        dialogGameOver = new Dialog(UniRideActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogGameOver.getWindow().setGravity(Gravity.CENTER);
        dialogGameOver.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
        dialogGameOver.setContentView(R.layout.ur_dialog_game_end);
        dialogGameOver.setCancelable(false);

        Button dialogFinishButton = (Button) dialogGameOver
                .findViewById(R.id.dm_dialog_end_finish_game_button);
        dialogFinishButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Close dialog.
                closeDialogGameOver();

                openDialogSaveScore();
            }
        });

        Button dialogRetryButton = (Button) dialogGameOver.findViewById(R.id.dm_dialog_end_retry_game_button);
        dialogRetryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Close dialog.
                closeDialogGameOver();
                // Cleared before the restart so the next crash can open a dialog again.
                crushed = false;
                // Restart all
                game.restartGame();
                // Points to 0
                game.setPoints(0);

                // Show start button.
                startView.setVisibility(View.VISIBLE);
                // Returns the overlay to its state before the first Start: start screen shown,
                // stats and controls hidden.
                statsLayout.setVisibility(View.GONE);
                turnLeftButton.setVisibility(View.INVISIBLE);
                turnRightButton.setVisibility(View.INVISIBLE);
                jumpButton.setVisibility(View.INVISIBLE);

                // All three life icons come back for the new game.
                statLife1.setVisibility(View.VISIBLE);
                statLife2.setVisibility(View.VISIBLE);
                statLife3.setVisibility(View.VISIBLE);
            }
        });

        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    // Show dialog.
                    dialogGameOver.show();
                }
            }
        });
    }

    /**
     * Show the dialog when the Unicorn crushes.
     */
    private void openDialogGameCrush() {
        if (dialogGameCrush != null) {
            closeDialogGameCrush();
        }

        // The crash sounds play before the dialog is built and shown.
        DUtilsSfx.playSound(URResources.soundFall, 1.5f, URResources.SOUNDS);
        DUtilsSfx.playSound(URResources.soundIhaha1, 12f, URResources.SOUNDS);
        dialogGameCrush = new Dialog(UniRideActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogGameCrush.getWindow().setGravity(Gravity.CENTER);
        // Uses its own transparency color, unlike the other dialogs.
        dialogGameCrush.getWindow().setBackgroundDrawableResource(R.color.game_dialog_crush_transparency);
        dialogGameCrush.setContentView(R.layout.ur_dialog_game_crush);
        dialogGameCrush.setCancelable(false);

        Button dialogContinueButton = (Button) dialogGameCrush.
                findViewById(R.id.ur_dialog_crush_continue_game_button);
        dialogContinueButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Close dialog
                closeDialogGameCrush();
                // Continue resets the unicorn to gallop at speed 1.0, restores the world
                // positions, returns to PLAY and zeroes the distance.
                if (game != null) {
                    // Set crush to false.
                    crushed = false;
                    // Return to gallop.
                    game.getUnicorn().setState(Unicorn.State.GALLOP);
                    game.getUnicorn().playGallop();
                    game.getUnicorn().setSpeed(1.0f);
                    // Restart world positions.
                    game.getWorld().restartPositions(game.getUnicorn());
                    // Set to play.
                    game.setState(Game.State.PLAY);
                    // Set distance to 0.
                    game.setDISTANCE(0);
                    // Hides the icon matching the lives left: 2 hides the third icon, 1 the
                    // second, 0 the first; counts above 2 hide none. For example, a crash leaving
                    // 2 lives hides statLife3.
                    switch (game.getUnicorn().getNumberOfLives()) {
                        case 0:
                            context.getStatLife1().setVisibility(View.GONE);
                            break;
                        case 1:
                            context.getStatLife2().setVisibility(View.GONE);
                            break;
                        case 2:
                            context.getStatLife3().setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        Button dialogFinishButton = (Button) dialogGameCrush
                .findViewById(R.id.dm_dialog_end_finish_game_button);
        // Finishing after a crash leads to the save score dialog, as from pause and game over.
        dialogFinishButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DUtilsSfx.playSound(URResources.soundClick, 5f, URResources.SOUNDS);
                // Close dialog.
                closeDialogGameCrush();
                openDialogSaveScore();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    dialogGameCrush.show();
                }
            }
        });
    }

    /**
     * Close pause dialog.
     */
    private void closeDialogGamePause() {
        // Each close method checks for null and clears the field, so calling it with no dialog
        // open does nothing.
        if (dialogGamePause != null) {
            dialogGamePause.dismiss();
            dialogGamePause = null;
        }
    }

    /**
     * Close the dialog for crushing.
     */
    private void closeDialogGameCrush() {
        if (dialogGameCrush != null) {
            dialogGameCrush.dismiss();
            dialogGameCrush = null;
        }
    }

    /**
     * Close game over dialog.
     */
    private void closeDialogGameOver() {
        if (dialogGameOver != null) {
            dialogGameOver.dismiss();
            dialogGameOver = null;
        }
    }

    /**
     * Close the dialog for saving the score
     */
    private void closeDialogSaveScore() {
        if (dialogSaveScore != null) {
            dialogSaveScore.dismiss();
            dialogSaveScore = null;
        }
    }

    /**
     * Returning false leaves touches on the scene unhandled, so only the overlay buttons steer.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Disabled actions
        return false;
    }

    /**
     * Exposes the UI thread handler so other classes can post view work.
     */
    public Handler getHandler(){
        return handler;
    }

    public Game getGame() {
        return game;
    }

    /**
     * The Continue handler reaches these icons through the getters via context.
     */
    public ImageView getStatLife1() {
        return statLife1;
    }

    public ImageView getStatLife2() {
        return statLife2;
    }

    public ImageView getStatLife3() {
        return statLife3;
    }

    public TextView getStatScore() {
        return statScore;
    }

    public TextView getStatDistance() {
        return statDistance;
    }


    public void setStatScore(TextView statScore) {
        this.statScore = statScore;
    }

    /**
     * Plays points
     */
    public class PlayPointsRunnable implements Runnable{

        /**
         * Posts itself again through the handler; counter counts the runs and decides what each
         * one does.
         */
        private int points = 0;
        private ImageView pointsView = null;
        private int counter = 0;

        /**
         * Values other than 100, 200, 300 and 500 fall back to the 100 view, but run shows nothing
         * for them.
         */
        public PlayPointsRunnable(int newPoints){
            points = newPoints;
            switch(points){
                case 100:
                    pointsView = points100view;
                    break;
                case 200:
                    pointsView = points200view;
                    break;
                case 300:
                    pointsView = points300view;
                    break;
                case 500:
                    pointsView = points500view;
                    break;
                default:
                    pointsView = points100view;
                    break;
            }
        }

        @Override
        public void run() {
            // Trace: run 0 shows the view, starts the fade-in, plays the collect sound and reposts
            // after 400 ms; run 1 starts the fade-out, sets the view GONE and reposts; run 2 does
            // nothing, so the chain stops.
            if(points==100 || points==200 || points==300 || points==500) {
                // Resetting matters because the animation objects are shared, so an overlapping
                // award restarts the same animations.
                pointsFadeIn.reset();
                pointsFadeOut.reset();
                if(counter == 0 || counter == 1) {
                    pointsView.setVisibility(View.VISIBLE);
                    if (counter == 0) {
                        pointsView.startAnimation(pointsFadeIn);
                        DUtilsSfx.playSound(URResources.soundCollectItem, 18f, URResources.SOUNDS);
                    } else if (counter == 1) {
                        pointsView.startAnimation(pointsFadeOut);
                        pointsView.setVisibility(View.GONE);
                    }

                    handler.postDelayed(this, 400L);
                }
            }
            // Counted on every run, including runs for unsupported point values.
            counter++;
        }
    }
}
