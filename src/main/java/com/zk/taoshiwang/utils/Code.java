/*
 * Generates image captchas. getBitmap picks four random characters, stores them as the current
 * code, and draws them with three random lines on a 120×48 bitmap. getCode returns that stored
 * text for checking user input. One shared instance holds the code, so each getBitmap call
 * replaces the previous answer.
 */
package com.zk.taoshiwang.utils;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图片验证码
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4;

	private static Code code = new Code();
	private Random random = new Random();
	private String lastCode;

	public static Code getInstance() {
		return code;
	}

	/** 每次生成一个新的验证码图片 */
	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		lastCode = sb.toString();
		Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		c.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(HEIGHT * 2 / 3);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			// Characters sit at x = 10, 37, 64 and 91 with text size 32; each baseline is 36 plus
			// 0 to 5 pixels of random jitter.
			c.drawText(lastCode.substring(i, i + 1), 10 + i * 27, HEIGHT * 3 / 4 + random.nextInt(6), paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setColor(randomColor());
			c.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bp;
	}

	/** 最近一张图片的验证码 */
	public String getCode() {
		// Null until getBitmap has been called once.
		return lastCode;
	}

	private int randomColor() {
		// Each channel stays below 160, so text and lines are dark against the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
