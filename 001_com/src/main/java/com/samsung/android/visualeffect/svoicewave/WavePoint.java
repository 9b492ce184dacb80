/*
 * Animates and draws one bar of a wave. Each progress call takes a strength level from 0 to 4, or
 * NO_WAVE, and a base ratio. It picks a target on a five-step height scale, moves the current
 * height toward it, and then sends the height back down toward zero. draw renders the height as a
 * vertical capsule centred on the point, or as a dot when the height is zero. The step heights are
 * static, so every instance and getStrength share the scale set by the latest constructor.
 */
package com.samsung.android.visualeffect.svoicewave;

import android.graphics.Canvas;
import android.graphics.Paint;

public class WavePoint {

	private static float step4Height; // The max height of a wave
	private static float step3Height;
	private static float step2Height;
	private static float step1Height;
	private static float stepIdleHeight; // The height of the idle position

	private static float idleRatio = 0.1f;

	/**
	 * Elapsed time is counted in steps of this many ms, and velocities are height units per step.
	 */
	private static long referenceTime = 60; // Duration of one step in milliseconds

	private int moveUpStepCount = 1;
	private int moveDownStepCount = 1;

	private Paint paint = new Paint();

	private float baseHeight = 0;
	private float targetHeight = 0;
	private float currentHeight = 0;

	private float posX;
	private float posY;
	private float radius;

	private float velocity = 0;
	private float minVelocity;

	/**
	 * Sentinel strength that lets the point fall to zero and stay there. It lies outside the 0 to
	 * 4 range that getStrength returns.
	 */
	public static int NO_WAVE = 100000;

	public WavePoint(float posX, float posY, float radius, float maxHeight, int moveUpSteps, int moveDownSteps, int color) {
		this.posX = posX;
		this.posY = posY;
		this.radius = radius > 0? radius : 1;

		// Overwrites the shared scale, so every existing point is rescaled as well. A maxHeight of
		// 68 gives steps of 68, 50, 33 and 16, with an idle height of 6.8, and a non-positive
		// maxHeight falls back to 68.
		step4Height = maxHeight <= 0 ? 68 : maxHeight;
		step3Height = step4Height*50/68;
		step2Height = step4Height*33/68;
		step1Height = step4Height*16/68;
		stepIdleHeight = step4Height * idleRatio;

		setSteps(moveUpSteps, moveDownSteps);
		// The slowest allowed speed is half of step1Height spread over the larger step count. For
		// example, 4 up and 6 down steps at height 68 give 16/6/2 ≈ 1.33.
		minVelocity = step1Height / (moveUpStepCount>moveDownStepCount? moveUpStepCount: moveDownStepCount) / 2;
		if (minVelocity < 0.1f) {
			minVelocity = 0.1f;
		}

		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(this.radius * 2);
	}

