/*
 * Watches for fixed gesture sequences. Each tap and horizontal fling is appended to
 * gestureSequence. A long press appends itself, compares the whole sequence with two fixed
 * sequences and broadcasts the matching action through the LitePal application context. The first
 * touch on an empty sequence starts a 3-second timer that clears the sequence when it runs out.
 * For example, a left fling, tap, right fling and long press within 3 seconds sends
 * developmentAction.
 */
package com.solsato.licaieduplatform.analytics;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.litepal.LitePalApplication;

public class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener{
    /**
     * Compared against the difference between getX values, which are in pixels.
     */
    final int MIN_FLING_DISTANCE = 100;//最小滑动距离
    final int idleState = 0;//闲置状态
    private ArrayList<String> gestureSequence = new ArrayList<>();//手势序列
    private String[] testSequence = {"right","left","single","long"};//测试版序列
    private String[] developmentSequence = {"left","single","right","long"};//开发版序列
    public static String testAction = "gesture_test_action";//测试版序列action
    public static String developmentAction = "gesture_development_action";////开发版序列action

    @Override
    public boolean onDown(MotionEvent e) {
        // The timer starts only while the sequence is empty, so the 3 seconds count from the first
        // gesture.
        if (gestureSequence.size() == idleState){
            resetTimer.start();
        }
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP){//单击
            gestureSequence.add("single");
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling needs more than 100 pixels of horizontal travel and any nonzero x velocity;
        // other flings add nothing but still return true.
        if (e1.getX() - e2.getX() > MIN_FLING_DISTANCE && Math.abs(velocityX) > 0){//从右向左滑动
            gestureSequence.add("left");
        }else if (e2.getX() - e1.getX() > MIN_FLING_DISTANCE && Math.abs(velocityX) > 0){//从左向右滑动
            gestureSequence.add("right");
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN){//长按
            gestureSequence.add("long");

            String[] seq = gestureSequence.toArray(new String[0]);//转成数组
            if (Arrays.equals(seq,developmentSequence)){//开发版
                LitePalApplication.getContext().sendBroadcast(new Intent(developmentAction));
            }else if (Arrays.equals(seq,testSequence)){//测试版
                LitePalApplication.getContext().sendBroadcast(new Intent(testAction));
            }

            // Every long press ends the attempt, matched or not, and stops the running timer.
            resetTimer.cancel();
            gestureSequence.clear();
        }
        super.onLongPress(e);
    }

    private CountDownTimer resetTimer = new CountDownTimer(3000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // On timeout the partial sequence is discarded, so the next touch starts a fresh
            // attempt.
            resetTimer.cancel();
            gestureSequence.clear();
        }
    };
}
