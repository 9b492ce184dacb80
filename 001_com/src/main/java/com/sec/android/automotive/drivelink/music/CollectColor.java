package com.sec.android.automotive.drivelink.music;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * Picks the background colour for album art: the most frequent colour among sampled pixels, each
 * channel rounded to steps of 32 so near shades count together.
 */
public class CollectColor {

	private static final int SAMPLE_STEP = 4;
	private static final int CHANNEL_MASK = 0xE0;

	public int getImage(Bitmap bitmap) {
		ArrayList<CollectColorNode> nodes = new ArrayList<CollectColorNode>();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		for (int y = 0; y < height; y += SAMPLE_STEP) {
			for (int x = 0; x < width; x += SAMPLE_STEP) {
				int pixel = bitmap.getPixel(x, y);
				int color = Color.rgb(Color.red(pixel) & CHANNEL_MASK, Color.green(pixel) & CHANNEL_MASK,
						Color.blue(pixel) & CHANNEL_MASK);
				count(nodes, color);
			}
		}
		CollectColorNode best = null;
		for (CollectColorNode node : nodes) {
			if (best == null || node.getValue() > best.getValue()) {
				best = node;
			}
		}
		return best == null ? Color.BLACK : best.getKey();
	}

	private void count(ArrayList<CollectColorNode> nodes, int color) {
		for (CollectColorNode node : nodes) {
			if (node.getKey() == color) {
				node.setValue(node.getValue() + 1);
				return;
			}
		}
		CollectColorNode node = new CollectColorNode();
		node.setNode(color, 1);
		nodes.add(node);
	}
}
