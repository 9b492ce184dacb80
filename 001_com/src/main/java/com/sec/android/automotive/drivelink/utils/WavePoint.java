/*
 * Animates a single bar with a current height in pixels, a velocity and a target height. The
 * strength levels 0 to 4 map to five heights derived from the amplitude. These heights are static,
 * so all instances, and getStrength, use the values set by the most recently built instance.
 * setStrength chooses the target and speed; progress() moves one frame and, once a peak is
 * reached, turns the bar back toward zero; draw() paints a dot at zero height, or else a
 * round-capped line extending currentHeight above and below the centre.
 */
package com.sec.android.automotive.drivelink.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WavePoint {
    /**
     * Value for setStrength that means "fall to zero"; it lies outside the 0-4 range.
     */
    public static int NO_WAVE = 100000;
    private float posX, posY, radius;
    private Paint paint;
    private static float stepIdleHeight = 0;
    private static float step1Height = 0;
    private static float step2Height = 0;
    private static float step3Height = 0;
    private static float step4Height = 0;
    private static float idleRatio = 0.1f;
    
    private int moveUpStepCount=0;
    private int moveDownStepCount=0;
    private float targetHeight = 0;
    private float currentHeight = 0;
    private float velocity = 0;
    private Canvas mCanvas;
    /**
     * A height of 0 or less falls back to 68. The steps are 16, 33, 50 and 68 sixty-eighths, so
     * amplitude 36 gives about 8.47, 17.47, 26.47 and 36, with idle at 3.6.
     */
    public WavePoint(float x, float y, float radius, float height,int upStep, int downStep, int color) {
        posX = x;
        posY = y;
        this.radius = (radius > 0 ?radius : 1); 
        if (height <= 0) {
            height = 68;
        }
        step4Height = height;
        step3Height = height * 50 / 68;
        step2Height = height * 33 / 68;
        step1Height = height * 16 / 68;
        
        stepIdleHeight = idleRatio * height;
        setSteps(upStep,downStep);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * this.radius);
    }
    /**
     * Frame counts for rising and falling, kept at 1 or more because they are used as divisors.
     */
    public void setSteps(int upStep,int downStep) {
        moveUpStepCount = (upStep > 0)?upStep:1;
        moveDownStepCount = (downStep > 0)?downStep:1;
    }
    /**
     * Maps a level to 0-4. With idle ≈ 0.05, cal = 0.95*value + 0.05, capped at 1, is compared as
     * a fraction of the full height to the midpoints between step heights. For 0.595, cal ≈ 0.615,
     * which is past the 2/3 midpoint of 0.610, so the result is 3.
     */
    public static int getStrength(float value) {
        float idle = idleRatio/2+0.00001f;
        float cal = ((1.0f-idle)*value); 
        if ( cal <0) {
            cal =0;
        }
        cal += idle;
        if(cal>1) {
            cal = 1;
        }
        float caltemp = step4Height * cal;
        if(caltemp < (stepIdleHeight + step1Height) / 2) {
            return 0;
        } else if(caltemp < (step1Height + step2Height ) / 2) {
            return 1;
        } else if(caltemp < (step2Height + step3Height )/ 2) {
            return 2;
        } else if(caltemp < (step3Height + step4Height ) /2) {
            return 3;
        }
        return 4;
    }
    public void setStrength(int value) {
        float calHeight=0;
        float dif=0;
        // At zero already the bar simply stops; otherwise it heads for 0.
        if (value == NO_WAVE) {
            // No action
            if (currentHeight == 0) {
                velocity = 0;
                targetHeight = 0;
                return;
            } else {
                calHeight = 0;
            }
        } else {
            switch (value) {
                case 0:
                    calHeight = stepIdleHeight;
                    break;
                case 1:
                    calHeight = step1Height;
                    break;
                case 2:
                    calHeight = step2Height;
                    break;
                case 3:
                    calHeight = step3Height;
                    break;
                default:
                    calHeight = step4Height;
                    break;
            }
            // The idle level becomes 0 about 90% of the time.
            if(calHeight <= stepIdleHeight && Math.random()>0.1 ) {
               calHeight = 0;
            }
        }
        dif = calHeight - currentHeight;
        if (dif == 0) {
            velocity = 0;
            targetHeight = calHeight;
        } else if (dif > 0) {
            //moveUp!!
            float calV = dif/moveUpStepCount;
            if (velocity < calV ) {
                velocity = calV;
            }
            targetHeight = calHeight;
        } else if (velocity > 0 && currentHeight>=step1Height/2){
            if(currentHeight > step3Height) {
                targetHeight = step4Height;
            } else if(currentHeight > step2Height) {
                targetHeight = step3Height;
            } else if(currentHeight > step1Height) {
                targetHeight = step2Height;
            } else if(currentHeight > stepIdleHeight) {
                targetHeight = step1Height;
            } else {
                targetHeight = stepIdleHeight;
            }
            float calV = (targetHeight-currentHeight)/moveUpStepCount;
            if (velocity < calV ) {
                velocity = calV;
            }
        } else {
            //moveDown!!
            float calV = -currentHeight/moveDownStepCount;
            if (velocity > calV ) {
                velocity = calV;
            }
            targetHeight = 0;
        }
    }
    
    /**
     * A bar resting at its target starts falling from there.
     */
    public void progress() {
        if (targetHeight == currentHeight) {
            velocity = -targetHeight/ moveDownStepCount;
            targetHeight = 0;
        } else {
            currentHeight += velocity;
            if(velocity>0) {
                // On passing the peak the bar is clamped and at once given a fall speed, so every
                // rise ends as a peak that decays.
                if(currentHeight > targetHeight){
                    currentHeight = targetHeight;
                    velocity = -targetHeight/moveDownStepCount;                    
                    targetHeight = 0;
                }
            } else {
                // A fall stops at a non-zero target and then heads on toward 0.
                if (currentHeight < targetHeight) {
                    currentHeight = targetHeight;
                    if (currentHeight == 0) {
                        velocity = 0;
                        targetHeight = 0;
                    } else {
                        velocity = -currentHeight/moveDownStepCount;
                        targetHeight = 0;
                    }
                } else if(currentHeight <=0) {
                    //fit zero
                    currentHeight = 0;
                    velocity = 0;
                    targetHeight = 0;
                }
            }
        }
    }

    public void draw(Canvas canvas) {
        if (currentHeight == 0) {
            canvas.drawCircle(posX, posY, radius, paint);
        }
        else {
            canvas.drawLine(posX, posY - currentHeight - 0.001f, posX, posY + currentHeight + 0.001f, paint);
            mCanvas = canvas;
        } 
    }
    
    /**
     * Alpha is fixed at 255.
     */
    public void setColor(int R,int G,int B) {
        if ( paint != null) {
            paint.setColor(Color.argb(255,R,G,B));
        }
    }
}