	public void setSteps(int upSteps, int downSteps) {
		moveUpStepCount = upSteps > 0 ? upSteps : 1;
		moveDownStepCount = downSteps > 0 ? downSteps : 1;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public static long getReferenceTime() {
		return referenceTime;
	}

	/**
	 * Squeezes the ratio into [idleRatio/2 + 0.00001, 1], scales it by the top height and returns
	 * the step whose midpoint band holds it. At height 68, a ratio of 0.5 becomes about 0.525, or
	 * a height of about 35.7. That lies between the midpoints 24.5 and 41.5, so it gives 2, while
	 * a ratio of 0 gives about 3.4, which is strength 0.
	 */
	public static int getStrength(float ratio) {
		int strength;
		float minBaseRatio = idleRatio/2 + 0.00001f;

		ratio *= 1.0f - minBaseRatio;
		ratio = ratio < 0 ? 0 : ratio;
		ratio += minBaseRatio;
		ratio = ratio > 1 ? 1 : ratio;

		float height = step4Height * ratio;
		if (height < (stepIdleHeight + step1Height)/2) {
			strength = 0;
		} else if (height < (step1Height + step2Height)/2) {
			strength = 1;
		} else if (height < (step2Height + step3Height)/2) {
			strength = 2;
		} else if (height < (step3Height + step4Height)/2) {
			strength = 3;
		} else {
			strength = 4;
		}

		return strength;
	}

	/**
	 * Base and strength are applied first, so the motion below uses the new target and velocity.
	 * Whenever a phase passes its target, the target becomes 0 and a fall of
	 * currentHeight/moveDownStepCount per step begins.
	 */
	public void progress(long elapsedTime, float baseRatio, int strength) {
		setBaseRatio(baseRatio);
		setStrength(strength);

		// A 30 ms frame counts as 0.5 steps. A negative frame, or one over 1000 ms, counts as
		// exactly one step.
		float frameCount = (float) (elapsedTime < 0 || elapsedTime > 1000 ? referenceTime : elapsedTime) / referenceTime;
		if (targetHeight != currentHeight) {
			// A target that has no velocity cannot be approached, so the point jumps to it and
			// starts falling.
			if (velocity == 0) {
				currentHeight = targetHeight;
				targetHeight = 0;
				setDownVelocity(-currentHeight/moveDownStepCount);
			}
			currentHeight += velocity * frameCount;
			if (velocity > 0) {
				if (currentHeight <= targetHeight) {
					// Keep going to the target.
				} else {
					// Passed the target : reached the max height or not allowed continuous rising and already reached the target.
					currentHeight = targetHeight;
					targetHeight = 0;
					setDownVelocity(-currentHeight/moveDownStepCount);
				}
			} else {
				if (currentHeight <= 0) {
					// Reached the bottom.
					currentHeight = 0;
					targetHeight = 0;
					stopMoving();
				} else if (currentHeight >= targetHeight){
					// Keep going to the target.
				} else {
					// Passed the target.
					currentHeight = targetHeight;
					targetHeight = 0;
					setDownVelocity(-currentHeight/moveDownStepCount);
				}
			}
		} else if (currentHeight != 0){
			// Stopped moving at a raised height, now restart with down velocity.
			currentHeight = targetHeight;
			targetHeight = 0;
			setDownVelocity(-currentHeight/moveDownStepCount);
		}
		// Never go below the base height.
		if (currentHeight < baseHeight) {
			// Runs after all motion, so the base is a floor for both rising and falling. At height
			// 68, a baseRatio of 0.5 gives a floor of 3.4.
			currentHeight = baseHeight;
		}
	}

	/**
	 * Changes only the height, so the next progress call carries on the current phase from this
	 * value.
	 */
	public void setForcedValue(float currentHeight) {
		this.currentHeight = currentHeight;
	}

	public void draw(Canvas canvas) {
		if (currentHeight == 0) {
			canvas.drawCircle(posX, posY, radius, paint);
		} else {
			canvas.drawLine(posX, posY - currentHeight - 0.001f, posX, posY + currentHeight + 0.001f, paint);
		}
	}

	private void setBaseRatio(float baseRatio) {
		if (baseRatio >= 0) {
			// A negative ratio keeps the previous base.
			baseHeight = stepIdleHeight * baseRatio;
		}
	}

	private void setStrength(int strength) {
		float targetStepHeight = 0;
		// When NO_WAVE arrives above zero, the target step stays 0 and the code takes the downward
		// branch below.
		if (strength == NO_WAVE) {
			// Still setting NO_WAVE, go to 0.
			if (currentHeight == 0) {
				targetHeight = 0;
				stopMoving();
				return;
			}
		} else {
			switch (strength) {
			case 0: targetStepHeight = 0; break;
			case 1: targetStepHeight = step1Height; break;
			case 2: targetStepHeight = step2Height; break;
			case 3: targetStepHeight = step3Height; break;
			// Any other value, including a negative one, selects the top step.
			default: targetStepHeight = step4Height;
			}
		}

		float heightDifference = targetStepHeight - currentHeight;
		if (heightDifference == 0) {
			// Reached the target, don't need to move.
			targetHeight = currentHeight;
			stopMoving();

		} else if (heightDifference > 0){
			// Set up velocity, the target should be the strength changed.
			float upVelocity = heightDifference/moveUpStepCount;
			// Only a faster upward speed replaces the current one, so a repeated level does not
			// slow a rise.
			if (velocity < upVelocity) {
				setUpVelocity(upVelocity);
			}
			targetHeight = targetStepHeight;

		} else {
			// A point still rising from at least half of step1Height, and not resting exactly on a
			// step, keeps climbing to the next step up. For example, a height of 20 at scale 68
			// continues to 33.
			if (velocity > 0 && currentHeight >= step1Height/2
					&& currentHeight != step4Height
					&& currentHeight != step3Height
					&& currentHeight != step2Height
					&& currentHeight != step1Height
					&& currentHeight != stepIdleHeight) {
				// Although it should go down, if the currentHeight is greater than 1/2*step1Height,
				// it will keep going up for continuous rising : set the nearest higher step as target.
				if (currentHeight > step3Height) {
					targetHeight = step4Height;
				} else if (currentHeight > step2Height) {
					targetHeight = step3Height;
				} else if (currentHeight > step1Height) {
					targetHeight = step2Height;
				} else if (currentHeight > stepIdleHeight) {
					targetHeight = step1Height;
				} else {
					targetHeight = stepIdleHeight;
				}
				float upVelocity = (targetHeight - currentHeight)/moveUpStepCount;
				if (velocity < upVelocity) {
					setUpVelocity(upVelocity);
				}
			} else {
				// Set down velocity.
				float downVelocity = -currentHeight/moveDownStepCount;
				// Both values are negative here, so only a steeper fall replaces the current
				// velocity.
				if (velocity > downVelocity) {
					setDownVelocity(downVelocity);
				}
				targetHeight = 0;
			}
		}
	}

	private void stopMoving() {
		velocity = 0;
	}

	private void setUpVelocity(float velocity) {
		if (velocity < minVelocity) {
			this.velocity = minVelocity;
		} else {
			this.velocity = velocity;
		}
	}

	private void setDownVelocity(float velocity) {
		if (velocity > -minVelocity) {
			this.velocity = -minVelocity;
		} else {
			this.velocity = velocity;
		}
	}

	/**
	 * Gives the length of a full fall at the starting speed, for example 60 × 6 = 360 ms.
	 */
	public long getMaxDownTime() {
		return referenceTime * moveDownStepCount;
	}
}
